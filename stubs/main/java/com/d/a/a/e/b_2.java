/* Stand-in for the analytics SDK (an outside service that can't be had here): it keeps each event
 * with its fields, in order, and logs it.
 */
package com.d.a.a.e;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class b_2 {
    private static final List<Map<String, Object>> events = new ArrayList<>();

    /** A registration. */
    public static void a(String method, boolean success) {
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("event", "register");
        event.put("method", method);
        event.put("success", success);
        record(event);
    }

    /** A purchase. */
    public static void a(String contentType, String contentName, String contentId, int contentNumber,
                         String paymentChannel, String currency, boolean success, int currencyAmount) {
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("event", "purchase");
        event.put("content_type", contentType);
        event.put("content_name", contentName);
        event.put("content_id", contentId);
        event.put("content_number", contentNumber);
        event.put("payment_channel", paymentChannel);
        event.put("currency", currency);
        event.put("success", success);
        event.put("currency_amount", currencyAmount);
        record(event);
    }

    private static void record(Map<String, Object> event) {
        events.add(event);
        Log.i("Analytics", event.toString());
    }

    /** The events so far, oldest first. */
    public static List<Map<String, Object>> events() {
        return events;
    }
}
