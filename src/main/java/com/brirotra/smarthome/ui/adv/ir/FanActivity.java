/*
 * Runs a fan remote screen whose five keys each carry an IRSeq code in an IRIndex annotation.
 * Pressing a key starts a SendIRTask that either sends or learns that code for the Device,
 * depending on MODE. onTouch shows the pressed look and calls onClick on finger-down. onClick
 * finds the pressed key by scanning this class's fields, and onResultBack turns each Result into a
 * toast.
 */
package com.brirotra.smarthome.ui.adv.ir;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.injor.main.SkinManager;
import com.brirotra.smarthome.R;
import com.brirotra.smarthome.ui.adv.AdvActivity;
import com.jl.smarthome.sdk.event.listener.ResultListener;
import com.jl.smarthome.sdk.model.Result;
import com.jl.smarthome.sdk.model.dev.abs.Device;

import java.lang.reflect.Field;

public class FanActivity extends AdvActivity implements View.OnTouchListener, ResultListener {
	
	/**
	 * One Device is shared by every SendIRTask started here; only its id is ever set.
	 */
	private Device device = new Device();
    /**
     * Read when each task is built, so a toggle affects only later presses.
     */
    private int MODE = 0;//0 使用红外 1 学习红外
    
    /**
     * The annotation value is the code this key sends; onClick reads only its first element.
     */
    @IRIndex(IRSeq.FAN_POWER_ON)
    private TextView btnPowerOn;
    
    @IRIndex(IRSeq.FAN_POWER_OFF)
    private TextView btnPowerOff;
    
    @IRIndex(IRSeq.FAN_WIND_TYPE)
    private TextView btnWindType;
    
    @IRIndex(IRSeq.FAN_TIMER)
    private TextView btnTimer;
    
    @IRIndex(IRSeq.FAN_TRANS)
    private TextView btnTrans;
    
    private Button btMode;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before addContentView, so the id is in place before any key can be pressed.
		device.setId(this.getIntent().getIntExtra("dev_id", -1));
		addContentView(R.layout.ir_fan);
		initUI();
		SkinManager.getInstance().apply(this);
	}
	
	private void initUI()
    {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.fan);

        btMode = (Button) findViewById(R.id.ll_mode);
        
        btnPowerOn =(TextView) findViewById(R.id.btnPowerOn);
        btnPowerOff =(TextView) findViewById(R.id.btnPowerOff);
        btnWindType =(TextView) findViewById(R.id.btnWindType);
        btnTimer =(TextView) findViewById(R.id.btnTimer);
        btnTrans =(TextView) findViewById(R.id.btnTrans);
        
        
        // The five keys get only touch listeners, so they send from onTouch's ACTION_DOWN branch,
        // not from a click.
        btnPowerOn.setOnTouchListener(this);
        btnPowerOff.setOnTouchListener(this);
        btnWindType.setOnTouchListener(this);
        btnTimer.setOnTouchListener(this);
        btnTrans.setOnTouchListener(this);

        // onTouch has no branch for ll_mode, so touching it does nothing there and the mode
        // toggles only through the click listener.
        btMode.setOnTouchListener(this);
        btMode.setOnClickListener(this);
    }

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int vId = view.getId();
		if(event.getAction()==MotionEvent.ACTION_DOWN)
        {
        	if(vId == R.id.btnPowerOn)
        	{
        		btnPowerOn.setBackgroundResource(R.drawable.shape_corner1);
        		// Calls onClick directly, so the code goes out as soon as the finger lands rather
        		// than on release.
        		onClick(view);
        	}else if(vId == R.id.btnPowerOff)
        	{
        		btnPowerOff.setBackgroundResource(R.drawable.shape_corner1);
        		onClick(view);
        	}else if(vId == R.id.btnWindType)
        	{
        		btnWindType.setBackgroundResource(R.drawable.shape_corner1);
        		onClick(view);
        	}else if(vId == R.id.btnTimer)
        	{
        		btnTimer.setBackgroundResource(R.drawable.shape_corner1);
        		onClick(view);
        	}else if(vId == R.id.btnTrans)
        	{
        		btnTrans.setBackgroundResource(R.drawable.shape_corner1);
        		onClick(view);
        	}
        }else if(event.getAction() == MotionEvent.ACTION_UP
        		|| event.getAction() == MotionEvent.ACTION_CANCEL)
        {
        	// UP and CANCEL both restore the normal shape, so a cancelled gesture doesn't leave
        	// the key highlighted.
        	if(vId == R.id.btnPowerOn)
        	{
        		btnPowerOn.setBackgroundResource(R.drawable.shape_corner);
        	}else if(vId == R.id.btnPowerOff)
        	{
        		btnPowerOff.setBackgroundResource(R.drawable.shape_corner);
        	}else if(vId == R.id.btnWindType)
        	{
        		btnWindType.setBackgroundResource(R.drawable.shape_corner);
        	}else if(vId == R.id.btnTimer)
        	{
        		btnTimer.setBackgroundResource(R.drawable.shape_corner);
        	}else if(vId == R.id.btnTrans)
        	{
        		btnTrans.setBackgroundResource(R.drawable.shape_corner);
        	}
        }
		// Returning false leaves the event unconsumed, so the view's own touch handling still runs
		// afterwards.
		return false;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Example: MODE 0 becomes 1 and the label reads learn; the next press goes back to 0 and
		// apply.
		if(v.getId() == R.id.ll_mode)
        {
        	if(MODE == 0){
        		MODE = 1;
        		btMode.setText(R.string.learn);
        	}
        	else{
        		MODE = 0;
        		btMode.setText(R.string.apply);
        	}
        }else
        {
        	// Lists only fields declared directly on the runtime class, not inherited ones.
        	Field[] fields = this.getClass().getDeclaredFields(); //得到所有属性
            for(int i = 0; i < fields.length; i++)
            {
                try
                {
                    // Matches by reference against the pressed view; any reflective exception is
                    // swallowed and the loop moves on to the next field.
                    Object o = fields[i].get(this);
                    if (o == v)   //找到了按键对象
                    {
                        IRIndex in = fields[i].getAnnotation(IRIndex.class);
                        if (in != null)
                        {
                            int index = in.value()[0];
                            // Example: pressing btnTimer in apply mode starts SendIRTask(0,
                            // device, 3003), which calls irApply on a new thread.
                            new SendIRTask(MODE, device, index).start();
                        }
                    }
                }catch (Exception e){ }
            }
        }
	}

	@Override
	public void onResultBack(String deviceUUID, Result res) {
		// Picks the message set by the reply's op, so toggling before the result arrives doesn't
		// change it. Code 0 is success, 2 is need-learn or learn-failed; other codes show
		// nothing.
		if(!"ir_learn".equals(res.getOp())){
			if(res.getCode() == 0) showToast(R.string.op_success, Toast.LENGTH_SHORT);
			else if(res.getCode() == 2) showToast(R.string.need_learn, Toast.LENGTH_SHORT);
		}else{
			if(res.getCode() == 0) showToast(R.string.learn_start, Toast.LENGTH_SHORT);
			else if(res.getCode() == 2) showToast(R.string.learn_failed, Toast.LENGTH_SHORT);
		}		
	}

}
