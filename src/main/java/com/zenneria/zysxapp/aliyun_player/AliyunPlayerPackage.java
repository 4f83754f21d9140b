/*
 * Registers the native pieces for React Native: the ApplogModule native module and two view
 * managers, the player and ReactWebViewManager.
 */
package com.zenneria.zysxapp.aliyun_player;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.zenneria.zysxapp.ApplogModule;
import com.zenneria.zysxapp.captcha.ReactWebViewManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AliyunPlayerPackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    return Arrays.<NativeModule>asList(new ApplogModule(reactContext));
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {

    // The initial capacity is only a hint; the list grows to hold both managers.
    List<ViewManager> mViewManagers = new ArrayList<>(1);
    mViewManagers.add(new AliyunPlayerManager());
    mViewManagers.add(new ReactWebViewManager(reactContext));

    return mViewManagers;
  }
}
