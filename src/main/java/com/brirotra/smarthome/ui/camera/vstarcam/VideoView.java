/*
 * A GLSurfaceView that registers itself as its own SurfaceHolder callback, recording whether its
 * surface exists and its current size in fields and in rect.
 */
package com.brirotra.smarthome.ui.camera.vstarcam;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import java.nio.ByteBuffer;

public class VideoView extends GLSurfaceView implements SurfaceHolder.Callback {
	private String uuid;
	public int cameraHandlerNo=0;
	private ByteBuffer buffer=null;	
	private boolean isDraw = false;

	
	private boolean surfaceCreate = false;
	public boolean isFirstGetData = true;
		
	private SurfaceHolder holder;private Bitmap mBit= null;
	
	private int width =1;
	private int height=1;
	
	Paint paint = new Paint(); 
	Bitmap bmp =null;
	Matrix matrix= new Matrix();
    /**
     * Built from the starting 1x1 size; surfaceChanged later widens it to the surface size.
     */
    Rect rect = new Rect(0, 0, width,height);
	
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
		}
	};
	
	public boolean isDraw() {
		return isDraw;
	}

	public void setDraw(boolean isDraw) {
		this.isDraw = isDraw;
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	/**
	 * Only this constructor registers the surface callback; with the XML constructor,
	 * surfaceCreate, width, height and rect keep their starting values.
	 */
	public VideoView(Context context) {
		super(context);
		holder = this.getHolder();
		holder.addCallback(this);
	}
	
	
	
	private void showVideo(){
		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceCreate = true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Called after surfaceCreated and on each resize; e.g. a 1280x720 surface sets rect to (0,
		// 0, 1280, 720).
		this.width = width;
		this.height = height;
		rect.right = width;
		rect.bottom = height;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceCreate = false;
	}

}
