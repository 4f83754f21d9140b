/* Stand-in for DXCaptchaView's native library (libDXCaptcha, a vendor library that can't be had
 * here), as Robolectric shadows of the view's native methods. It plays the captcha service plainly:
 * init keeps the app id; startToLoad keeps the listener and starts the token on the view's core
 * thread through the project's own DXCaptchaTokenTask; with no app id, the listener hears failure.
 */
package com.obrevo.mobile.captcha;

import android.os.Handler;
import android.text.TextUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;

@Implements(DXCaptchaView.class)
public class ShadowDXCaptchaView extends ShadowWebView {
    @RealObject
    private DXCaptchaView view;

    @Implementation
    protected void init(String appId) {
        view.mAppId = appId;
    }

    @Implementation
    protected void startToLoad(DXCaptchaListener listener) {
        ReflectionHelpers.setField(view, "mListener", listener);
        if (TextUtils.isEmpty(view.mAppId)) {
            listener.handleEvent(view, DXCaptchaEvent.DXCAPTCHA_FAIL, new HashMap<>());
            return;
        }
        Handler coreHandler = ReflectionHelpers.getField(view, "mCoreHandler");
        coreHandler.post(new DXCaptchaTokenTask(view));
    }
}
