/*
 * Runs a television remote screen whose annotated key fields each carry an IRSeq code. onClick
 * finds the pressed view among this class's fields by reflection and starts a SendIRTask with the
 * current MODE. The five centre keys (OK and the four arrows) send on finger-down through onTouch
 * and share one background image, rlCenterBg. Channel, menu, switch, back, the digits, gang and
 * mute send through ordinary clicks. onResultBack turns each Result into a toast.
 */
package com.brirotra.smarthome.ui.adv.ir;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.injor.main.SkinManager;
import com.brirotra.smarthome.R;
import com.brirotra.smarthome.ui.adv.AdvActivity;
import com.jl.smarthome.sdk.event.listener.ResultListener;
import com.jl.smarthome.sdk.model.Result;
import com.jl.smarthome.sdk.model.dev.abs.Device;

import java.lang.reflect.Field;

public class TVActivity extends AdvActivity implements View.OnTouchListener, ResultListener {
	
	/**
	 * Shared by every task started here; the only thing set on it is the id from the launching
	 * intent.
	 */
	private Device device = new Device();
	/**
	 * 0 sends and 1 learns; the value is copied into each SendIRTask when it is created.
	 */
	private int MODE = 0;
	
	/**
	 * Each annotated view below is matched by reference in onClick, and the first element of its
	 * IRIndex is the code sent.
	 */
	@IRIndex(IRSeq.TV_CHANNEL)
    private LinearLayout llChannel;
    
    @IRIndex(IRSeq.TV_MENU)
    private LinearLayout llMenu;
    
    @IRIndex(IRSeq.TV_SWITCH)
    private LinearLayout llSwitch;

    @IRIndex(IRSeq.TV_BACK)
    private LinearLayout llBack;

    @IRIndex(IRSeq.TV_OK)
    private LinearLayout llOK;

    @IRIndex(IRSeq.TV_UP)
    private LinearLayout llUp;

    @IRIndex(IRSeq.TV_DOWN)
    private LinearLayout llDown;

    @IRIndex(IRSeq.TV_LEFT)
    private LinearLayout llLeft;

    @IRIndex(IRSeq.TV_RIGHT)
    private LinearLayout llRight;
    
    /**
     * Digit keys map in order to TV_NUM0 through TV_NUM9, codes 1010 to 1019.
     */
    @IRIndex(IRSeq.TV_NUM0)
    private Button btnNum0;

    @IRIndex(IRSeq.TV_NUM1)
    private Button btnNum1;

    @IRIndex(IRSeq.TV_NUM2)
    private Button btnNum2;

    @IRIndex(IRSeq.TV_NUM3)
    private Button btnNum3;

    @IRIndex(IRSeq.TV_NUM4)
    private Button btnNum4;

    @IRIndex(IRSeq.TV_NUM5)
    private Button btnNum5;

    @IRIndex(IRSeq.TV_NUM6)
    private Button btnNum6;

    @IRIndex(IRSeq.TV_NUM7)
    private Button btnNum7;

    @IRIndex(IRSeq.TV_NUM8)
    private Button btnNum8;

    @IRIndex(IRSeq.TV_NUM9)
    private Button btnNum9;
    
    @IRIndex(IRSeq.TV_GANG)
    private Button btnGang;
    
    @IRIndex(IRSeq.TV_MUTE)
    private Button btnMute;
    
    /**
     * Not annotated; it only switches MODE and never reaches the reflective scan.
     */
    private Button btMode;
    
    /**
     * One background covers the whole centre pad, and onTouch swaps it to show which of OK or the
     * four arrows is held.
     */
    private RelativeLayout rlCenterBg;
    
