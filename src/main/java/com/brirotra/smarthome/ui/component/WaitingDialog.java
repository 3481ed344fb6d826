package com.brirotra.smarthome.ui.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirotra.smarthome.R;

/**
 * 等待提示dialog
 */
public class WaitingDialog extends Dialog{
	private Context ctx;
	WindowManager.LayoutParams params;
	Window window ;
	private boolean isVisible = false;
	private AnimationDrawable drawable;
	private TextView tvAlert;
	public WaitingDialog(Context context) {
		super(context,R.style.Theme_dialog);
		setContentView(R.layout.wait);
		initParam(context,true);
	}
	
	public WaitingDialog(Context context, boolean flag) {
		super(context,R.style.Theme_dialog);
		setContentView(R.layout.wait);
		initParam(context,flag);
	}
	
	public void initParam(Context context, boolean flag)
	{
		window = getWindow();
		ctx = context;
		params =window.getAttributes(); 
		if(flag){
			params.flags=params.flags|LayoutParams.FLAG_NOT_TOUCHABLE;
		}
		float density = getDensity(context); 
		params.width= (int) (220* density);
		params.height= (int) (220* density);
		params.gravity=Gravity.CENTER; 	
		window.setAttributes(params); 

		ImageView ivProgress = (ImageView) findViewById(R.id.ivProgress);
		drawable = (AnimationDrawable) ivProgress.getDrawable();
		drawable.start();
		
		tvAlert = (TextView) findViewById(R.id.tvAlert);
	}

	@Override
	public void show() {
		AnimationUtils.loadAnimation(ctx,R.anim.rotate);
		if(ctx instanceof Activity && !((Activity)ctx).isFinishing()) {
			isVisible = true; 
			super.show();
		}
	}

	@Override
	public void dismiss() {
		//Activity finish状态下，dialog显示会出异常报错
		if(ctx instanceof Activity && !((Activity)ctx).isFinishing()) {
			super.dismiss();
			isVisible = false; 
		}
	}
	
	@Override 
	public void hide() { 
		if(ctx instanceof Activity && !((Activity)ctx).isFinishing()) 
		{
			super.hide();
			isVisible = false; 
		}
	}
	
	private float getDensity(Context context) {
		Resources resources = context.getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		return dm.density;
	}
	//调整显示位置 Gravity.CENTER......
	public void setLayoutGravity(int Gravity)
	{
		params.gravity = Gravity;
		window.setAttributes(params);
	}
	public void setTextContent(int strid){
		tvAlert.setVisibility(View.VISIBLE);
		tvAlert.setText(strid);
	}
	
	// 调整位置  Margin_top; 
	public void setMarginTop(int length){
		window = getWindow();
		int flags ;  
	    params =window.getAttributes();  
	    flags= params.flags;  
	    getDensity(ctx); 
	    params.flags=flags;  
	    params.width=LayoutParams.WRAP_CONTENT;
	    params.height=LayoutParams.WRAP_CONTENT;
	    params.gravity=Gravity.TOP; 	
	    params.y = length - 40; 
	    window.setAttributes(params); 
	}

	public boolean isVisible(){
		return isVisible;
	}
}
