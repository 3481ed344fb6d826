/*
 * Surface for video frames, fixed to OpenGL ES 2.0.
 */
package com.brirotra.smarthome.ui.camera.vstarcam;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * 视频播放画面：OpenGL ES 2.0，渲染器(MyRender)由VStarCameraView在play时设置
 */
public class MyGLSurfaceView extends GLSurfaceView {

	public MyGLSurfaceView(Context context) {
		super(context);
		// Must be called before a renderer is set, so it is done in the constructor.
		setEGLContextClientVersion(2);
	}
}
