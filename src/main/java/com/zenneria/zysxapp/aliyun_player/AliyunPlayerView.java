package com.zenneria.zysxapp.aliyun_player;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.LinearLayout;

import com.prinolix.sdk.api.b_2;
import com.prinolix.sdk.api.g;
import com.prinolix.sdk.api.h;

public class AliyunPlayerView extends LinearLayout {

  g player;
  final SurfaceView surfaceView;

  public AliyunPlayerView(Context context) {
    super(context);
    com.alivc.player.a_2.a(context);
    //创建player对象
    player = new g(context);
    //创建surfaceView
    surfaceView = new SurfaceView(context);
    player.a(surfaceView.getHolder().getSurface());
    //设置显示视频的SurfaceView

    player.a(surfaceView.getHolder());
    addView(surfaceView);
  }

  // ==== 对外调用的方法
  public void start(){
    player.b();
  }

  public void seekTo(final int pos) {
    player.a(pos);
  }

  public void prepareAsync(String url) {
    b_2.a_2 builder = new b_2.a_2();
    builder.a(url);
    player.a(builder.a());
  }

  public void stop() {
    player.d();
  }

  public void pause(){
    player.c();
  }

  public void setCirclePlay(boolean b) {
    player.a(b);
  }

  // ==== 对外暴露的事件
  void setOnPreparedListener(h.k listener) {
    player.a(listener);
  }
  // 给 SurfaceView 添加回调
  void setSurfaceCallback(SurfaceHolder.Callback listener) {
    surfaceView.getHolder().addCallback(listener);
  }

}
