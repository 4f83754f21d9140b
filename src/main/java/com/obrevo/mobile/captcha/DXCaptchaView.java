/*
 * A WebView subclass that hosts the captcha, with most of its behaviour in methods declared native
 * in the library loaded with the class. Construction sets up native state and then starts a
 * background HandlerThread. Its CoreHandler handles work off the UI thread, while mUIHandler
 * handles messages on the main looper, such as the token posted by DXCaptchaTokenTask. Scrolling
 * and over-scrolling are suppressed so the content stays pinned.
 */
package com.obrevo.mobile.captcha;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DXCaptchaView extends WebView {

    public static final String TAG = "DXCaptcha";
    
    private static final int ORI_WIDTH = 3;
    private static final int ORI_HEIGHT = 2;
    private static final int ORI_MULTIPLE = 100;
    /**
     * The cast forces floating-point division, giving 1.5; plain integer division would give 1.
     */
    private static final double ORI_SCALE = ORI_WIDTH / (double)ORI_HEIGHT;
    
    public DXCaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        innerDXCaptchaView();
        // mCoreThread is already set by its field initializer at this point. start must come
        // before getLooper, which returns null for a thread that has not been started.
        mCoreThread.start();
        mCoreHandler = new CoreHandler(mCoreThread.getLooper());
    }

    public native void init(String appId); 
    
    public native void initConfig(HashMap<String, Object> config);
    
    @Override
    public void destroy() {
        // Native teardown runs before the WebView itself is destroyed.
        destoryCaptcha();
        super.destroy();
    }

    public native void startToLoad(DXCaptchaListener listener);
    
    public DXCaptchaListener getDXCapthchaListener() {
        return mListener;
    }
    
    String mToken;
    public native void uploadToken(); 
    
    private native void destoryCaptcha();
    
    public native void initDXCaptchaData();
    
    private native void initToken();
    
    public native void initTokenConfig(HashMap<String, String> tokenConfig);
    
    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX,
            int scrollY, int scrollRangeX, int scrollRangeY,
            int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Returning false ignores every over-scroll request.
        return false;
    }

    public void scrollTo(int x, int y) {
        // Any requested offset is replaced with the origin, so the page never scrolls.
        super.scrollTo(0, 0);
    }

    class CoreHandler extends Handler {

        CoreHandler(Looper looper) {
            super(looper);
        }

        @Override
        public native void handleMessage(Message msg);
        
        private native void initDXCaptchaData();
        
        private native JSONObject getJSONObjectWithMap(Map<String, Object> data);
        
        private native void sendFailedMsgToUI();
    }

    private HandlerThread mCoreThread = new HandlerThread("DXCaptchaThread");

    private CoreHandler mCoreHandler;

    String mAppId = null;

    private String mLanguage = "cn";

    private String mStyle = "embed";

    private HashMap<String, Object> mCustomConfig = null;

    private String mApiServer = null;

    private String mApiProject = "dx-captcha";
    
    HashMap<String, String> mTokenConfig = null;
    
    private boolean mIsDestroyed;

    @SuppressLint("HandlerLeak")
    public Handler mUIHandler = new Handler(Looper.getMainLooper()) {
        private native void innerHandleMessage(Message msg);
        @Override
        public void handleMessage(Message msg) {
            innerHandleMessage(msg);
        }
    };

    private DXCaptchaListener mListener;
    
    private native void innerDXCaptchaView();
    
    private native void innerOnMeasure(int widthMeasureSpec, int heightMeasureSpec);

    @Override
    protected native void onMeasure(int widthMeasureSpec, int heightMeasureSpec);
    
    private int mWidth = 300;
    private int mLastWidthMode = 0;
    private int mLastHeightMode = 0;
    
    static {
        // Runs once when the class is first loaded, so the native methods are bound before any
        // instance exists.
        System.loadLibrary("DXCaptcha-1.5.1");
    }
}
