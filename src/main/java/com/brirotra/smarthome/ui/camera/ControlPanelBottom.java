/*
 * Bottom control bar for the full-screen camera view: it inflates camera_controlbottom, registers
 * itself as click listener on every button, and starts hidden over a translucent black background.
 * Each click first notifies the ControlListener, then acts on the button: sound on or off saved
 * per uuid through VideoUtils, PTZ mode, a screenshot, leaving via onBackPressed, or a preset
 * point. showView switches between the control row and the preset point row.
 */
package com.brirotra.smarthome.ui.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brirotra.smarthome.R;
import com.brirotra.smarthome.ui.component.ScrollLayout;
import com.brirotra.smarthome.ui.utils.VideoUtils;

public class ControlPanelBottom extends RelativeLayout implements View.OnClickListener {

	private ImageView ivPresetpoint4;
	private ImageView ivPresetpoint5;
	private ImageView ivPresetpoint6;
	private ImageView ivPresetpoint7;
	private ImageView ivPresetpoint8;

	private String uuid;
	private ICamera camera;
	private Context context = null;
	private boolean isVisiable = true;
	private boolean talkStatus = false;
	private ImageView ivTP;
	/**
	 * PTZ mode is off at start whatever the camera supports; the PTZ button flips it, and it
	 * decides whether the ancestor ScrollLayout may scroll.
	 */
	private boolean ptzEnable = false;
	private ImageView ivPTZ;
	private ImageView ivZD;
	private ImageView ivSY;
	private ImageView ivMax;
	private ControlListener controlListener;

	private LinearLayout lyControlPannelBottom;// 操作控制面板
	private LinearLayout lyPresetPointPannelBottom;// 预制点

	public ControlPanelBottom(Context context, ICamera camera, String uuid) {
		super(context);
		this.context = context;
		this.camera = camera;
		this.uuid=uuid;
		View view = LayoutInflater.from(context).inflate(R.layout.camera_controlbottom, null);
		RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(view, params);

		ivTP = (ImageView) view.findViewById(R.id.cam_tp);
		ivPTZ = (ImageView) view.findViewById(R.id.cam_ptz);
		ivZD = (ImageView) view.findViewById(R.id.cam_zd);
		ivMax = (ImageView) view.findViewById(R.id.cam_max);
		ivPresetpoint4 = (ImageView) view.findViewById(R.id.presetpoint4);
		ivPresetpoint5 = (ImageView) view.findViewById(R.id.presetpoint5);
		ivPresetpoint6 = (ImageView) view.findViewById(R.id.presetpoint6);
		ivPresetpoint7 = (ImageView) view.findViewById(R.id.presetpoint7);
		ivPresetpoint8 = (ImageView) view.findViewById(R.id.presetpoint8);
		ivPresetpoint4.setOnClickListener(this);
		ivPresetpoint5.setOnClickListener(this);
		ivPresetpoint6.setOnClickListener(this);
		ivPresetpoint7.setOnClickListener(this);
		ivPresetpoint8.setOnClickListener(this);
		lyControlPannelBottom = (LinearLayout) view.findViewById(R.id.controlPanelBottom);
		lyPresetPointPannelBottom = (LinearLayout) view.findViewById(R.id.presetPointPanelBottom);
		ivSY = (ImageView) view.findViewById(R.id.cam_sy);
		ivTP.setOnClickListener(this);
		ivPTZ.setOnClickListener(this);
		ivZD.setOnClickListener(this);
		ivSY.setOnClickListener(this);
		ivMax.setOnClickListener(this);
		// The sound icon starts from the per-uuid setting read from VideoUtils, the same one
		// onClick reads and writes.
		if(VideoUtils.isEnableSound(uuid)){
			ivSY.setImageResource(R.drawable.cam_sy);
		}else{
			ivSY.setImageResource(R.drawable.cam_jy);
		}
		// Alpha 102 of 255 gives about 40 percent opaque black.
		setBackgroundColor(Color.argb(102, 0, 0, 0));
		setVisibility(View.GONE);
		// 禁止ptz
		if (!camera.canPTZ()) {
			ivPTZ.setImageResource(R.drawable.cam_ptz_disable);
			// setOnClickListener above made the button clickable, so disabling it must come after;
			// the icon shows the disabled state.
			ivPTZ.setClickable(false);
		}
		// Starts INVISIBLE, keeping its space; setExpandOrcollapseVisiable uses VISIBLE and GONE
		// instead.
		ivZD.setVisibility(View.INVISIBLE);
	}

