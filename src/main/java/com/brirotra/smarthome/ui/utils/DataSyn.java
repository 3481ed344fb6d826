package com.brirotra.smarthome.ui.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.brirotra.smarthome.R;
import com.brirotra.smarthome.ui.component.CustomDialog;
import com.jl.smarthome.sdk.APIImpl;
import com.jl.smarthome.sdk.event.listener.DeviceListListener;
import com.jl.smarthome.sdk.event.listener.ModeListListener;
import com.jl.smarthome.sdk.event.listener.RoomListListener;
import com.jl.smarthome.sdk.model.Mode;
import com.jl.smarthome.sdk.model.Room;
import com.jl.smarthome.sdk.model.dev.abs.Device;

import java.util.ArrayList;

public class DataSyn implements DeviceListListener, ModeListListener, RoomListListener{

	/**
	 * Holds the sequence ids of requests still waiting for a reply. It is written from the worker
	 * thread and from the listener callbacks under its own lock; the worker holds it while it sends
	 * a request and adds its id, so a quick reply finds the id.
	 */
	private ArrayList<String> synFlags = new ArrayList<String>();
	/** Requests of this sync not answered yet, counted before the first is sent. */
	private int synCount;
	
	private CustomDialog dataSynWaitDialog;
	private ProgressBar progressBar;
	private Activity act;

	private boolean synDevice = true;
	private boolean synMode = true;
	private boolean synRoom = true;
	private boolean showWaitDialog = true;
	public DataSyn(Activity act) {
		this.act = act;
	}
	
	public boolean isSynDevice() {
		return synDevice;
	}

	public void setSynDevice(boolean synDevice) {
		this.synDevice = synDevice;
	}

	public boolean isSynMode() {
		return synMode;
	}

	public void setSynMode(boolean synMode) {
		this.synMode = synMode;
	}

	public boolean isSynRoom() {
		return synRoom;
	}

	public void setSynRoom(boolean synRoom) {
		this.synRoom = synRoom;
	}

	public void setShowWaitDialog(boolean show) {
		showWaitDialog = show;
	}

	/**
	 * The listener is registered before the requests are sent, so replies that come back quickly
	 * are not lost. The 200 ms gaps space out the requests.
	 */
	public void start() {
		APIImpl.getInstance().addListener(this);
		synFlags.clear();
		synCount = (synDevice ? 1 : 0) + (synMode ? 1 : 0) + (synRoom ? 1 : 0);
		new Thread() {
			@Override
			public void run() {
				if (synDevice) {
					// -2 is passed through to getDevList unchanged.
					synchronized (synFlags) {
						synFlags.add(APIImpl.getInstance().getDevList(-2).getSeq());
					}
					try {
						Thread.sleep(200);
					} catch (Exception e) {
					}
				}
				if (synMode) {
					synchronized (synFlags) {
						synFlags.add(APIImpl.getInstance().getModeList().getSeq());
					}
					try {
						Thread.sleep(200);
					} catch (Exception e) {
					}
				}
				if (synRoom) {
					synchronized (synFlags) {
						synFlags.add(APIImpl.getInstance().getRoomList().getSeq());
					}
				}
			}
		}.start();

		if (showWaitDialog) {
			progressBar = new ProgressBar(act);
			dataSynWaitDialog = new CustomDialog.Builder(act)
					.setTitle(R.string.data_syn)
					.setContentView(progressBar)
					.setPositiveButton(null, null)
					.setNegativeButton(
							R.string.cancel,
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) { // 取消数据同步
									dialog.cancel();
								}
							}).create();
			progressBar.setMax(100);
			// Reflection clears a private ProgressBar flag so that the bar can show determinate
			// progress.
			BeanUtils.setFieldValue(progressBar, "mOnlyIndeterminate",  new Boolean(false));
			progressBar.setIndeterminate(false);
			progressBar.setProgressDrawable(act.getResources().getDrawable(android.R.drawable.progress_horizontal));
			progressBar.setIndeterminateDrawable(act.getResources().getDrawable(android.R.drawable.progress_indeterminate_horizontal));
			progressBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIUtils.dip2px(act, 10), 16));
			dataSynWaitDialog.setCanceledOnTouchOutside(false);
			// Back or Cancel closes the dialog, but the sync requests keep running and the
			// listener stays registered until their replies have come.
			dataSynWaitDialog.setCancelable(true);
			dataSynWaitDialog.show();
		}
	}

	@Override
	public void onRoomListBack(String seq, ArrayList<Room> rooms) {
		synchronized (synFlags) {
			if (synFlags.remove(seq) && --synCount == 0) {
				APIImpl.getInstance().removeListener(this);
			}
		}
		// The dialog closes, and the listener is removed, when every request of this sync has had
		// its reply.
		if (synCount == 0 && showWaitDialog) {
			dataSynWaitDialog.dismiss();
		}
		setProgress();
	}

	@Override
	public void onModeListBack(String seq, ArrayList<Mode> modes) {
		synchronized (synFlags) {
			if (synFlags.remove(seq) && --synCount == 0) {
				APIImpl.getInstance().removeListener(this);
			}
		}
		if (synCount == 0 && showWaitDialog) {
			dataSynWaitDialog.dismiss();
		}
		setProgress();
	}

	@Override
	public void onDeviceListBack(String seq, ArrayList<Device> devices) {
		synchronized (synFlags) {
			if (synFlags.remove(seq) && --synCount == 0) {
				APIImpl.getInstance().removeListener(this);
			}
		}
		if (synCount == 0 && showWaitDialog) {
			dataSynWaitDialog.dismiss();
		}
		setProgress();
	}

	/**
	 * Each finished request adds 33, so three replies give 99 rather than 100. This assumes all
	 * three lists are requested; with fewer, the bar starts higher.
	 */
	public void setProgress() {
		if (showWaitDialog) {
			progressBar.setProgress((3-synCount)*33);
		}
	}
}
