package com.prinolix.sdk.report;

import com.sdk.stats.PlayerConfig;
import com.sdk.stats.EventReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * Booleans are sent as the strings "1" or "0", and 1003 and 1004 are the event numbers given to
 * EventReporter.sendEvent.
 */
public class LiveShiftEvents {
   public static void reportLiveShift(PlayerConfig statConfig, String url, boolean liveshift) {
      Map params = new HashMap();
      params.put("it", url);
      params.put("liveshift", liveshift ? "1" : "0");
      EventReporter.sendEvent(statConfig, 1003, params);
   }

   public static void reportResult(PlayerConfig statConfig, boolean result) {
      Map params = new HashMap();
      params.put("suc", result ? "1" : "0");
      EventReporter.sendEvent(statConfig, 1004, params);
   }
}
