/* Stand-in for the native part of DXCaptchaView's UI handler (libDXCaptcha, a vendor library that
 * can't be had here), as a Robolectric shadow: message 3 carries the token, which it hands to the
 * view's listener as a passed check.
 */
package com.obrevo.mobile.captcha;

import android.os.Handler;
import android.os.Message;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

@Implements(className = "com.obrevo.mobile.captcha.DXCaptchaView$1")
public class ShadowDXCaptchaUIHandler {
    @RealObject
    private Handler handler;

    @Implementation
    protected void innerHandleMessage(Message msg) {
        if (msg.what != 3) {
            return;
        }
        DXCaptchaView view = ReflectionHelpers.getField(handler, "this$0");
        Map<String, String> params = new HashMap<>();
        params.put("token", (String) msg.obj);
        view.getDXCapthchaListener().handleEvent(view, DXCaptchaEvent.DXCAPTCHA_SUCCESS, params);
    }
}
