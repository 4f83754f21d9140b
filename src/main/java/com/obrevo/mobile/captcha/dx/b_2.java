package com.obrevo.mobile.captcha.dx;

/**
 * The callback the captcha's JS bridge hands with each call, to answer the script.
 */
public interface b_2 {
}
