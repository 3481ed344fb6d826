/*
 * A LinearLayout tile that shows one device's picture and name, inflated from dev_griditem, and
 * registers itself with the skin manager and as an APIImpl listener when built. The subclasses in
 * this package pick their picture through getDrawable, which looks a name up in the skin's
 * resource manager, and react to taps in onClickAction, which onClick calls after starting a flip
 * animation. The listener added in the constructor stays registered until destory is called.
 */
package com.brirotra.smarthome.ui.device.squal.icon.abs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.injor.main.SkinManager;
import com.brirotra.smarthome.R;
import com.brirotra.smarthome.ui.animation.Rotate3DAnimation;
import com.brirotra.smarthome.ui.component.BoldTextView;
import com.brirotra.smarthome.ui.utils.UIUtils;
import com.jl.smarthome.sdk.APIImpl;
import com.jl.smarthome.sdk.event.IListener;
import com.jl.smarthome.sdk.model.dev.abs.Device;

public abstract class DeviceIcon extends LinearLayout implements IListener,View.OnClickListener {
	private ImageView pic;
	private BoldTextView name;
	protected Device device=null;
	private Context context;
	public DeviceIcon(Context context,Device dev){
		super(context);
		SkinManager.getInstance().injectSkinAsync(this);
		device=dev;
		this.context=context;
		
		View gview=LayoutInflater.from(context).inflate(R.layout.dev_griditem, null);
		LayoutParams gviewpp=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		gviewpp.topMargin=UIUtils.dip2px(context, 10);
		this.addView(gview,gviewpp);
		// findViewById searches this layout's children, so pic and name resolve only after addView
		// has attached the inflated item.
		pic=(ImageView) findViewById(R.id.pic);
		name=(BoldTextView) findViewById(R.id.name);
		name.setTextColor(UIUtils.getColor("text_color"));
		name.setText(dev.getName());
		
		APIImpl.getInstance().addListener(this);
		this.setOnClickListener(this);
		
	}
	public void setImageResource(int resId) {
		pic.setImageResource(resId);
	}
	
	public void setImageDrawable(Drawable drawable) {
		pic.setImageDrawable(drawable);
	}
	public void setControlView(View v){
		
	}
	
	public void setControlVisiable(boolean visiable){
		
	}
	/**
	 * Undoes the addListener call made in the constructor; call it when the tile is dropped.
	 */
	public void destory(){
		APIImpl.getInstance().removeListener(this);
	}
	public Device getModel(){
		return this.device;
	}
	
	
	@Override
	public void onClick(View v){
        // The animation gets half the view's width and height, runs 200 ms with acceleration, and
        // is started before onClickAction runs.
        Rotate3DAnimation anim = new Rotate3DAnimation(v.getWidth()/2,v.getHeight()/2,310,0f,180f,true);
        anim.setDuration(200);
        anim.setInterpolator(new AccelerateInterpolator());
        v.startAnimation(anim);
		onClickAction(v);
	}

	public Drawable getDrawable(String name){
		Drawable d=SkinManager.getInstance().getResourceManager().getDrawable(name);
		return d;
	}
	
	protected abstract void onClickAction(View v);
	

}
