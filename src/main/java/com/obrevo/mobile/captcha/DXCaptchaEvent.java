/*
 * Maps the event names from the captcha script onto two constants.
 */
package com.obrevo.mobile.captcha;

/**
 * What the captcha reports: the check passed (with its token) or failed.
 */
public enum DXCaptchaEvent {
    DXCAPTCHA_SUCCESS,
    DXCAPTCHA_FAIL;

    /**
     * The event named by the captcha's script, ignoring case; an unknown name gives null.
     */
    public static DXCaptchaEvent fromString(String name) {
        for (DXCaptchaEvent event : values()) {
            // A null name matches nothing, since equalsIgnoreCase(null) is false; "dxcaptcha_fail"
            // gives DXCAPTCHA_FAIL.
            if (event.name().equalsIgnoreCase(name)) {
                return event;
            }
        }
        return null;
    }
}
