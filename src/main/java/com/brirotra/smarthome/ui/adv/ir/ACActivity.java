/*
 * Sends or learns infrared codes for an air conditioner through ten on-screen keys. Each key is a
 * field tagged with @IRIndex; a touch down on a key highlights it and calls onClick, which finds
 * the field holding that view by reflection and starts a SendIRTask with the current MODE, the
 * device and the first index of the tag. The mode button flips MODE between using and learning,
 * and onResultBack turns the reply code into a toast.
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

/**
 * Remote-control screen for an air conditioner: power on/off and eight keys to learn, with the
 * same reflection and mode scheme as the fan screen.
 */
public class ACActivity extends AdvActivity implements View.OnTouchListener, ResultListener {

	/**
	 * Only the id is set, from the dev_id extra, defaulting to -1 when the extra is missing.
	 */
	private Device device = new Device();
    private int MODE = 0;//0 使用红外 1 学习红外

    /**
     * The annotation's first value is the IR index sent for this key; onClick reads it by
     * reflection, and a key whose field lacks it sends nothing.
     */
    @IRIndex(IRSeq.AC_ON)
    private TextView btnPowerOn;

    @IRIndex(IRSeq.AC_OFF)
    private TextView btnPowerOff;

    @IRIndex(IRSeq.AC_BTN1)
    private TextView btnKey1;

    @IRIndex(IRSeq.AC_BTN2)
    private TextView btnKey2;

    @IRIndex(IRSeq.AC_BTN3)
    private TextView btnKey3;

    @IRIndex(IRSeq.AC_BTN4)
    private TextView btnKey4;

    @IRIndex(IRSeq.AC_BTN5)
    private TextView btnKey5;

    @IRIndex(IRSeq.AC_BTN6)
    private TextView btnKey6;

    @IRIndex(IRSeq.AC_BTN7)
    private TextView btnKey7;

    @IRIndex(IRSeq.AC_BTN8)
    private TextView btnKey8;

    private Button btMode;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		device.setId(this.getIntent().getIntExtra("dev_id", -1));
		addContentView(R.layout.ir_ac);
		initUI();
		SkinManager.getInstance().apply(this);
	}

	private void initUI()
    {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.ac);

        btMode = (Button) findViewById(R.id.ll_mode);

        btnPowerOn = (TextView) findViewById(R.id.btnPowerOn);
        btnPowerOff = (TextView) findViewById(R.id.btnPowerOff);
        btnKey1 = (TextView) findViewById(R.id.btnKey1);
        btnKey2 = (TextView) findViewById(R.id.btnKey2);
        btnKey3 = (TextView) findViewById(R.id.btnKey3);
        btnKey4 = (TextView) findViewById(R.id.btnKey4);
        btnKey5 = (TextView) findViewById(R.id.btnKey5);
        btnKey6 = (TextView) findViewById(R.id.btnKey6);
        btnKey7 = (TextView) findViewById(R.id.btnKey7);
        btnKey8 = (TextView) findViewById(R.id.btnKey8);

        // As on the fan screen, keys send from onTouch on ACTION_DOWN and have no click listener.
        TextView[] keys = {btnPowerOn, btnPowerOff, btnKey1, btnKey2, btnKey3, btnKey4, btnKey5, btnKey6, btnKey7, btnKey8};
        for (TextView key : keys)
        {
            key.setOnTouchListener(this);
        }

        btMode.setOnClickListener(this);
    }

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Only the keys have this listener.
		if(event.getAction()==MotionEvent.ACTION_DOWN)
        {
        	// Swaps in the pressed background; UP or CANCEL puts shape_corner back.
        	view.setBackgroundResource(R.drawable.shape_corner1);
        	onClick(view);
        }else if(event.getAction() == MotionEvent.ACTION_UP
        		|| event.getAction() == MotionEvent.ACTION_CANCEL)
        {
        	view.setBackgroundResource(R.drawable.shape_corner);
        }
		// Returning false leaves the event to the view's own touch handling.
		return false;
	}

	@Override
	public void onClick(View v) {
		// The base handling runs first for every click, keys included.
		super.onClick(v);
		if(v.getId() == R.id.ll_mode)
        {
        	if(MODE == 0){
        		MODE = 1;
        		// The button shows the mode now in force: learn in MODE 1, apply in MODE 0.
        		btMode.setText(R.string.learn);
        	}
        	else{
        		MODE = 0;
        		btMode.setText(R.string.apply);
        	}
        }else
        {
        	// getDeclaredFields covers only fields declared in the runtime class, so the key
        	// fields must live in that class.
        	Field[] fields = this.getClass().getDeclaredFields(); //得到所有属性
            for(int i = 0; i < fields.length; i++)
            {
                try
                {
                    // Fields are compared by identity with the clicked view; the loop does not
                    // stop at a match, so every field is read, and an exception on one field only
                    // skips that field.
                    Object o = fields[i].get(this);
                    if (o == v)   //找到了按键对象
                    {
                        IRIndex in = fields[i].getAnnotation(IRIndex.class);
                        if (in != null)
                        {
                            // Only the first entry of the annotation's value is used.
                            int index = in.value()[0];
                            new SendIRTask(MODE, device, index).start();
                        }
                    }
                }catch (Exception e){ }
            }
        }
	}

	@Override
	public void onResultBack(String deviceUUID, Result res) {
		// Replies for the learn op and for sends share codes 0 and 2 but mean different things;
		// any other code shows no toast.
		if(!"ir_learn".equals(res.getOp())){
			if(res.getCode() == 0) showToast(R.string.op_success, Toast.LENGTH_SHORT);
			else if(res.getCode() == 2) showToast(R.string.need_learn, Toast.LENGTH_SHORT);
		}else{
			if(res.getCode() == 0) showToast(R.string.learn_start, Toast.LENGTH_SHORT);
			else if(res.getCode() == 2) showToast(R.string.learn_failed, Toast.LENGTH_SHORT);
		}
	}

}
