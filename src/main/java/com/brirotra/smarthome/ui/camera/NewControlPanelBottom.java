/*
 * Builds the bottom overlay of a camera view, with buttons for sound, refresh, infrared,
 * screenshot and full-screen playback. Each click goes first to the optional ControlListener with
 * false as its flag, and then a single else-if branch acts on the ICamera. The sound state is
 * stored per uuid through VideoUtils, and both the constructor's icon choice and the toggle in
 * onClick read that stored value. The full-screen branch passes the camera's credentials to
 * PlayActivity through static SystemValue fields. Visibility starts GONE and is flipped by
 * toggleVisiable, while showView switches between the control and preset-point rows.
 */
package com.brirotra.smarthome.ui.camera;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brirotra.smarthome.R;
import com.brirotra.smarthome.camera.tpnp.PlayActivity;
import com.brirotra.smarthome.camera.tpnp.utils.SystemValue;
import com.brirotra.smarthome.ui.component.ScrollLayout;
import com.brirotra.smarthome.ui.utils.VideoUtils;

public class NewControlPanelBottom extends RelativeLayout 
	implements View.OnClickListener{
    
    	private Context context = null;
    	private boolean isVisiable = true;
	private ICamera camera;
	private String uuid;
	private ImageView ivRefresh;
	private boolean canRefresh = true;
	private LinearLayout lyControlPannelBottom;
	private LinearLayout lyPresetPointPannelBottom;
	
	private boolean talkStatus = false;

	private ImageView ivSY;
	private ImageView ivTP;
	private ImageView ivIR;
	private ImageView ivMax;

	/**
	 * Starts false and changes only through setPtzEnable.
	 */
	private boolean ptzEnable = false;

	private ControlListener controlListener;
	
	private Handler myhandler = new Handler(){
	    @Override
	    public void handleMessage(Message msg) 
	    {
		    	canRefresh = true;
			super.handleMessage(msg);
	    }   	
	};
	
	public NewControlPanelBottom (Context context, ICamera camera, String uuid) {
		super(context);
		this.context = context;
		this.camera  = camera;
		this.uuid    = uuid;
		
		View view = LayoutInflater.from(context).inflate
					(R.layout.new_camera_controlbottom, null);
		
		RelativeLayout.LayoutParams params = new LayoutParams
					(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(view, params);
		
		this.ivRefresh              = (ImageView)   view.findViewById(R.id.cam_refresh);
		this.ivSY                   = (ImageView)   view.findViewById(R.id.cam_sy);
		this.ivTP 	            = (ImageView)   view.findViewById(R.id.cam_tp);
		this.ivIR                   = (ImageView)   view.findViewById(R.id.cam_ir);
		this.ivMax  	    	    = (ImageView)   view.findViewById(R.id.cam_max);
		this.lyControlPannelBottom  = (LinearLayout)view.findViewById(R.id.controlPanelBottom);
		this.lyPresetPointPannelBottom = (LinearLayout)view.findViewById(R.id.presetPointPanelBottom);
                this.ivSY                   = (ImageView) view.findViewById(R.id.cam_sy);
                this.ivRefresh.setOnClickListener(this);
                this.ivSY.setOnClickListener(this);
                this.ivTP.setOnClickListener(this);
                this.ivIR.setOnClickListener(this);
                this.ivMax.setOnClickListener(this);
                
                // Picks the muted icon when the stored sound flag for this uuid is off, so the
                // icon matches the stored state before any click.
                if (!VideoUtils.isEnableSound(uuid)) {
                     ivSY.setImageResource(R.drawable.cam_jy);
                } else {
                     ivSY.setImageResource (R.drawable.cam_sy);
                }
		
		setBackgroundColor(Color.argb(0x66, 0x00, 0x00, 0x00));
		
		setVisibility(View.GONE);
	}
	
        public void showView(int view) {
            if (CameraViewBase.CONTROL_PANNEL == view) {
                       lyControlPannelBottom.setVisibility(View.VISIBLE);
                       lyPresetPointPannelBottom.setVisibility(View.GONE);
            } else if (CameraViewBase.PRESETPOINT_PANNEL == view) {
                       lyControlPannelBottom.setVisibility(View.GONE);
                       lyPresetPointPannelBottom.setVisibility(View.VISIBLE);
            }
        }
        
        public void setExpandOrcollapseVisiable(boolean flag) {
        	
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
		
	    	if (null != controlListener) {
            			controlListener.onControl(v, false);
         	}
		
	    	if (v == ivSY) {
			// Flips the stored state. If it was on, the icon becomes cam_jy, audio stops and false
			// is saved. If it was off, the reverse happens. Changing icon, camera and stored flag
			// together keeps them in step.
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
	    	} else if (v == ivRefresh) {
	                // Uses the same 4000 ms throttle as the top panel but with its own flag and
	                // Handler, so a refresh in one panel does not block the other.
	                if (canRefresh) {
	                    canRefresh = false;
	                    myhandler.removeMessages(0);
	                    Message msg = myhandler.obtainMessage();
	                    msg.what = 0;
	                    myhandler.sendMessageDelayed(msg, 4000);
	                    camera.stop();
	                    camera.play();
	                }
	    	} else if (v == ivIR) {
	    		camera.toggleIR();
	    	} else if (v == ivTP) {
		    	camera.screenShot();
		} else if (v == ivMax) {
			Intent intent = new Intent(getContext(), PlayActivity.class);		    
	    	// The uuid, user name and password go into static SystemValue fields instead of the
	    	// Intent; only the "from" extra travels with the Intent.
	    	SystemValue.deviceId = camera.getInfo().getUuid();
	        SystemValue.deviceName   = camera.getInfo().getUsername();
	        SystemValue.devicePass   = camera.getInfo().getPassword();
	        intent.putExtra("from", "home");
	        getContext().startActivity(intent);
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
    
    public void setParentScrollable(boolean flag) {
    		// Walks exactly four parents up, so the panel must sit at least four levels deep or a
    		// null parent throws. If that ancestor is not a ScrollLayout, nothing changes.
    		ViewParent view = this.getParent().getParent().getParent().getParent();
    		if (view instanceof ScrollLayout) {
    			ScrollLayout scrollLayout = (ScrollLayout) view;
    			scrollLayout.setEnableScroll(flag);
    		} 
    }
    
    /**
     * The flag holds the state to apply on the next call. It starts true, as the panel starts
     * hidden, so the first call shows the panel and the second one hides it.
     */
    public void toggleVisiable() {
         if (isVisiable) {
             this.setVisibility(View.VISIBLE);
         } else {
             this.setVisibility(View.GONE);
         }
         isVisiable = !isVisiable;
    }
}
