/*
 * Exposes two calls to JavaScript under the module name AppLog. Each one hands its argument to an
 * overload of b_2.a: register passes the name with true, and payResult passes fixed payment values
 * plus the given state.
 */
package com.zenneria.zysxapp;

import com.d.a.a.e.b_2;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class ApplogModule extends ReactContextBaseJavaModule {
  private static ReactApplicationContext reactContext;

  public ApplogModule(ReactApplicationContext context) {
    super(context);
  }

  @Override
  public String getName() {
    return "AppLog";
  }

  @ReactMethod
  public void register(String name) {
    // 用户注册事件
    b_2.a(name, true);
  }

  @ReactMethod
  public void payResult(int state) {
    // 支付事件
    b_2.a(
        "weixin",
        "vip",
        "vip",
        1,
        "weixin",
        "CNY",
        true,
        state);
  }
}
