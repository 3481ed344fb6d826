package com.brirotra.smarthome.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirotra.smarthome.R;
import com.jl.smarthome.sdk.cache.db.DBManager;

/**
 * @ClassName: WarnMsgTip
 * @Description: 警报通知的ＴＩＰ
 */
public class WarnMsgTip extends LinearLayout {
	private TextView tvTip;

	private void initUI(Context context){
		View view = LayoutInflater.from(context).inflate(R.layout.warn_msg_tip, this, true);
		tvTip = (TextView) view.findViewById(R.id.tvTip);
		refresh();
		
	}
	
	public WarnMsgTip(Context context) {
		super(context);
		initUI(context);
	}

	public WarnMsgTip(Context context, AttributeSet attrs) {
		super(context,attrs);
		initUI(context);
	}
	
	public void refresh(){
		int count = DBManager.getInstance().WarningMessage_UnReadCount();
		tvTip.setText(count + "");
		if(count == 0){
			tvTip.setVisibility(View.GONE);
		}else{
			tvTip.setVisibility(View.VISIBLE);
		}
	}
	

	public void removeListeners(){
		
	}

}
