/*
 * Tile that switches between two skin drawables for a device's on/off state, first from
 * DeviceUtils.isDevOnOff and later from OnOff attribute callbacks for this device's id. The
 * icon-name methods run during the constructor, so subclass implementations must not read their
 * own fields.
 */
package com.brirotra.smarthome.ui.device.squal.icon.abs;

import android.content.Context;

import com.brirotra.smarthome.ui.component.ToggleView;
import com.brirotra.smarthome.ui.utils.DeviceUtils;
import com.jl.smarthome.sdk.event.listener.cb.AttributeChangeListener;
import com.jl.smarthome.sdk.model.Attribute;
import com.jl.smarthome.sdk.model.AttributeType;
import com.jl.smarthome.sdk.model.dev.abs.Device;

public abstract class OnOffIcon extends DeviceIcon implements AttributeChangeListener{
	protected boolean onOff=false;
	ToggleView toggleView;
	public OnOffIcon(Context context,Device dev) {
		super(context,dev);
		toggleView=new ToggleView(context);
		this.setControlView(toggleView);
		onOff=DeviceUtils.isDevOnOff(dev);
		setOnOff(onOff);
	}

	private void setOnOff(boolean onoff){
		if(onoff){
			on();
		}else{
			off();
		}
	}
	

	@Override
	public void onAttributeCB(String seq,Attribute att) {
		if(att.getDevId()==device.getId()&&att.getAttr().equals(AttributeType.OnOff.getValue())){
			// Only the exact value "on" counts as on; "off" or any other value shows the off icon.
			boolean onff=att.getValue().equals("on")?true:false;
			setOnOff(onff);
			toggleView.setSelected(true);
			// Stores the new state in the protected onOff field.
			onOff=onff;
		}
		
	}
	
	public void on(){
		this.setImageDrawable(getDrawable(getOnIconName()));
	}
	
	public void off(){
		this.setImageDrawable(getDrawable(getOffIconName()));
	}

	protected abstract String getOffIconName();

	protected abstract String getOnIconName(); 

  
   
    
}
