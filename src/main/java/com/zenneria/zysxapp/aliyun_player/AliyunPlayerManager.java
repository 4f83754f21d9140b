/*
 * Exposes AliyunPlayerView to React Native as the native component "AliyunPlayer". JavaScript
 * drives it through numbered commands and the circlePlay prop. It receives an onPrepared direct
 * event carrying the duration in milliseconds as an int. addEventEmitters wires the surface
 * callback and the prepared listener onto each view so the player follows its SurfaceView.
 */
package com.zenneria.zysxapp.aliyun_player;

import android.view.SurfaceHolder;

import com.prinolix.sdk.api.Player;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.zenneria.zysxapp.events.EventTypeMap;

import java.util.Map;

public class AliyunPlayerManager extends SimpleViewManager<AliyunPlayerView> {

  static final String ON_PREPARED_EVENT = "onPrepared";

  @Override
  public String getName() {
    return "AliyunPlayer";
  }

  @ReactProp(name = "circlePlay")
  public void setCirclePlay(final AliyunPlayerView view, boolean circlePlay) {
    view.setCirclePlay(circlePlay);
  }

  @Override
  public Map<String, Integer> getCommandsMap() {
    // These ids must match the case labels in receiveCommand, or a command will be silently
    // ignored.
    return MapBuilder.of(
      "start", 1,
      "prepareAsync", 2,
      "stop", 3,
      "pause", 4,
      "seekTo", 5
    );
  }

  @Override
  public void receiveCommand(AliyunPlayerView view, int commandId, ReadableArray args){
    super.receiveCommand(view, commandId, args);
    switch (commandId) {
      case 1:
        view.start();
        break;
      case 2:
        // prepareAsync expects the media URL at args index 0, and seekTo expects an int position
        // at index 0.
        String url = args.getString(0);
        view.prepareAsync(url);
        break;
      case 3:
        view.stop();
        break;
      case 4:
        view.pause();
        break;
      case 5:
         int position = args.getInt(0);
         view.seekTo(position);
        break;
    }
  }

  @Override
  protected AliyunPlayerView createViewInstance(ThemedReactContext reactContext) {
    return new AliyunPlayerView(reactContext);
  }

  @Override
  public void onDropViewInstance(AliyunPlayerView view) {
    super.onDropViewInstance(view);
    // Stops playback when React drops the view so the player does not keep running detached.
    view.stop();
  }

  @Override
  protected void addEventEmitters(final ThemedReactContext reactContext, final AliyunPlayerView view) {
    view.setSurfaceCallback(new SurfaceHolder.Callback() {

      @Override
      public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Rebinds the player each time the surface is recreated, for example after the app returns
        // from the background.
        view.player.setSurfaceHolder(surfaceHolder);
      }

      @Override
      public void surfaceChanged(final SurfaceHolder surfaceHolder, int format, int width, int height) {
         view.player.resume();
      }

      @Override
      public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

      }
    });

    view.setOnPreparedListener(new Player.OnPreparedListener() {
      @Override
      public void onPrepared() {
        WritableMap params = Arguments.createMap();
        // intValue keeps only the low 32 bits of the long, so durations beyond Integer.MAX_VALUE
        // would wrap.
        int duration = Long.valueOf(view.player.getDuration()).intValue();
        params.putInt("duration", duration);
        params.putString("message", "some message");
        // Addressing the event by view id delivers it only to that component's onPrepared prop,
        // registered through getExportedCustomDirectEventTypeConstants.
        reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(
          view.getId(),
          ON_PREPARED_EVENT,
          params);
      }
    });
  }

  @Override
  public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
    return EventTypeMap.createEventNameMap(ON_PREPARED_EVENT);
  }
}
