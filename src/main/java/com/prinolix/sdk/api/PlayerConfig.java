/*
 * Holds the credentials, video id and cache flag for one player, set step by step on Builder and
 * read back through getters. Only four of the eight values can be set: token, width, height and
 * region have no Builder setter and stay null or 0, and the config has getters only for the
 * settable four.
 */
package com.prinolix.sdk.api;

public class PlayerConfig {
   private String accessKeyId;
   private String accessKeySecret;
   private String videoId;
   private boolean fromCache;
   private String token;
   private String width;
   private int height;
   private int region;

   /**
    * The defaults written first are overwritten at once by the builder's values, so each field
    * ends up holding the builder's state at build time.
    */
   private PlayerConfig(Builder builder) {
      this.accessKeyId = null;
      this.accessKeySecret = null;
      this.videoId = null;
      this.fromCache = false;
      this.token = null;
      this.width = null;
      this.height = 0;
      this.region = 0;
      this.accessKeyId = builder.accessKeyId;
      this.accessKeySecret = builder.accessKeySecret;
      this.videoId = builder.videoId;
      this.fromCache = builder.fromCache;
      this.token = builder.token;
      this.height = builder.height;
      this.region = builder.region;
      this.width = builder.width;
   }

   public String getAccessKeyId() {
      return this.accessKeyId;
   }

   public String getAccessKeySecret() {
      return this.accessKeySecret;
   }

   public String getVideoId() {
      return this.videoId;
   }

   public boolean isFromCache() {
      return this.fromCache;
   }

   public static class Builder {
      private String accessKeyId;
      private String accessKeySecret;
      private String videoId;
      private boolean fromCache;
      private String token;
      private String width;
      private int height;
      private int region;

      public Builder() {
         this.accessKeyId = null;
         this.accessKeySecret = null;
         this.videoId = null;
         this.fromCache = false;
         this.token = null;
         this.width = null;
         this.height = 0;
         this.region = 0;
      }

      public void setAccessKeyId(String accessKeyId) {
         this.accessKeyId = accessKeyId;
      }

      public void setFromCache(boolean fromCache) {
         this.fromCache = fromCache;
      }

      public void setAccessKeySecret(String accessKeySecret) {
         this.accessKeySecret = accessKeySecret;
      }

      public void setVideoId(String videoId) {
         this.videoId = videoId;
      }

      /**
       * Each call makes a new config from the current values; Strings are immutable and the rest
       * are primitives, so setter calls after build do not change configs already built.
       */
      public PlayerConfig build() {
         return new PlayerConfig(this);
      }
   }
}
