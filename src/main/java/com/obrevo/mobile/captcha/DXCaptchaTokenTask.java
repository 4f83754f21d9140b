/*
 * Fetches a risk token for the captcha view on whatever thread runs it, URL-encodes long tokens,
 * stores the result on the view and hands it to the view's main-thread handler.
 */
package com.obrevo.mobile.captcha;

import android.os.Message;

import com.obrevo.mobile.risk.DXRisk;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class DXCaptchaTokenTask implements Runnable{

    final DXCaptchaView captchaView;

    DXCaptchaTokenTask(DXCaptchaView captchaView) {
        this.captchaView = captchaView;
    }

    @Override
    public void run() {
        String token = DXRisk.getToken(captchaView.mAppId, captchaView.mTokenConfig);
        if (token == null) {
            return;
        }

        // Tokens of up to 40 characters pass through unchanged. A 41-character token is
        // URL-encoded as UTF-8, and if encoding fails the raw token is kept.
        if(token.length() > 40) {
            String newToken = null;

            try {
                newToken = URLEncoder.encode(token, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if(newToken != null)
                token = newToken;
        }
        captchaView.mToken = token;
        // message 3 carries the token to the UI handler
        Message msg = captchaView.mUIHandler.obtainMessage(3);        
        msg.obj = captchaView.mToken;
        msg.sendToTarget();
    }
}
