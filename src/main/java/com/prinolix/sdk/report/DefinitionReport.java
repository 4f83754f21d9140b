/*
 * Sends one event, number 2008, with the definition before and after a change and its cost under
 * the dct key. Values are joined with "", so a null definition is sent as the string "null" and a
 * cost of 350 as "350".
 */
package com.prinolix.sdk.report;

import com.sdk.stats.PlayerConfig;
import com.sdk.stats.EventReporter;

import java.util.HashMap;
import java.util.Map;

public class DefinitionReport {

    private static Map<String, String> buildDefinitionParams(String beforeDef, String afterDef, long cost) {
        Map<String, String> map = new HashMap<>();
        map.put("before_definition", beforeDef + "");
        map.put("after_definition", afterDef + "");
        map.put("dct", cost + "");
        return map;
    }

    public static void reportDefinitionChange(PlayerConfig statConfig, String beforeDef, String afterDef, long cost) {
        EventReporter.sendEvent(statConfig, 2008, buildDefinitionParams(beforeDef, afterDef, cost));
    }
}
