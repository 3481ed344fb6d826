/*
 * Base camera view: a FrameLayout holding one RelativeLayout container in which a loading
 * placeholder, the subclass's video view, the camera name and the control panels are stacked. play
 * swaps the placeholder for the view from getVideoView, inserted at index 0 so panels and name
 * draw on top, and stop swaps it back for a fresh placeholder. Touches go to a GestureDetector: a
 * single tap plays or stops, a long press shows or hides the panels, and a Handler hides them
 * again 4 seconds later unless a panel click restarts that timer.
 */
package com.brirotra.smarthome.ui.camera;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirotra.smarthome.R;
import com.brirotra.smarthome.ui.utils.UIUtils;
import com.jl.smarthome.sdk.model.dev.IPCamera;

import java.io.File;

/**
 * 
 * Base class of the camera views
 *
 */
public abstract class CameraViewBase extends FrameLayout implements ICamera,
View.OnTouchListener{
	
	/**
	 * Fixed storage paths; the static block below creates both directories when the class is first
	 * loaded, before any instance exists.
	 */
	public static String VIDEO_PATH = "/sdcard/brirotra/video/";
	public static String SHOT_PATH="/sdcard/brirotra/camerashot/";
	
	static{
		File file = new File(VIDEO_PATH);
		if (!file.exists()) {
			file.mkdirs();
		}
		file = new File(SHOT_PATH);
		if (!file.exists()) {
			file.mkdirs();
		}
	}
	
	/**
	 * Panel ids passed to ControlPanelBottom.showView and ControlPanelUp.showView: 0 shows the
	 * control buttons, 1 the preset point buttons.
	 */
	public static final int CONTROL_PANNEL=0;
	public static final int PRESETPOINT_PANNEL=1;
	private Context ctx = null;
	private boolean isMaxFullSc = false;// 是否全屏
	public IPCamera cameraInfo;
	protected ControlPanelBottom controlPanelBottom;// 底部控制面板（旧版本的）
	protected NewControlPanelBottom newcontrolPanelBottom;// 底部控制面板(新版本的)
	protected ControlPanelUp controlPanelUp;// 顶部控制面板
	/**
	 * 是否在播放摄像头
	 */
	protected boolean isPlaying = false;
	private RelativeLayout lyContainer;
	private TextView tvName;// 摄像头名字
	private LinearLayout loading;// 摄像头背景图与Loading
	private View videoViewRef;// 用户存放摄像头播放的视频的控件
	
	/**
	 * Posts through handler1 instead of touching the view directly, so it may be called from any
	 * thread; the visibility change runs on the thread whose Looper the handler was bound to.
	 */
	protected void showLoading(boolean flag){
		Message msg=handler1.obtainMessage();
		msg.arg1=flag?1:0;
		msg.sendToTarget();
	}
	
	public void setNameVisiable(boolean flag){
		tvName.setVisibility(flag?VISIBLE:INVISIBLE);
	}
	
	public void setExpandOrcollapseVisiable(boolean visiable){
		
	}

	/**
	 * Builds an empty frame: the container, panels, name label and gesture detector are never
	 * created, so play, stop and touch handling need the three-argument constructor.
	 */
	public CameraViewBase(Context context) {
		super(context);
	}

	/**
	 * The handler fields are initialised after super and before this body, so listeners set up
	 * here can use them; both Handlers bind to the constructing thread's Looper.
	 */
	public CameraViewBase(final Context context, final String channelName, IPCamera cameraif) {
		super(context);
		ctx = context;
		cameraInfo = cameraif;
		LinearLayout.LayoutParams params_content;
		RelativeLayout.LayoutParams param;
		FrameLayout ly = new FrameLayout(context);

		params_content = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);

		lyContainer = new RelativeLayout(context);
		addView(lyContainer, params_content);

		params_content = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);

		loading = new LinearLayout(context);
		loading.setBackgroundResource(R.drawable.camera_init);
		loading.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				play();
			}
		});
		lyContainer.addView(loading, params_content);

		// 底部控制面板
		newcontrolPanelBottom = new NewControlPanelBottom(context, this, cameraif.getUuid());
		// Panel height is 50 dp converted to pixels; the width matches the parent.
		param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, UIUtils.dip2px(context, 50));
		param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);// 底端对齐
		lyContainer.addView(newcontrolPanelBottom, param);
		// Each panel click cancels the pending hide message (what 0) and schedules a new one, so
		// the panel stays up until 4000 ms after the last click.
		newcontrolPanelBottom.setControlListener(new ControlListener() {

			@Override
			public void onControl(View view, boolean isenablePTZ) {
				handler.removeMessages(0);
				Message msg = handler.obtainMessage();
				msg.what = 0;
				handler.sendMessageDelayed(msg, 4000);
			}
		});

		// 摄像头名字
		try {
			// Failures building the label are caught so construction continues; the label shows
			// the camera uuid at the left edge.
			tvName = new TextView(context);
			tvName.setText(cameraif.getUuid());
			tvName.setTextColor(UIUtils.getColor("text_color"));
			param = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			param.rightMargin = 10;
			param.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			lyContainer.addView(tvName, param);
		} catch (Exception e) {
		}
		lyContainer.setOnTouchListener(this);

		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// isPlaying is not assigned anywhere in this class, so the tap's choice between
				// stop and play follows whatever state a subclass keeps.
				if (isPlaying) {
					stop();
				} else {
					play();
				}
				return super.onSingleTapUp(e);
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				return super.onDoubleTap(e);
			}

			@Override
			public void onLongPress(MotionEvent e) {
				// isVisiable true means the panels are hidden: this branch shows them and
				// schedules the 4000 ms auto-hide, the other hides them at once and cancels the
				// timer.
				if (isVisiable) {
					if (isMaxFullSc) {
						controlPanelBottom.setVisibility(View.VISIBLE);
						controlPanelUp.setVisibility(View.VISIBLE);
					} else {
						newcontrolPanelBottom.setVisibility(View.VISIBLE);
					}
					Message msg = handler.obtainMessage();
					msg.what = 0;
					handler.sendMessageDelayed(msg, 4000);
					isVisiable = false;
					setNameVisiable(true);
				} else {
					if (isMaxFullSc) {
						controlPanelBottom.setVisibility(View.GONE);
						controlPanelUp.setVisibility(View.GONE);
					} else {
						newcontrolPanelBottom.setVisibility(View.GONE);
					}
					handler.removeMessages(0);
					isVisiable = true;
					setNameVisiable(true);
				}
				super.onLongPress(e);
			}

		});
	}

	/**
	 * Subclasses create the widget that renders video; it is called on every play, and its result
	 * is added to the container each time.
	 */
	protected abstract View getVideoView(Context ctx, String channelName, IPCamera cameraif);

	@Override
	public View getView() {
		return null;
	}

	@Override
	public ICamera getCurrent() {
		return null;
	}

	@Override
	public void play() {
		if (loading != null) {
			lyContainer.removeView(loading);
		}
		videoViewRef = getVideoView(getContext(), "", cameraInfo);
		lyContainer.addView(videoViewRef, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void toggleIR() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void stop() {
		// Removes the current video view and the old placeholder, then adds a new placeholder, so
		// after stop the container holds placeholder, panels and name but no video.
		if (videoViewRef != null) {
			lyContainer.removeView(videoViewRef);
		}
		if (loading != null) {
			lyContainer.removeView(loading);
		}
		LinearLayout.LayoutParams params_content;
		params_content = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);

		loading = new LinearLayout(getContext());
		loading.setBackgroundResource(R.drawable.camera_init);
		loading.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				play();
			}
		});
		lyContainer.addView(loading, params_content);
	}

	@Override
	public void destory() {

	}

	@Override
	public void enableSound(boolean flag) {

	}

	@Override
	public void setChannel(int channel) {

	}

	@Override
	public void setActWidth(int actWidth) {

	}

	@Override
	public void setActHeight(int actHeight) {

	}

	@Override
	public void setFullScreen(boolean isFullScreen) {

	}

	@Override
	public IPCamera getInfo() {
		return cameraInfo;
	}

	@Override
	public boolean isPlaying() {
		return isPlaying;
	}

	@Override
	public void check() {
	}

	@Override
	public boolean canRecord() {

		return false;
	}

	@Override
	public void startRecord() {

	}

	@Override
	public void stopRecord() {

	}

	@Override
	public void startAudio() {

	}

	@Override
	public void stopAudio() {

	}

	@Override
	public void startTalk() {

	}

	@Override
	public void stopTalk() {
	}

	@Override
	public void screenShot() {
	}

	@Override
	public boolean canPTZ() {

		return false;
	}

	@Override
	public void moveBottomRight() {
	}

	@Override
	public void moveDown() {
	}

	@Override
	public void moveBottomLeft() {
	}

	@Override
	public void moveLeft() {
	}

	@Override
	public void moveTopLeft() {
	}

	@Override
	public void moveUp() {
	}

	@Override
	public void moveTopRight() {
	}

	@Override
	public void moveRight() {
	}

	/**
	 * arg1 of 1 makes the placeholder visible; any other value hides it with GONE.
	 */
	private Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loading.setVisibility(msg.arg1 == 1 ? VISIBLE : GONE);
		}
	};

	// 延时隐藏控制面板
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// Only what 0 is ever sent; the panels matching the current screen mode are hidden,
			// and isVisiable returns to true so the next long press shows them again.
			if (!isMaxFullSc) {
				newcontrolPanelBottom.setVisibility(View.GONE);
			} else {
				controlPanelBottom.setVisibility(View.GONE);
				controlPanelUp.setVisibility(View.GONE);
			}
			isVisiable = true;
			setNameVisiable(true);
			super.handleMessage(msg);
		}
	};

	/**
	 * True when the next long press should show the panels; set false once shown, and back to true
	 * by the hide timer or a hiding long press.
	 */
	private boolean isVisiable = true;
	private GestureDetector mGestureDetector;

	@Override
	public boolean onTouch(View v, android.view.MotionEvent event) {
		// Returning true consumes every event, including ACTION_DOWN, so the container keeps
		// receiving the rest of each gesture and the detector can recognise taps and long presses.
		mGestureDetector.onTouchEvent(event);
		return true;
	}

	/**
	 * 全屏与小屏幕切换
	 * 
	 * @param isFull
	 */
	public void changeToFullScreen(boolean isFull) {
		// Only one panel set is attached at a time: the small bottom panel, or the full-screen top
		// and bottom pair.
		isMaxFullSc = isFull;
		if (isFull) {
			if (newcontrolPanelBottom != null) {
				lyContainer.removeView(newcontrolPanelBottom);
			}
			addUpAndBottomView();
		} else {
			// Exceptions here, such as IllegalStateException from adding a panel that is still
			// attached, are caught and printed.
			try {
				lyContainer.removeView(controlPanelUp);
				lyContainer.removeView(controlPanelBottom);
				addButomView();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 添加视频窗口底部面板和头部面板
	private void addUpAndBottomView() {
		RelativeLayout.LayoutParams pab = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				UIUtils.dip2px(ctx, 50));
		pab.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		// Panels are built once and reused: later calls only re-add the existing instance with
		// fresh layout params, keeping the listener set on creation.
		if (controlPanelBottom == null) {
			controlPanelBottom = new ControlPanelBottom(ctx, this,cameraInfo.getUuid());
			lyContainer.addView(controlPanelBottom, pab);
			controlPanelBottom.setControlListener(new ControlListener() {

				@Override
				public void onControl(View view, boolean isenablePTZ) {
					handler.removeMessages(0);
					Message msg = handler.obtainMessage();
					msg.what = 0;
					handler.sendMessageDelayed(msg, 4000);
				}
			});
		} else {
			lyContainer.addView(controlPanelBottom, pab);
		}

		RelativeLayout.LayoutParams pat = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				UIUtils.dip2px(ctx, 50));
		pat.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		if (controlPanelUp == null) {
			controlPanelUp = new ControlPanelUp(ctx, this, cameraInfo.getUuid());
			lyContainer.addView(controlPanelUp, pat);
			controlPanelUp.setControlListener(new ControlListener() {

				@Override
				public void onControl(View view, boolean isenablePTZ) {
					handler.removeMessages(0);
					Message msg = handler.obtainMessage();
					msg.what = 0;
					handler.sendMessageDelayed(msg, 4000);
					// Both panels switch together so the top and bottom rows always show the same
					// mode: preset points or control buttons.
					if (view.getId() == R.id.show_presetpoint) {
						controlPanelBottom.showView(PRESETPOINT_PANNEL);
						controlPanelUp.showView(PRESETPOINT_PANNEL);
					} else if (view.getId() == R.id.hide_presetpoint) {
						controlPanelBottom.showView(CONTROL_PANNEL);
						controlPanelUp.showView(CONTROL_PANNEL);
					}
				}
			});
		} else {
			lyContainer.addView(controlPanelUp, pat);
		}

	}

	// 添加视频窗口底部面板
	private void addButomView() {
		RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				UIUtils.dip2px(ctx, 50));
		pa.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		if (newcontrolPanelBottom == null) {
			newcontrolPanelBottom = new NewControlPanelBottom(ctx, this,cameraInfo.getUuid());
			lyContainer.addView(newcontrolPanelBottom, pa);
			newcontrolPanelBottom.setControlListener(new ControlListener() {

				@Override
				public void onControl(View view, boolean isenablePTZ) {
					handler.removeMessages(0);
					Message msg = handler.obtainMessage();
					msg.what = 0;
					handler.sendMessageDelayed(msg, 4000);
				}
			});
		} else {
			lyContainer.addView(newcontrolPanelBottom, pa);
		}
	}

}
