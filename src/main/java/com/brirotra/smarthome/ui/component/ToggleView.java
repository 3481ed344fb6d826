package com.brirotra.smarthome.ui.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirotra.smarthome.R;
import com.brirotra.smarthome.ui.utils.UIUtils;

/**
 * @ClassName: ToggleView
 * @Description: 开关toggle
 */
public class ToggleView extends LinearLayout {
	private Drawable yesBackground; // 转开时的背景色
	private Drawable noBackgroud; // 转关时的背景色
	private String yesText; // 在开关为转开状态时的文本信息
	private String noText; // 在开关为转关状态时的文本信息
	public boolean isShowHide = false;	 //是否同时显示开和关的文字
	private int yesTextColor;	//开的颜色
	private int noTextColor;  // 关时的颜色
	private float textSize = 16; // 字体大小
	public boolean isYes; // 开关状态


	private LinearLayout linearLayout;
	private TextView tvYes;
	private TextView tvNo;

	public interface ToggleOnclickListener {
		void toggleOnclick(View view);
	}

	ToggleOnclickListener listener;

	@SuppressLint("Recycle")
	public ToggleView(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(context).inflate(R.layout.toggle_view, this, true);

		TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.toggle_attr); //获取自定义属性实例
		yesBackground = t.getDrawable(R.styleable.toggle_attr_yesBackground);
		noBackgroud = t.getDrawable(R.styleable.toggle_attr_noBackground);
		yesText = t.getString(R.styleable.toggle_attr_yesText);
		noText = t.getString(R.styleable.toggle_attr_noText);
		isShowHide = t.getBoolean(R.styleable.toggle_attr_isShowHide, false);
		yesTextColor = t.getColor(R.styleable.toggle_attr_yesTextColor, Color.WHITE);
		noTextColor = t.getColor(R.styleable.toggle_attr_noTextColor,Color.WHITE);
		textSize = t.getDimension(R.styleable.toggle_attr_textSize,TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics()));
		//--初始化控件
		linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
		tvYes = (TextView) findViewById(R.id.tvYes);
		tvNo = (TextView) findViewById(R.id.tvNo);
		
		tvYes.setTypeface(null, Typeface.BOLD);
		tvNo.setTypeface(null, Typeface.BOLD);
		
		tvYes.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		tvNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

		tvYes.setText(yesText);
		tvNo.setText(noText);

		changeStatus();

		t.recycle(); // 回收TypedArray对象
	}

	public ToggleView(Context context) {
		super(context);

		LayoutInflater.from(context).inflate(R.layout.toggle_view, this, true);

		// 初始化控件
		linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
		tvYes = (TextView) findViewById(R.id.tvYes);
		tvNo = (TextView) findViewById(R.id.tvNo);
		
		tvYes.setTypeface(null, Typeface.BOLD);
		tvNo.setTypeface(null, Typeface.BOLD);

		tvYes.setTextSize(textSize);
		tvNo.setTextSize(textSize);
		tvYes.setText(yesText);
		tvNo.setText(noText);

		changeStatus();
	}

	/**
	 * 
	 * @Description 根据开关状态刷新UI
	 */
	public void changeStatus() {
		if (isYes == true) {
			linearLayout.setBackgroundDrawable(yesBackground != null ? yesBackground : UIUtils.getDrawable("dev_op_on"));
			tvYes.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,1));
			tvNo.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,1));
			if(isShowHide){
				//显示关
				tvYes.setTextColor(0xffa8a8a8);//灰色
				tvNo.setTextColor(yesTextColor);
			}else{
				//不显示关
				tvNo.setText("");
				tvYes.setText(yesText);
				tvYes.setTextColor(yesTextColor);
			}

		} else {
			linearLayout
					.setBackgroundDrawable(noBackgroud != null ? noBackgroud : UIUtils.getDrawable("dev_op_off"));
			tvYes.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,1));
			tvNo.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,1));
			if(isShowHide){
				tvYes.setTextColor(yesTextColor);
				tvNo.setTextColor(0xffa8a8a8);//灰色
			}else{
				//不显示开
				tvYes.setText("");
				tvNo.setText(noText);
				tvNo.setTextColor(noTextColor);	
			}
		}

	}

	/**
	 * 设置yesText控件的text
	 * 
	 * @param yesText
	 */
	public void setYesText(int yesText) {
		this.yesText = getResources().getString(yesText);
		tvYes.setText(yesText);
	}

	public void setYesText(String yesText) {
		this.yesText = yesText;
		tvYes.setText(yesText);
	}

	/**
	 * 设置noText控件的text
	 * 
	 * @param noText
	 */
	public void setNoText(int noText) {
		this.noText = getResources().getString(noText);
		tvNo.setText(noText);
	}

	public void setNoText(String noText) {
		this.noText = noText;
		tvNo.setText(noText);
	}

	/**
	 * 修改yes时的开关背景
	 * 
	 * @param id
	 */
	public void setYesBackground(int id) {
		linearLayout.setBackgroundResource(id);
	}

	public void setYesBackground(Drawable background) {
		linearLayout.setBackgroundDrawable(background);
	}

	/**
	 * 修改 off时的开关背景
	 * 
	 * @param id
	 */
	public void setNoBackground(int id) {
		linearLayout.setBackgroundResource(id);
	}

	public void setNoBackground(Drawable background) {
		linearLayout.setBackgroundDrawable(background);
	}

	public void setYestTextColor(int yesColor) {
		tvYes.setTextColor(yesColor);
	}

	public void setNotTextColor(int notColor) {
		tvNo.setTextColor(notColor);
	}

	/**
	 * 外部修改开关状态
	 * 
	 * @param newStatus
	 */
	public void setYes(boolean newStatus) {
		isYes = newStatus;
		changeStatus();
	}

	/**
	 * 外部判断开关状态
	 * 
	 * @return isYes
	 */
	public boolean isYes() {
		return isYes;
	}

	/**
	 * 设置开关监听
	 * 
	 * @Title: setToggleOnclickListener
	 * @param click
	 * @return void
	 */
	public void setToggleOnclickListener(ToggleOnclickListener click) {
		listener = click;
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.toggleOnclick(v);
			}
		});
	}
}
