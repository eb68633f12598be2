/*
 * Stand-in for the cocos2d-x engine's GL view: a GLSurfaceView with no renderer and no touch
 * handling. There is no GL thread here, so queued events run on the main thread.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

    private static Cocos2dxGLSurfaceView sInstance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        sInstance = this;
    }

    public static Cocos2dxGLSurfaceView getInstance() {
        return sInstance;
    }

    public void setMultipleTouchEnabled(boolean multipleTouchEnabled) {
    }

    @Override
    public void queueEvent(Runnable r) {
        mHandler.post(r);
    }
}
