/*
 * Takes the captcha view manager from the same package by the name DXCaptchaView and creates its
 * WebView with tag 3. Setting appid starts work that is awaited by polling until a JS call is
 * recorded. A valid appid ends in one emit of DXEvent carrying DXRisk's token; an empty one logs
 * "Verify Failed." and emits nothing. The bridge test passes JSON messages straight to the JS
 * bridge listener and checks the event and argument map it hands on.
 */
package com.zenneria.zysxapp.captcha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.obrevo.mobile.captcha.DXCaptchaEvent;
import com.obrevo.mobile.captcha.DXCaptchaListener;
import com.obrevo.mobile.risk.DXRisk;
import com.zenneria.zysxapp.aliyun_player.AliyunPlayerPackage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Creates the captcha view as React Native would, from the app's package. */
@RunWith(RobolectricTestRunner.class)
public class ReactWebViewManagerTest {
    private ReactApplicationContext reactContext;
    private ViewManager manager;
    private WebView view;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        reactContext = new ReactApplicationContext(app);
        for (ViewManager candidate : new AliyunPlayerPackage().createViewManagers(reactContext)) {
            if (candidate.getName().equals("DXCaptchaView")) {
                manager = candidate;
            }
        }
        view = (WebView) manager.createView(3, new ThemedReactContext(reactContext, app));
        // Cleared after the view is created, so only messages from the test's own steps count.
        ShadowLog.clear();
    }

    @SuppressWarnings("unchecked")
    private void setAppid(String appid) throws Exception {
        manager.updateProperty(view, "appid", appid);
        // At most 250 rounds of 20 ms, about 5 seconds. The loop ends early once a JS call is
        // recorded; with an empty appid nothing is ever sent, so it runs the full time.
        for (int i = 0; i < 250 && reactContext.getJSCalls().isEmpty(); i++) {
            // Sleeping gives time to work that the main looper does not run; idling then runs
            // whatever that work posted back to the main looper.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void anAppidBringsItsTokenToJavaScript() throws Exception {
        setAppid("app-1");

        List<Object[]> calls = reactContext.getJSCalls();
        assertEquals(1, calls.size());
        assertEquals("emit", calls.get(0)[0]);
        assertEquals("DXEvent", calls.get(0)[1]);
        // The expected token is computed again with the same appid and a null second argument, so
        // getToken must give the same value on repeated calls.
        assertEquals(DXRisk.getToken("app-1", null), calls.get(0)[2]);
    }

    @Test
    public void anEmptyAppidFailsTheCheck() throws Exception {
        setAppid("");

        assertTrue(reactContext.getJSCalls().isEmpty());
        assertTrue(ShadowLog.getLogsForTag("DXCaptchaView").stream().anyMatch(item -> item.msg.equals("Verify Failed.")));
    }

    @Test
    public void bridgeTurnsTheScriptsCallIntoAListenerEvent() throws Exception {
        List<Object[]> heard = new ArrayList<>();
        DXCaptchaListener.JSBridgeProxyListener bridge = new DXCaptchaListener.JSBridgeProxyListener(
                (webView, event, params) -> heard.add(new Object[]{event, params}));

        // The third argument is null.
        bridge.handleEvent(view, new JSONObject("{event:'DXCAPTCHA_SUCCESS',args:{token:'t1',n:2}}"), null);
        // A lower-case name still maps to DXCAPTCHA_FAIL, so names match without regard to case. A
        // message without args gives an empty map, not null.
        bridge.handleEvent(view, new JSONObject("{event:'dxcaptcha_fail'}"), null);
        // An unknown event name still reaches the listener, with a null event.
        bridge.handleEvent(view, new JSONObject("{event:'other',args:{}}"), null);

        assertEquals(DXCaptchaEvent.DXCAPTCHA_SUCCESS, heard.get(0)[0]);
        // Copied into a TreeMap so the string form is sorted by key and does not depend on the
        // map's own order.
        assertEquals("{n=2, token=t1}", new java.util.TreeMap<>((Map<String, String>) heard.get(0)[1]).toString());
        assertEquals(DXCaptchaEvent.DXCAPTCHA_FAIL, heard.get(1)[0]);
        assertTrue(((Map<?, ?>) heard.get(1)[1]).isEmpty());
        assertNull(heard.get(2)[0]);
    }
}
