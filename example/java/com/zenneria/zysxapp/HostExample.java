/*
 * Drives the app's React Native package from start to end on Robolectric's Android classes. run()
 * builds the contexts and asks AliyunPlayerPackage for its view managers and native modules. It
 * then plays the part of JavaScript, sending commands, props and module calls. Each command goes
 * through command(), which looks up the command id by name, idles the main looper so posted work
 * runs, and prints any JavaScript calls recorded since the last print. The seen field is shared by
 * printJSCalls() and the final wait loop, so every recorded call is printed once and the loop can
 * tell when a new one arrives.
 */
package com.zenneria.zysxapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.alivc.player.a_2;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.zenneria.zysxapp.aliyun_player.AliyunPlayerPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.Arrays;
import java.util.List;

/**
 * The start: does React Native's part for the app's package, on Android's classes under
 * Robolectric. It loads AliyunPlayerPackage, creates its views and module, sends what JavaScript
 * would send, and prints what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    /**
     * Read by printJSCalls() and by the wait loop, which both look at the calls this context has
     * recorded.
     */
    private ReactApplicationContext reactContext;
    /**
     * Index of the first recorded JavaScript call not printed yet; only printJSCalls() advances
     * it.
     */
    private int seen;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        reactContext = new ReactApplicationContext(app);
        ReactPackage reactPackage = new AliyunPlayerPackage();
        // View managers create their views with this themed context, which wraps the application
        // context.
        ThemedReactContext themed = new ThemedReactContext(reactContext, app);
        List<ViewManager> managers = reactPackage.createViewManagers(reactContext);
        List<NativeModule> modules = reactPackage.createNativeModules(reactContext);

        ViewManager player = byName(managers, "AliyunPlayer");
        // The cast relies on the player view being a LinearLayout whose first child is the
        // SurfaceView used below; any other view type throws ClassCastException here.
        android.widget.LinearLayout playerView = (android.widget.LinearLayout) player.createView(1, themed);
        System.out.println("AliyunPlayer view created, commands " + player.getCommandsMap());

        // A real Surface over a SurfaceTexture, so the check below can test whether the engine got
        // this exact object.
        Surface surface = new Surface(new SurfaceTexture(0));
        // The fake holder hands out that Surface in place of the one a drawn SurfaceView would
        // own.
        SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Surface getSurface() {
                return surface;
            }
        };
        // Robolectric's shadow of the SurfaceView keeps the callbacks the player registered;
        // calling them by hand simulates the surface lifecycle.
        Iterable<SurfaceHolder.Callback> surfaceCallbacks =
                shadowOf((SurfaceView) playerView.getChildAt(0)).getFakeSurfaceHolder().getCallbacks();
        // Fired before any command, so the surface already exists when prepareAsync runs.
        surfaceCallbacks.forEach(callback -> callback.surfaceCreated(holder));

        command(player, playerView, "prepareAsync", "http://media.example/video.m3u8");
        // The object a_2.latest() returns after prepareAsync is queried after each later step, and
        // its values are printed beside that step.
        a_2 engine = a_2.latest();
        System.out.println("  engine: url " + engine.getUrl() + ", surface handed on " + (engine.getSurface() == surface));
        command(player, playerView, "start");
        System.out.println("  engine: playing " + engine.o());
        command(player, playerView, "seekTo", 15000);
        System.out.println("  engine: position " + engine.e());
        command(player, playerView, "pause");
        System.out.println("  engine: paused " + engine.k());
        // surfaceChanged with a 1280 by 720 size arrives while paused; the print shows the engine
        // value that follows it.
        surfaceCallbacks.forEach(callback -> callback.surfaceChanged(holder, 0, 1280, 720));
        System.out.println("surfaceChanged -> engine: playing " + engine.o());
        command(player, playerView, "stop");
        System.out.println("  engine: playing " + engine.o() + ", prepared " + engine.isPrepared());
        // Props go through updateProperty rather than receiveCommand, and no looper idle follows,
        // so only direct effects show in the print.
        player.updateProperty(playerView, "circlePlay", true);
        System.out.println("prop circlePlay = true -> engine looping " + engine.isLooping());

        // Optional.get() throws NoSuchElementException if no module is named AppLog, and the cast
        // relies on that module being an ApplogModule.
        ApplogModule appLog = (ApplogModule) modules.stream().filter(m -> m.getName().equals("AppLog")).findFirst().get();
        appLog.register("phone");
        appLog.payResult(30);
        System.out.println("AppLog.register, AppLog.payResult -> analytics events:");
        // Prints every entry events() holds after the two module calls.
        com.d.a.a.e.b_2.events().forEach(event -> System.out.println("  " + event));

        ViewManager captcha = byName(managers, "DXCaptchaView");
        android.view.View captchaView = captcha.createView(2, themed);
        System.out.println("DXCaptchaView view created; prop appid = demo-app");
        captcha.updateProperty(captchaView, "appid", "demo-app");
        // Waits up to 250 rounds of 20 ms (about 5 s) for a call beyond those already printed,
        // idling the main looper each round so work posted from other threads runs; the loop ends
        // as soon as the recorded count moves past seen.
        for (int i = 0; i < 250 && seen == reactContext.getJSCalls().size(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        printJSCalls();
    }

    /**
     * Throws NoSuchElementException when no manager has that name, so a renamed view fails at this
     * lookup.
     */
    private static ViewManager byName(List<ViewManager> managers, String name) {
        return managers.stream().filter(m -> m.getName().equals(name)).findFirst().get();
    }

    @SuppressWarnings("unchecked")
    private void command(ViewManager manager, android.view.View view, String name, Object... args) {
        System.out.println("command " + name + Arrays.toString(args));
        // The name is turned into the id receiveCommand expects through getCommandsMap(), and the
        // args are wrapped as a JavaOnlyArray the way the bridge delivers them; for example,
        // seekTo with 15000 arrives as [15000].
        manager.receiveCommand(view, (Integer) manager.getCommandsMap().get(name), JavaOnlyArray.of(args));
        // Runs what the command posted to the main looper before the JavaScript calls are printed.
        shadowOf(Looper.getMainLooper()).idle();
        printJSCalls();
    }

    private void printJSCalls() {
        List<Object[]> calls = reactContext.getJSCalls();
        // Starts from seen so calls printed by earlier steps are skipped; afterwards seen equals
        // the list size.
        for (; seen < calls.size(); seen++) {
            System.out.println("  -> JavaScript " + Arrays.toString(calls.get(seen)));
        }
    }
}
