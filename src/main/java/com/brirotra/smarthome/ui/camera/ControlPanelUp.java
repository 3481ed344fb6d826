/*
 * Builds the top overlay of a camera view. It inflates a layout, sends every button to one click
 * handler, and passes each click to the optional ControlListener before acting on the ICamera.
 * That handler covers talk, stream refresh, recording and preset points, and refresh is
 * rate-limited by a flag that a Handler resets after 4 seconds. The panel starts hidden, and
 * showView switches between the control row and the preset-point row. Both Handlers bind to the
 * Looper of the thread that creates the panel, so the panel must be built on a Looper thread such
 * as the UI thread.
 */
package com.brirotra.smarthome.ui.camera;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brirotra.smarthome.R;

public class ControlPanelUp extends RelativeLayout implements
        View.OnClickListener {
    private ICamera	camera;
    private String uuid;
    private ImageView ivXH;
    private ImageView ivDJ;
    private ImageView ivLX;
    private ImageView ivRefresh;
    private boolean talkStatus;
    private boolean recordStatus;
    private ControlListener controlListener;
    private ImageView ivShowPresetPoint;
    private ImageView ivHidePresetPoint;
    private LinearLayout lyControlPannelUp;
    private LinearLayout lyPresetPointPannelUp;
    private ImageView ivPresetPoint0;
    private ImageView ivPresetPoint1;
    private ImageView ivPresetPoint2;
    private ImageView ivPresetPoint3;
	
    /**
     * Cleared on each record press and set back to true by delayHandler 3000 ms later.
     */
    private boolean canStopRecord;
    private Handler delayHandler = new Handler(){
	public void handleMessage(android.os.Message msg) 
	{
		super.handleMessage(msg);
		canStopRecord = true;
	};
    };
    
    /**
     * True when a refresh may run; handler resets it to true 4000 ms after a refresh starts.
     */
    private boolean canRefresh = true;
    private Handler handler = new Handler() {
	@Override
	public void handleMessage(Message msg) {
		canRefresh = true;
		super.handleMessage(msg);
	}
    };

	public ControlPanelUp(Context context, ICamera camera, String uuid) {
		super(context);
		this.camera = camera;
		this.uuid = uuid;
		// The layout is inflated without a parent and then added at MATCH_PARENT, so these params
		// replace any size set on the layout's root.
		View view = LayoutInflater.from(context).inflate(
				R.layout.camera_controlup, null);
		RelativeLayout.LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(view, params);
		// Alpha 0x66 is 102 of 255, about 40% opaque black behind the buttons.
		setBackgroundColor(Color.argb(0x66, 0x00, 0x00, 0x00));
		this.ivXH = (ImageView) view.findViewById(R.id.cam_xh);
		this.ivDJ = (ImageView) view.findViewById(R.id.cam_dj);
		this.ivLX = (ImageView) view.findViewById(R.id.cam_lx);
		this.ivRefresh = (ImageView) view.findViewById(R.id.cam_refresh);
		this.ivShowPresetPoint = (ImageView) view.findViewById(R.id.show_presetpoint);
		this.ivHidePresetPoint = (ImageView) view.findViewById(R.id.hide_presetpoint);
		this.lyControlPannelUp = (LinearLayout) view.findViewById(R.id.controlPanelUp);
		this.lyPresetPointPannelUp = (LinearLayout) view.findViewById(R.id.presetPointPanelUp);
		
		this.ivPresetPoint0 = (ImageView) view.findViewById(R.id.presetpoint0);
		this.ivPresetPoint1 = (ImageView) view.findViewById(R.id.presetpoint1);
		this.ivPresetPoint2 = (ImageView) view.findViewById(R.id.presetpoint2);
		this.ivPresetPoint3 = (ImageView) view.findViewById(R.id.presetpoint3);
		
		ivXH.setOnClickListener(this);
		ivDJ.setOnClickListener(this);
		ivLX.setOnClickListener(this);
		ivPresetPoint0.setOnClickListener(this);
		ivPresetPoint1.setOnClickListener(this);
		ivPresetPoint2.setOnClickListener(this);
		ivPresetPoint3.setOnClickListener(this);
		ivShowPresetPoint.setOnClickListener(this);
		ivHidePresetPoint.setOnClickListener(this);
		ivRefresh.setOnClickListener(this);
		// Cameras without PTZ get a greyed show-preset icon that no longer takes clicks.
		if (!camera.canPTZ()) {
			ivShowPresetPoint.setImageResource(R.drawable.show_presetpoint_disable);
			ivShowPresetPoint.setClickable(false);
		}
		// The XH button always starts disabled, and nothing in this class enables it again.
		ivXH.setImageResource(R.drawable.cam_xh_disable);
		ivXH.setClickable(false);
		// Starts hidden, so whoever holds the panel must make it visible.
		setVisibility(View.GONE);
	}

	public ControlListener getControlListener() {
		return this.controlListener;
	}

	public void setControlListener(ControlListener listener) {
		this.controlListener = listener;
	}

	@Override
	public void onClick(View v) {
		// The listener hears every click first, always with true as its flag. The checks below are
		// separate ifs, but each id matches at most one of them.
		if (this.controlListener != null) {
			this.controlListener.onControl(v, true);
		}
		if (v.getId() == R.id.cam_dj) {
			camera.startTalk();
		}
		// A press at t=0 stops and restarts the stream and clears canRefresh. Later presses fail
		// this check until the what=0 message fires at t=4000 ms. removeMessages drops any earlier
		// pending reset, so only one timer runs.
		if (v.getId() == R.id.cam_refresh && canRefresh) {
			canRefresh = false;
			handler.removeMessages(0);
			Message msg = handler.obtainMessage();
			msg.what = 0;
			handler.sendMessageDelayed(msg, 4000);
			camera.stop();
			camera.play();
		}
		// Each press starts a recording and opens a dialog that back or an outside tap can't
		// close. Recording stops only through the dialog's stop button.
		if (v.getId() == R.id.cam_lx) {
			// The flag drops at once, and the delayed message restores it after 3000 ms.
			canStopRecord  = false;
			Message msg = delayHandler.obtainMessage();
			delayHandler.sendMessageDelayed(msg, 3000);
			this.camera.startRecord();
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            String recordStr = getContext().getResources().getString(R.string.video_recording);
            String stopStr  = getContext().getResources().getString(R.string.video_record_stop);
            // The dialog message is the localized path text with a fixed folder suffix appended.
            String pathStr  = getContext().getResources().getString(R.string.video_record_path) + "netvox/video/";
			builder.setMessage(pathStr);
			builder.setTitle(recordStr);
			builder.setCancelable(false);
			builder.setNegativeButton(stopStr, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
				    arg0.dismiss();
				    camera.stopRecord();
				}
			});
			builder.create();
			builder.show();
		}
		if (v.getId() == R.id.presetpoint0) {
			gotoPresetPoint("point0");
		}
		if (v.getId() == R.id.presetpoint1) {
			gotoPresetPoint("point1");
		}
		if (v.getId() == R.id.presetpoint2) {
			gotoPresetPoint("point2");
		}
		if (v.getId() == R.id.presetpoint3) {
			gotoPresetPoint("point3");
		}
	}
    
    public void gotoPresetPoint(String point) {
	new GotoPresetPointThread().start() ;
    }
	
    class GotoPresetPointThread extends Thread {
	@Override
	public void run() {
	}	
    }
	
	/**
	 * Values other than the two CameraViewBase constants leave both rows as they are.
	 */
	public void showView(int view) {
		if (CameraViewBase.CONTROL_PANNEL == view) {
			lyControlPannelUp.setVisibility(View.VISIBLE);
			lyPresetPointPannelUp.setVisibility(View.GONE);
		} else if (CameraViewBase.PRESETPOINT_PANNEL == view) {
			lyControlPannelUp.setVisibility(View.GONE);
			lyPresetPointPannelUp.setVisibility(View.VISIBLE);
		}
	}

}
