/*
 * Builds a grid tile for one Mode, showing the mode's name under a picture. A click plays a short
 * 3D rotation and asks the APIImpl singleton to apply that mode. The constructor registers the
 * tile as an APIImpl listener, and it stays registered until destory is called, so whoever drops
 * the tile should call destory.
 */
package com.brirotra.smarthome.ui.device.squal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brirotra.smarthome.R;
import com.brirotra.smarthome.ui.animation.Rotate3DAnimation;
import com.brirotra.smarthome.ui.component.BoldTextView;
import com.brirotra.smarthome.ui.utils.UIUtils;
import com.jl.smarthome.sdk.APIImpl;
import com.jl.smarthome.sdk.event.IListener;
import com.jl.smarthome.sdk.model.Mode;

public class ModeIcon extends LinearLayout implements IListener,View.OnClickListener{

	private ImageView pic;
	private BoldTextView name;
	private Mode mode;
	private Context context;
	
	public ModeIcon(Context  context,Mode mode) {
		super(context);
		this.mode = mode;
		this.context=context;
		// The layout is inflated with no parent, so the params below apply when it is added: full
		// size, with a 10 dp top margin converted to pixels.
		View v = LayoutInflater.from(context).inflate(R.layout.dev_griditem, null);
		LinearLayout.LayoutParams params = new LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		params.topMargin = UIUtils.dip2px(context, 10);
		this.addView(v,params);
		
		
		// These lookups find the children only after addView above has attached the inflated
		// layout.
		pic = (ImageView) findViewById(R.id.pic);
		name = (BoldTextView) findViewById(R.id.name);
		name.setTextColor(UIUtils.getColor("text_color"));
		name.setText(mode.getName());
		// Every mode starts with the same s1 picture until a caller sets another through
		// setImageResource.
		this.setImageResource(R.drawable.s1);
		APIImpl.getInstance().addListener(this);
		setOnClickListener(this);
	}
	

	/**
	 * 设置图标图片
	 * 
	 */
	public void setImageResource(int id) {
		pic.setImageResource(id);
	}
	
	public void destory(){
		APIImpl.getInstance().removeListener(this);
	}
	public Mode getModel() {
		return mode;
	}


	@Override
	public void onClick(View v) {
		// The pivot is the view's centre, for example 60,40 for a 120 by 80 px tile. The animation
		// starts before the mode request is sent.
		Rotate3DAnimation an = new Rotate3DAnimation(v.getWidth() / 2,
				v.getHeight() / 2, 310.0f-0, 0.0f, 180,
				true);
		an.setDuration(200);
		an.setInterpolator(new AccelerateInterpolator());
		v.startAnimation(an);
		APIImpl.getInstance().applyMode(mode);
	}
}
