/*
 * Mutable record of one player's name, url, codec, extra text, state and per-key durations; all
 * strings start empty and state starts at 0.
 */
package com.prinolix.sdk.api;

import java.util.HashMap;
import java.util.Map;

public class PlayerStatus {
   private String name = "";
   private String url = "";
   private Map<String, Long> durations = new HashMap();
   private int state = 0;
   private String codec = "";
   private String extra = "";

   public int getState() {
      return this.state;
   }

   public void setState(int state) {
      this.state = state;
   }

   public void setUrl(String url) {
      this.url = url;
   }

   public void putDuration(String key, long d) {
      this.durations.put(key, d);
   }

   public String getName() {
      return this.name;
   }

   public void setCodec(String codec) {
      this.codec = codec;
   }

   public void setName(String name) {
      this.name = name;
   }

   public void setExtra(String extra) {
      this.extra = extra;
   }

   /**
    * The key must have been stored by putDuration first: a missing key yields null, and unboxing
    * it to long throws NullPointerException.
    */
   public long getDuration(String name) {
      return this.durations.get(name);
   }
}