    /**
     * Declared here, so initUI assigns this field rather than any same-named field in the
     * superclass.
     */
    private TextView tvTitle;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// -1 is the fallback id when the intent has no dev_id extra.
		device.setId(this.getIntent().getIntExtra("dev_id", -1));
        addContentView(R.layout.ir_tv);
        initUI();
        SkinManager.getInstance().apply(this);
	}
	
    private void initUI()
    {
        llChannel = (LinearLayout) findViewById(R.id.ll_remote_control_tv_center_channel);
        llMenu = (LinearLayout) findViewById(R.id.ll_remote_control_tv_center_menu);
        llSwitch = (LinearLayout) findViewById(R.id.ll_remote_control_tv_center_switch);
        llBack = (LinearLayout) findViewById(R.id.ll_remote_control_tv_center_back);
        llUp = (LinearLayout) findViewById(R.id.ll_remote_control_direction_up);
        llDown = (LinearLayout) findViewById(R.id.ll_remote_control_direction_down);
        llLeft = (LinearLayout) findViewById(R.id.ll_remote_control_direction_left);
        llRight = (LinearLayout) findViewById(R.id.ll_remote_control_direction_right);
        llOK = (LinearLayout) findViewById(R.id.ll_remote_control_tv_ok);

        rlCenterBg = (RelativeLayout) findViewById(R.id.rl_remote_control_tv_center);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.tv);

        btnNum0 = (Button) findViewById(R.id.bt_remote_control_tv_0);
        btnNum1 = (Button) findViewById(R.id.bt_remote_control_tv_1);
        btnNum2 = (Button) findViewById(R.id.bt_remote_control_tv_2);
        btnNum3 = (Button) findViewById(R.id.bt_remote_control_tv_3);
        btnNum4 = (Button) findViewById(R.id.bt_remote_control_tv_4);
        btnNum5 = (Button) findViewById(R.id.bt_remote_control_tv_5);
        btnNum6 = (Button) findViewById(R.id.bt_remote_control_tv_6);
        btnNum7 = (Button) findViewById(R.id.bt_remote_control_tv_7);
        btnNum8 = (Button) findViewById(R.id.bt_remote_control_tv_8);
        btnNum9 = (Button) findViewById(R.id.bt_remote_control_tv_9);
        btnGang = (Button) findViewById(R.id.bt_remote_control_tv_gang);
        btnMute = (Button) findViewById(R.id.bt_remote_control_tv_novoice);
        
        btMode = (Button) findViewById(R.id.ll_mode);

        // The centre keys get only touch listeners, so they send on finger-down from onTouch
        // rather than on release.
        llOK.setOnTouchListener(this);
        llUp.setOnTouchListener(this);
        llDown.setOnTouchListener(this);
        llLeft.setOnTouchListener(this);
        llRight.setOnTouchListener(this);

        // These keys send through onClick once Android reports a completed click.
        llChannel.setOnClickListener(this);
        llMenu.setOnClickListener(this);
        llSwitch.setOnClickListener(this);
        llBack.setOnClickListener(this);

        // The mode button has only a click listener, and onTouch has no branch for ll_mode.
        btMode.setOnClickListener(this);

        btnNum0.setOnClickListener(this);
        btnNum1.setOnClickListener(this);
        btnNum2.setOnClickListener(this);
        btnNum3.setOnClickListener(this);
        btnNum4.setOnClickListener(this);
        btnNum5.setOnClickListener(this);
        btnNum6.setOnClickListener(this);
        btnNum7.setOnClickListener(this);
        btnNum8.setOnClickListener(this);
        btnNum9.setOnClickListener(this);
        btnGang.setOnClickListener(this);
        btnMute.setOnClickListener(this);
    }

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int vId = view.getId();
		// On ACTION_DOWN it picks the pad image for the pressed key and then calls onClick at
		// once.
		if(event.getAction()==MotionEvent.ACTION_DOWN)
        {
        	if(vId == R.id.ll_remote_control_tv_ok)
        	{
        		rlCenterBg.setBackgroundResource(R.drawable.ir_tv_btn_pre_1);
        		onClick(view);
        	}else if(vId == R.id.ll_remote_control_direction_up)
        	{
        		rlCenterBg.setBackgroundResource(R.drawable.ir_tv_btn_pre_5);
        		// Example: touching the up arrow shows ir_tv_btn_pre_5 and starts a task for
        		// TV_UP, code 1005.
        		onClick(view);
        	}else if(vId == R.id.ll_remote_control_direction_down)
        	{
        		rlCenterBg.setBackgroundResource(R.drawable.ir_tv_btn_pre_2);
        		onClick(view);
        	}else if(vId == R.id.ll_remote_control_direction_left)
        	{
        		rlCenterBg.setBackgroundResource(R.drawable.ir_tv_btn_pre_4);
        		onClick(view);
        	}else if(vId == R.id.ll_remote_control_direction_right)
        	{
        		rlCenterBg.setBackgroundResource(R.drawable.ir_tv_btn_pre_3);
        		onClick(view);
        	}
        }else if(event.getAction() == MotionEvent.ACTION_UP)
        {
        	// ACTION_UP on any of the five centre keys restores the plain pad image; no other view
        	// here has a touch listener.
        	if(vId == R.id.ll_remote_control_tv_ok
            		|| vId == R.id.ll_remote_control_direction_up
            		|| vId == R.id.ll_remote_control_direction_down
            		|| vId == R.id.ll_remote_control_direction_left
            		|| vId == R.id.ll_remote_control_direction_right)
        	rlCenterBg.setBackgroundResource(R.drawable.ir_tv_btn);
        }
		// Returning false leaves the event unconsumed, so the view's normal touch processing still
		// follows.
		return false;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Toggling flips only MODE and the label; tasks already started keep the mode they were
		// built with.
		if(v.getId() == R.id.ll_mode)
        {
        	if(MODE == 0){
        		MODE = 1;
        		btMode.setText(R.string.learn);
        	}else{
        		MODE = 0;
        		btMode.setText(R.string.apply);
        	}
        }else
        {
        	// Only fields declared on the runtime class are listed; inherited fields are not.
        	Field[] fields = this.getClass().getDeclaredFields(); //得到所有属性
            for(int i = 0; i < fields.length; i++)
            {
                try
                {
                    // This is an identity check against the pressed view; a reflective exception
                    // is skipped, and the loop still visits every field after a match.
                    Object o = fields[i].get(this);
                    if (o == v)   //找到了按键对象
                    {
                        IRIndex in = fields[i].getAnnotation(IRIndex.class);
                        if (in != null)
                        {
                            // Only the first code in the annotation array is used.
                            int index = in.value()[0];
                            // Example: tapping btnMute in learn mode starts SendIRTask(1, device,
                            // 1020), which calls irLearn on a new thread.
                            new SendIRTask(MODE, device, index).start();
                        }
                    }
                }catch (Exception e){ }
            }
        }
	}

	@Override
	public void onResultBack(String deviceUUID, Result res) {
		// The reply's op, not the current MODE, tells a learn from a send, so toggling the mode
		// before the result arrives doesn't change the toast. Codes other than 0 and 2 show no toast.
		if(!"ir_learn".equals(res.getOp())){
			if(res.getCode() == 0) showToast(R.string.op_success, Toast.LENGTH_SHORT);
			else if(res.getCode() == 2) showToast(R.string.need_learn, Toast.LENGTH_SHORT);
		}else{
			if(res.getCode() == 0) showToast(R.string.learn_start, Toast.LENGTH_SHORT);
			else if(res.getCode() == 2) showToast(R.string.learn_failed, Toast.LENGTH_SHORT);
		}		
	}

}
