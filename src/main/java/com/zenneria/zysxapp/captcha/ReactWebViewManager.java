/*
 * Supplies a React Native view named DXCaptchaView whose instances are DXCaptchaView web views.
 * Setting the appid prop binds a view to that id and starts loading it, with a listener attached.
 * On success the listener sends the token to JavaScript as a DXEvent device event, while failure
 * and other events are only logged. The context passed to the constructor is kept so those events
 * can be sent after the views are created.
 */
package com.zenneria.zysxapp.captcha;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obrevo.mobile.captcha.DXCaptchaEvent;
import com.obrevo.mobile.captcha.DXCaptchaListener;
import com.obrevo.mobile.captcha.DXCaptchaView;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

public class ReactWebViewManager extends SimpleViewManager<WebView> {

    ReactApplicationContext mRNContext;
    private static final String TAG = "DXCaptchaView";

    public ReactWebViewManager(ReactApplicationContext reactContext) {
        mRNContext = reactContext;
    }

    @Override
    protected DXCaptchaView createViewInstance(ThemedReactContext reactContext) {
        DXCaptchaView mWebView = new DXCaptchaView(reactContext, null);
        // Pages the captcha navigates to load in this same view, and returning true keeps the
        // system from handling the URL itself.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        return mWebView;
    }

    @Override
    public String getName() {
        return "DXCaptchaView";
    }

    /**
     * React calls this setter each time the appid prop is set or changed, so every change rebinds
     * the view and restarts loading.
     */
    @ReactProp(name = "appid")
    public void init(DXCaptchaView view, String appid) {
        Log.e(TAG, "init appid:" + appid);
        view.init(appid);//视图绑定具体的appid
        view.startToLoad(new DXCaptchaListener() {
            @Override
            public void handleEvent(WebView view, DXCaptchaEvent event, Map<String, String> params) {
                // 通过event字段可以获取验证状态，并进行后续操作
                String msg = "Unknown";
                // Only success and failure are handled; any other event keeps msg as Unknown and
                // is logged that way.
                switch (event) {
                    case DXCAPTCHA_SUCCESS:
                        // 验证成功后获取token，发送给js
                        String token = params.get("token");
                        Log.i(TAG, "Verify Success.");
                        sendEventToRN(token);
                        // Returning here skips the log below, so that line covers only failure and
                        // unhandled events.
                        return;
                    case DXCAPTCHA_FAIL:
                        msg = "Verify Failed.";
                        break;
                }
                Log.i(TAG, msg);
            }
        });
    }

    //   发送消息给js
    public void sendEventToRN(Object params) {
        // Uses the constructor's context rather than the view's themed context, and emits
        // globally, so any JavaScript listener for DXEvent receives the token.
        mRNContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("DXEvent", params);
    }
}
