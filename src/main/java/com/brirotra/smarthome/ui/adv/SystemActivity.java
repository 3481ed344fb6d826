/*
 * Settings screen that shows the version and time, edits the SHC IP, changes the user password and
 * sets a camera resolution. Version, time and password results arrive asynchronously through
 * listener callbacks that fill the text views or show a toast. The IP typed into the field is
 * saved to Config and to preferences only when the user leaves with back. The resolution seek bar
 * shows the stored preference value inverted.
 */
package com.brirotra.smarthome.ui.adv;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.injor.main.SkinManager;
import com.brirotra.smarthome.R;
import com.brirotra.smarthome.ui.component.CustomDialog;
import com.brirotra.smarthome.ui.dialog.SHCSearchDialog;
import com.brirotra.smarthome.ui.utils.SPUtils;
import com.jl.smarthome.sdk.APIImpl;
import com.jl.smarthome.sdk.config.Config;
import com.jl.smarthome.sdk.event.listener.ResultListener;
import com.jl.smarthome.sdk.event.listener.SystemTimeListener;
import com.jl.smarthome.sdk.event.listener.SystemVersionListener;
import com.jl.smarthome.sdk.model.Result;

import java.lang.reflect.Field;

public class SystemActivity extends AdvActivity implements
		SHCSearchDialog.OnSHCCheckedListener, SystemVersionListener, SystemTimeListener,
		ResultListener, SeekBar.OnSeekBarChangeListener {
	private TextView tvDate;
	private TextView tvTime;
	private TextView tvVersion;
	private EditText etSHCIP;
	private Button btnSearch;
	private Button btnUpdatePwd;
	private SeekBar sbResolution;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.menu_setting);
		addContentView(R.layout.view_system);
		tvDate = (TextView) findViewById(R.id.tvDate);
		tvTime = (TextView) findViewById(R.id.tvTime);
		tvVersion = (TextView) findViewById(R.id.tvVersion);
		etSHCIP = (EditText) findViewById(R.id.etSHCIP);
		btnSearch = (Button) findViewById(R.id.btnSearch);
		sbResolution = (SeekBar) findViewById(R.id.sbResolution);
		btnSearch.setOnClickListener(this);
		btnUpdatePwd = (Button) findViewById(R.id.btnUpdatePwd);
		btnUpdatePwd.setOnClickListener(this);
		sbResolution.setOnSeekBarChangeListener(this);
		etSHCIP.setText(Config.getConfig().getShcIp());
		// Both answers arrive later, through onSystemVersionBack and onSystemTimeBack.
		APIImpl.getInstance().getVersion();
		APIImpl.getInstance().getTime();
		// The stored value is shown inverted: the default 5 gives progress 0 and a stored 2 gives
		// progress 3, and onStopTrackingTouch writes 5 minus the progress back.
		sbResolution.setProgress(5 - SPUtils.getApplicationIntValue(this,
				"camera", "home_resolution", 5));
		SkinManager.getInstance().apply(this);
	}

	@Override
	public void onClick(View v) {
		// The superclass handles its own clicks first; only the two buttons here are matched
		// below.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btnSearch:
			SHCSearchDialog dialog = new SHCSearchDialog(this);
			dialog.setOnSHCCheckedListener(this);
			dialog.show();
			break;
		case R.id.btnUpdatePwd:
			// 创建一个View
			LayoutInflater factory = LayoutInflater.from(this);
			final View textEntryView = factory.inflate(
					R.layout.user_updatepwd, null);
			// 创建对话框
			CustomDialog dlg = new CustomDialog.Builder(this)
					.setTitle("用户密码修改")
					.setContentView(textEntryView)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									String userName = ((EditText) textEntryView
											.findViewById(R.id.username_edit))
											.getText().toString();
									String passWordOld = ((EditText) textEntryView
											.findViewById(R.id.password_old_edit))
											.getText().toString();
									String passWordNew = ((EditText) textEntryView
											.findViewById(R.id.password_new_edit))
											.getText().toString();
									// If any field is empty, a toast is shown and the dialog is
									// kept open; otherwise the dialog is allowed to close and the
									// request is sent, with its result arriving in onResultBack as
									// op update_pwd.
									if (userName.equals("")
											|| passWordOld.equals("")
											|| passWordNew.equals("")) {
										showToast("不能输入空用户名或者密码!",
												Toast.LENGTH_LONG);
										dismissDialog(dialog, false);
									} else {
										dismissDialog(dialog, true);
										APIImpl.getInstance().updatePwd(
												userName, passWordOld,
												passWordNew);
									}
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// Sets the flag back first so that the dismiss below really
									// closes the dialog, even after an earlier empty-field attempt
									// set it to false.
									dismissDialog(dialog, true);
									dialog.dismiss();
								}
							}).create();
			dlg.show();
			break;
		default:
			break;
		}
	}

	/**
	 * 反射修改dialog是否可以关闭
	 */
	public void dismissDialog(DialogInterface dialog, boolean show) {
		// With the superclass's private mShowing flag set to false, the framework treats the
		// dialog as already hidden, so the button's automatic dismiss does nothing and the dialog
		// stays open; true lets it close again, and any reflection failure is ignored.
		try {
			Field field = dialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialog, show);
		} catch (Exception e) {

		}
	}

	@Override
	public void onSystemVersionBack(String seq, String version) {
		tvVersion.setText(version);
	}

	@Override
	public void onSystemTimeBack(String seq, String time) {
		// The time string must split on a single space into exactly two parts, date and time; any
		// other count leaves both fields as they were.
		String[] times = time.split(" ");
		if (times.length == 2) {
			tvDate.setText(times[0]);
			tvTime.setText(times[1]);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Saves whatever the field holds, changed or not, to the shared Config and to preferences
		// for the next start.
		Config.getConfig().setShcIp(etSHCIP.getText().toString());
		SPUtils.setApplicationStringValue(this, "config", "shc_ip", Config
				.getConfig().getShcIp());
		showToast(R.string.restart_apply, Toast.LENGTH_SHORT);
	}

	@Override
	public void onSHCChecked(String ip) {
		if (ip != null) {
			etSHCIP.setText(ip);
		}
	}

	@Override
	public void onResultBack(String uuid, Result result) {
		// Only password-change results are handled here, and code 0 counts as success.
		if (result.getOp().equals("update_pwd")) {
			if (result.getCode() == 0) {
				showToast("密码修改成功!", Toast.LENGTH_LONG);
			} else {
				showToast("密码修改失败!", Toast.LENGTH_LONG);
			}
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Saves the inverse of the bar position, e.g. progress 3 is stored as 2.
		int value = sbResolution.getProgress();
		SPUtils.setApplicationIntValue(this, "camera", "home_resolution",
				5 - value);
	}
}