	/**
	 * Ids other than CONTROL_PANNEL and PRESETPOINT_PANNEL leave both rows unchanged.
	 */
	public void showView(int panel) {
		if (panel == CameraViewBase.CONTROL_PANNEL) {
			lyControlPannelBottom.setVisibility(View.VISIBLE);
			lyPresetPointPannelBottom.setVisibility(View.GONE);
		} else if (CameraViewBase.PRESETPOINT_PANNEL == panel) {
			lyControlPannelBottom.setVisibility(View.GONE);
			lyPresetPointPannelBottom.setVisibility(View.VISIBLE);
		}
	}

	public void setExpandOrcollapseVisiable(boolean visiable) {
		ivZD.setVisibility(visiable ? VISIBLE : GONE);
	}

	public ControlListener getControlListener() {
		return controlListener;
	}

	public void setControlListener(ControlListener controlListener) {
		this.controlListener = controlListener;
	}

	public boolean isPtzEnable() {
		return ptzEnable;
	}

	public void setPtzEnable(boolean ptzEnable) {
		this.ptzEnable = ptzEnable;
	}

	@Override
	public void onClick(View v) {
		if (controlListener != null) {
			// Always reported with isenablePTZ false, before the button's own action;
			// CameraViewBase uses this to restart its hide timer.
			controlListener.onControl(v, false);
		}
		if (v == ivSY) {
			// The stored flag, not the icon, decides the direction: when on, audio stops and the
			// flag is saved off, and the reverse when off.
			boolean enableSound = VideoUtils.isEnableSound(uuid);
			if (enableSound) {
				ivSY.setImageResource(R.drawable.cam_jy);
				camera.stopAudio();
				VideoUtils.enableSound(uuid, false);
			} else {
				ivSY.setImageResource(R.drawable.cam_sy);
				camera.startAudio();
				VideoUtils.enableSound(uuid, true);
			}
		} else if (v == ivPTZ) {
			// Turning PTZ mode on disables scrolling of the ancestor and shows cam_ptz; turning it
			// off re-enables scrolling and shows cam_slip.
			if (ptzEnable) {
				ivPTZ.setImageResource(R.drawable.cam_slip);
				setParentScrollable(true);
				ptzEnable = false;
			} else {
				ivPTZ.setImageResource(R.drawable.cam_ptz);
				setParentScrollable(false);
				ptzEnable = true;
			}
		} else if (v == ivZD) {
			// the expand button has no action here
		} else if (v == ivTP) {
			camera.screenShot();
		} else if (v == ivMax) {
			((Activity) getContext()).onBackPressed();
		}else if(v==ivPresetpoint4){
			gotoPresetPoint("point4");
		}else if(v==ivPresetpoint5){
			gotoPresetPoint("point5");
		}else if(v==ivPresetpoint6){
			gotoPresetPoint("point6");
		}else if(v==ivPresetpoint7){
			gotoPresetPoint("point7");
		}else if(v==ivPresetpoint8){
			gotoPresetPoint("point8");
		}
	}

	public void gotoPresetPoint(String point){
		Thread t = new Thread() {
			public void run() {
			}
		};
		t.start();
	}
	
	public void setParentScrollable(boolean flag) {
		// Reaches exactly four levels up and acts only when that ancestor is a ScrollLayout, so
		// the panel must be attached at least four levels deep.
		ViewParent view = getParent().getParent().getParent().getParent();
		if (view instanceof ScrollLayout) {
			((ScrollLayout) view).setEnableScroll(flag);
		}
	}

	public void toggleVisiable() {
		// Shows when isVisiable is true, then inverts it; since the panel starts GONE with
		// isVisiable true, the first call shows it.
		if (isVisiable) {
			setVisibility(View.VISIBLE);
		} else {
			setVisibility(View.GONE);
		}
		isVisiable = !isVisiable;
	}

}
