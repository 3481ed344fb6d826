/*
 * Tile that switches between a normal and an alarm skin drawable, first from
 * DeviceUtils.isDevAlarm and then from Alarm attribute callbacks for this device's id. The
 * icon-name methods are called while the superclass constructors run, before subclass fields are
 * set.
 */
package com.brirotra.smarthome.ui.device.squal.icon.abs;

import android.content.Context;

import com.brirotra.smarthome.ui.component.ToggleView;
import com.brirotra.smarthome.ui.utils.DeviceUtils;
import com.jl.smarthome.sdk.event.listener.cb.AttributeChangeListener;
import com.jl.smarthome.sdk.model.Attribute;
import com.jl.smarthome.sdk.model.AttributeType;
import com.jl.smarthome.sdk.model.dev.abs.Device;

public abstract class SensorIcon extends DeviceIcon implements AttributeChangeListener{
	protected boolean onOff=false;
	ToggleView toggleView;
	public SensorIcon(Context context,Device dev) {
		super(context,dev);
		toggleView=new ToggleView(context);
		this.setControlView(toggleView);
		
		boolean alarm=DeviceUtils.isDevAlarm(dev);
		setAlarm(alarm);
	}

	private void setAlarm(boolean onoff){
		if(onoff){
			alarm();
		}else{
			normal();
		}
	}
	

	@Override
	public void onAttributeCB(String seq,Attribute att) {
		// Callbacks for other devices or other attributes are ignored.
		if(att.getDevId()==device.getId()&&att.getAttr().equals(AttributeType.Alarm.getValue())){
			// Only the string "true" shows the alarm icon; "false" or any other value restores the
			// normal one.
			boolean alarm=att.getValue().equals("true")?true:false;
			setAlarm(alarm);
		}
		
	}
	
	public void alarm(){
		this.setImageDrawable(getDrawable(getAlarmIconName()));
	}
	
	public void normal(){
		this.setImageDrawable(getDrawable(getNormalIconName()));
	}

	protected abstract String getNormalIconName();

	protected abstract String getAlarmIconName(); 

  
   
    
}
