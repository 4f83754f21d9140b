/*
 * A LinearLayout wrapping a SurfaceView bound to a PlayerWrapper. Its public methods forward
 * command calls from AliyunPlayerManager straight to the player. The package-private hooks let the
 * manager attach the prepared listener and surface callbacks.
 */
package com.zenneria.zysxapp.aliyun_player;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.LinearLayout;

import com.prinolix.sdk.api.Player;
import com.prinolix.sdk.api.PlayerWrapper;
import com.prinolix.sdk.api.SourceConfig;

public class AliyunPlayerView extends LinearLayout {

  /**
   * Package-private so AliyunPlayerManager can call setSurfaceHolder, resume and getDuration on it
   * directly.
   */
  PlayerWrapper player;
  final SurfaceView surfaceView;

  public AliyunPlayerView(Context context) {
    super(context);
    com.alivc.player.a_2.a(context);
    //创建player对象
    player = new PlayerWrapper(context);
    //创建surfaceView
    surfaceView = new SurfaceView(context);
    player.setSurface(surfaceView.getHolder().getSurface());
    //设置显示视频的SurfaceView

    player.setSurfaceHolder(surfaceView.getHolder());
    addView(surfaceView);
  }

  // ==== 对外调用的方法
  public void start(){
    player.start();
  }

  public void seekTo(final int pos) {
    player.seekTo(pos);
  }

  /**
   * Only sets the media source; playback still needs a separate start command.
   */
  public void prepareAsync(String url) {
    SourceConfig.Builder builder = new SourceConfig.Builder();
    builder.setMediaUrl(url);
    player.setSource(builder.build());
  }

  public void stop() {
    player.stop();
  }

  public void pause(){
    player.pause();
  }

  public void setCirclePlay(boolean circlePlay) {
    player.setLooping(circlePlay);
  }

  // ==== 对外暴露的事件
  void setOnPreparedListener(Player.OnPreparedListener listener) {
    // The prepared listener is handed to setListener, so a later call replaces it.
    player.setListener(listener);
  }
  // 给 SurfaceView 添加回调
  void setSurfaceCallback(SurfaceHolder.Callback listener) {
    // addCallback accumulates, so each call adds another callback rather than replacing one.
    surfaceView.getHolder().addCallback(listener);
  }

}
