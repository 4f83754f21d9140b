/* Stand-in for the playback engine's types (a renderer library that can't be had here): its
 * quality levels, mirror, rotation and scaling modes, and the callbacks a_2 makes.
 */
package com.alivc.player;

public class h {
    /** Quality levels. */
    public enum a_2 {
        ud, ld, sd, hd, _2k, _4k, od, custom
    }

    /** Mirror modes. */
    public enum m {
        VIDEO_MIRROR_MODE_NONE, VIDEO_MIRROR_MODE_HORIZONTAL, VIDEO_MIRROR_MODE_VERTICAL
    }

    /** Rotations; a() is the angle in degrees. */
    public enum n {
        a(0), b(90), c(180), d(270);

        private final int degrees;

        n(int degrees) {
            this.degrees = degrees;
        }

        public int a() {
            return degrees;
        }
    }

    /** Scaling modes. */
    public enum o {
        VIDEO_SCALING_MODE_SCALE_TO_FIT, VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
    }

    /** Video size changed: width, height. */
    public interface l {
        void a(int width, int height);
    }

    /** Seek complete. */
    public interface j {
        void a();
    }

    /** Playback completed. */
    public interface c_2 {
        void a();
    }

    /** Prepared. */
    public interface h_2 {
        void a();
    }

    /** Error: code, detail. */
    public interface d_2 {
        void a(int code, String detail);
    }

    /** Info: what, extra. */
    public interface f_2 {
        void a(int what, int extra);
    }

    /** Ended after a stop. */
    public interface k {
        void a();
    }

    /** A loop starts again. */
    public interface b_2 {
        void a();
    }

    /** Decoded data. */
    public interface g {
        void a(byte[] data, int length);
    }
}
