/*
 * Collects the callback interfaces and value types of the player API and declares no methods of
 * its own, so a class that implements it, such as PlayerWrapper, takes on only these nested names.
 * Most listeners carry one event method; OnBufferingListener splits buffering into start, progress
 * and end, and OnStateListener declares none. MirrorMode, ScalingMode and Rotation pair each
 * option with a fixed number, while PlayerState names the player's states without numbers.
 */
package com.prinolix.sdk.api;

public interface Player {
   interface OnCompletionListener {
      void onCompletion();
   }

   interface OnInfoListener {
      void onInfo(int what, int extra);
   }

   interface OnDataListener {
      void onData(byte[] data, int length);
   }

   interface OnBufferingListener {
      void onBufferStart();

      void onBufferProgress(int progress);

      void onBufferEnd();
   }

   interface OnSeekListener {
      void onSeek(long position);
   }

   interface OnSizeChangedListener {
      void onVideoSizeChanged(int width, int height);
   }

   interface OnQualityInfoListener {
      void onQualityInfo(String name, String value);
   }

   interface OnProgressListener {
      void onProgress(long progress, long total, long extra);
   }

   interface OnChangeQualityListener {
      /**
       * Interface fields are implicitly public static final; these copy ids from
       * PlayerResIds.StringIds that are assigned in a static block, so they are not compile-time
       * constants and cannot be used as switch case labels.
       */
      int ERR_NO_MEDIAPLAYER = PlayerResIds.StringIds.alivc_no_mediaplayer;
      int ERR_CANNOT_CHANGE_QUALITY = PlayerResIds.StringIds.alivc_cannot_change_quality;
      int ERR_QUALITY_SAME = PlayerResIds.StringIds.alivc_quality_same;

      void onChangeQuality(String quality);
   }

   interface OnErrorListener {
      void onError(int code, int extra, String message);
   }

   interface OnSeekCompleteListener {
      void onSeekComplete();
   }

   interface OnCircleStartListener {
      void onCircleStart();
   }

   interface OnStateListener {
   }

   interface OnAuthExpiredListener {
      void onAuthExpired();
   }

   interface OnPreparedListener {
      void onPrepared();
   }

   interface OnEndListener {
      void onEnd();
   }

   interface OnFirstFrameListener {
      void onFirstFrame();
   }

   interface OnReplayListener {
      void onReplay();
   }

   interface OnStartedListener {
      void onStarted();
   }

   public static enum MirrorMode {
      VIDEO_MIRROR_MODE_NONE(0),
      VIDEO_MIRROR_MODE_HORIZONTAL(1),
      VIDEO_MIRROR_MODE_VERTICAL(2);

      private int value;

      private MirrorMode(int value) {
         this.value = value;
      }
   }

   public static enum ScalingMode {
      VIDEO_SCALING_MODE_SCALE_TO_FIT(0),
      VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING(1);

      private int value;

      private ScalingMode(int value) {
         this.value = value;
      }
   }

   public static enum PlayerState {
      Idle,
      Prepared,
      Started,
      Paused,
      Stopped,
      Completed,
      Released,
      ChangeQuality,
      Replay,
      Error,
      SeekLive;
   }

   /**
    * The private constructor limits instances to the four made here, and getDegrees returns each
    * one's angle; for example ROTATION_270.getDegrees() gives 270.
    */
   public static class Rotation {
      public static Rotation ROTATION_0 = new Rotation(0);
      public static Rotation ROTATION_90 = new Rotation(90);
      public static Rotation ROTATION_180 = new Rotation(180);
      public static Rotation ROTATION_270 = new Rotation(270);
      private int degrees;

      private Rotation(int degrees) {
         this.degrees = degrees;
      }

      public int getDegrees() {
         return this.degrees;
      }
   }
}
