/*
 * Builds the package's view managers and native modules under Robolectric, as React Native would.
 * It picks the player manager by its React name, creates a view with tag 11, and sends commands by
 * name through the manager's command map. After each command the main looper is idled so the
 * engine stub's posted callbacks run. Events bound for JavaScript are read from the context's
 * recorded JS calls, and engine state from a_2.latest(). Surface callbacks and the AppLog module's
 * analytics events are checked too.
 */
package com.zenneria.zysxapp.aliyun_player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.alivc.player.a_2;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.zenneria.zysxapp.ApplogModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.List;
import java.util.Map;

/** Loads AliyunPlayerPackage as React Native would and sends what JavaScript would send. */
@RunWith(RobolectricTestRunner.class)
public class AliyunPlayerPackageTest {
    /**
     * Passed to createView; every event sent to JavaScript must name this tag as its target.
     */
    private static final int TAG = 11;
    private ReactApplicationContext reactContext;
    private AliyunPlayerPackage reactPackage;
    private AliyunPlayerManager manager;
    private AliyunPlayerView view;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        reactContext = new ReactApplicationContext(app);
        reactPackage = new AliyunPlayerPackage();
        for (ViewManager candidate : reactPackage.createViewManagers(reactContext)) {
            if (candidate.getName().equals("AliyunPlayer")) {
                // If no manager is named AliyunPlayer, the field stays null and createView below
                // fails with a NullPointerException.
                manager = (AliyunPlayerManager) candidate;
            }
        }
        view = manager.createView(TAG, new ThemedReactContext(reactContext, app));
    }

    private void command(String name, Object... args) {
        // Maps the command name to its id as the bridge does; a name missing from the map gives a
        // null id. The arguments travel as a JavaOnlyArray, as they would from JavaScript.
        manager.receiveCommand(view, manager.getCommandsMap().get(name), JavaOnlyArray.of(args));
        // Lets the stub's posted callbacks, such as prepared and end, arrive before the test
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void prepareAsyncSendsOnPreparedWithItsDuration() {
        command("prepareAsync", "http://media.test/v.m3u8");

        // Exactly one call is expected, receiveEvent(tag, "onPrepared", params), with nothing else
        // sent during prepare.
        List<Object[]> calls = reactContext.getJSCalls();
        assertEquals(1, calls.size());
        assertEquals("receiveEvent", calls.get(0)[0]);
        assertEquals(TAG, calls.get(0)[1]);
        assertEquals("onPrepared", calls.get(0)[2]);
        // The duration must arrive as the int 0, not as a long or a double.
        assertEquals(0, ((WritableMap) calls.get(0)[3]).toHashMap().get("duration"));
        assertEquals("http://media.test/v.m3u8", a_2.latest().getUrl());
    }

    @Test
    public void prepareAsyncWithAnEmptyUrlSendsNothing() {
        // An empty URL sends nothing to JavaScript, not even an error event.
        command("prepareAsync", "");

        assertTrue(reactContext.getJSCalls().isEmpty());
    }

    @Test
    public void commandsAndCirclePlayReachTheEngine() throws Exception {
        // Start before any source is ignored; after prepareAsync the engine still is not playing.
        command("start");
        command("prepareAsync", "http://media.test/v.mp4");
        a_2 engine = a_2.latest();
        assertFalse(engine.o());

        command("start");
        assertTrue(engine.o());
        // A plain int position passes through the bridge to the engine unchanged: 4200 in, 4200
        // out.
        command("seekTo", 4200);
        assertEquals(4200, engine.e());
        command("pause");
        assertTrue(engine.k());
        command("stop");
        assertFalse(engine.o());
        assertFalse(engine.isPrepared());

        // The circlePlay property goes to the engine's looping flag.
        manager.updateProperty(view, "circlePlay", true);
        assertTrue(engine.isLooping());
    }

    @Test
    public void droppingTheViewStopsItsPlayer() {
        command("prepareAsync", "http://media.test/v.mp4");
        command("start");

        // React calls this when the view unmounts; the player must stop and no longer be prepared.
        manager.onDropViewInstance(view);

        assertFalse(a_2.latest().o());
        assertFalse(a_2.latest().isPrepared());
    }

    @Test
    public void surfaceCallbacksHandOnTheSurfaceAndResume() {
        // A real Surface over a SurfaceTexture named 0, so identity can be checked once it reaches
        // the engine.
        Surface surface = new Surface(new SurfaceTexture(0));
        // The callbacks read the surface from the holder, so this holder returns the one built
        // above.
        SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Surface getSurface() {
                return surface;
            }
        };
        command("prepareAsync", "http://media.test/v.mp4");
        command("start");
        command("pause");

        // Plays the system's part: every callback registered on the view's holder is told the
        // surface exists and is 640 by 360.
        for (SurfaceHolder.Callback callback : shadowOf(view.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 640, 360);
        }

        assertSame(surface, a_2.latest().getSurface());
        // After a pause, getting a surface must hand it to the engine and resume playback.
        assertTrue(a_2.latest().o());
    }

    @Test
    public void appLogHandsRegisterAndPayResultToTheAnalyticsSdk() {
        ApplogModule appLog = null;
        for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
            if (module.getName().equals("AppLog")) {
                appLog = (ApplogModule) module;
            }
        }
        List<Map<String, Object>> events = com.d.a.a.e.b_2.events();
        // Cleared first so the two calls below land at indexes 0 and 1.
        events.clear();

        appLog.register("phone");
        appLog.payResult(30);

        // Compared as toString, so key order matters as well as the values. payResult(30) gives
        // fixed purchase fields and currency_amount=30.
        assertEquals("{event=register, method=phone, success=true}", events.get(0).toString());
        assertEquals("{event=purchase, content_type=weixin, content_name=vip, content_id=vip, content_number=1, "
                + "payment_channel=weixin, currency=CNY, success=true, currency_amount=30}", events.get(1).toString());
    }
}
