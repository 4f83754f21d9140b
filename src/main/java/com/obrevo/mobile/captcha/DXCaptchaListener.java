/*
 * Defines a captcha event callback that receives the WebView, an event and a map of string
 * arguments, plus two implementations of it. JSBridgeProxyListener turns a JSON message into that
 * callback and forwards it to the listener it wraps; the message holds an "event" name and an
 * "args" object. It also passes two other messages straight to a DXCaptchaView.
 * DXCaptchaListenerWrapper only forwards calls. Both wrappers accept a null listener and then drop
 * events silently.
 */
package com.obrevo.mobile.captcha;

import android.webkit.WebView;

import com.obrevo.mobile.captcha.dx.b_2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public interface DXCaptchaListener {

    public void handleEvent(WebView view, DXCaptchaEvent nAction, Map<String, String> jsonData);

    static class JSBridgeProxyListener implements DXCaptchaListener {

        /**
         * The listener being wrapped; when it is null, events are discarded.
         */
        private DXCaptchaListener mListener = null;

        public JSBridgeProxyListener(DXCaptchaListener listener) {
            this.mListener = listener;
        }

        /**
         * Copies each top-level key into a map of strings. A null object gives an empty map rather
         * than null, and a JSONException is rethrown as an unchecked RuntimeException carrying the
         * parse message.
         */
        private static Map<String, String> json2Map(JSONObject jo) {
            Map<String, String> map = new HashMap<String, String>();
            try {
                if (jo != null) {
                    Iterator<String> it = jo.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        // getString turns non-string values such as numbers or booleans into their
                        // string form, so the map holds only strings.
                        String value = jo.getString(key);
                        if (value != null) {
                            map.put(key, value);
                        }
                    }
                }
            } catch (JSONException e) {
                throw new RuntimeException("DXCaptcha Exception: js data parsing failed \r\n" + e.getMessage());
            }
            return map;
        }

        @Override
        public void handleEvent(WebView view, DXCaptchaEvent nAction,
                Map<String, String> jsonData) {
            if (mListener != null) {
                mListener.handleEvent(view, nAction, jsonData);
            }

        }

        /**
         * A missing "event" gives an empty string, and a missing or non-object "args" gives an
         * empty map, so the event is still delivered.
         */
        public void handleEvent(WebView view, JSONObject jo, b_2 callback) {
            String eventName = jo.optString("event");
            JSONObject args = jo.optJSONObject("args");
            Map<String, String> argsMap = json2Map(args);
            if(argsMap != null) {
                handleEvent(view, DXCaptchaEvent.fromString(eventName), argsMap);
            }
        }

        /**
         * Acts only when the view is a DXCaptchaView; any other WebView causes the message to be
         * ignored.
         */
        public void onCaptchaJsLoaded(WebView view, JSONObject jo, b_2 callback) {
            if(view != null && view instanceof DXCaptchaView) {
                ((DXCaptchaView)view).uploadToken();
            }
        }
        
        public void initDXCaptchaData(WebView view, JSONObject jo, b_2 callback) {
            
            if(view != null && view instanceof DXCaptchaView) {
                ((DXCaptchaView)view).initDXCaptchaData();
            }
        }
    }

    static class DXCaptchaListenerWrapper implements DXCaptchaListener {

        private DXCaptchaListener mListener;

        public DXCaptchaListenerWrapper(DXCaptchaListener listener) {
            this.mListener = listener;
        }

        @Override
        public void handleEvent(WebView view, DXCaptchaEvent nAction, Map<String, String> jsonData) {
            if (mListener != null)
                mListener.handleEvent(view, nAction, jsonData);
        }

    }

}
