/*
 * Shows the bind relations of one device and lets the user add or remove them. The device comes
 * from the "dev" intent extra, and its bind list is requested on start and on pull-to-refresh,
 * then shown by onBindListBack. The header + button opens a single-choice dialog listing the
 * devices cached at creation and sends bindDevice for the chosen one. A row button sends
 * unBindDevice. onResultBack toasts the outcome and refreshes the list on success.
 */
package com.brirotra.smarthome.ui.adv;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.injor.main.SkinManager;
import com.brirotra.smarthome.R;
import com.brirotra.smarthome.ui.adapter.BindListAdapter;
import com.jl.smarthome.sdk.APIImpl;
import com.jl.smarthome.sdk.cache.memory.MemoryCache;
import com.jl.smarthome.sdk.event.listener.BindListListener;
import com.jl.smarthome.sdk.event.listener.ResultListener;
import com.jl.smarthome.sdk.model.BindData;
import com.jl.smarthome.sdk.model.MessageRes;
import com.jl.smarthome.sdk.model.Result;
import com.jl.smarthome.sdk.model.dev.abs.Device;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingLeftInAnimationAdapter;

import java.util.ArrayList;

/**
 * 设备绑定关系
 * 
 * 
 */
public class DeviceBindListActivity extends AdvActivity implements
		BindListListener, ResultListener, AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
	private Device device;// 当前设备
	private final int SING_CHOICE_DIALOG = 1;
	private ListView bindList;
	private SwipeRefreshLayout swipeRefreshLayout;
	private SwingLeftInAnimationAdapter adapter;
	private Button btnBind;
	/**
	 * Device names for the dialog, index-aligned with devs; stays null when the cache held no
	 * devices at creation.
	 */
	private String[] devList = null;
	/**
	 * A snapshot of the cached devices taken in onCreate; devices cached later do not appear in
	 * the dialog.
	 */
	private ArrayList<Device> devs = new ArrayList<Device>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		device = (Device) getIntent().getSerializableExtra("dev");
		addContentView(R.layout.list);
		setTitle(R.string.bind_list);
		bindList = (ListView) findViewById(R.id.list);
		swipeRefreshLayout= (SwipeRefreshLayout)findViewById(R.id.circleRefresh);
		swipeRefreshLayout.setColorSchemeResources(R.color.theme_color);
		swipeRefreshLayout.setOnRefreshListener(this);
		bindList.setOnItemClickListener(this);
		bindList.setOnItemLongClickListener(this);
		btnBind = new Button(this);
		btnBind.setText("+");
		addHeadRightView(btnBind);
		btnBind.setOnClickListener(this);
		if (MemoryCache.memDevice.devices.size() > 0) {
			for (Device d : MemoryCache.memDevice.devices) {
				devs.add(d);
			}
			devList = new String[devs.size()];
			for (int i = 0; i < devs.size(); i++) {
				devList[i] = devs.get(i).getName();
			}
		}
		SkinManager.getInstance().apply(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so returning to the screen reloads the relations.
		APIImpl.getInstance().getBindList(device);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == btnBind) {
			// An empty snapshot means devList is null, so a toast is shown instead of the dialog.
			if (devs.size() == 0) {
				showToast("没有获取到设备，请先刷新设备列表", Toast.LENGTH_LONG);
			} else {
				showDialog(SING_CHOICE_DIALOG);
			}
		} else if (v.getId() == R.id.btn) {

            // Row buttons come from BindListAdapter, which receives this activity as listener, and
            // each carries its BindData as tag. The client is looked up in the cache by id, and
            // nothing is sent if the tag, this device or the cached client is missing.
            BindData data = (BindData) v.getTag();
            if (data != null) {
                Device clientDev = MemoryCache.memDevice.get(data.getClient_id());
                Device serverDev = device;
                if (serverDev != null && clientDev != null) {
                    APIImpl.getInstance().unBindDevice(serverDev, clientDev, "on_off");
                }
            }
        }
	}

	/* AlertDialog内部类，表示设备列表popuwindow中选择的类型 */
	private class ChoiceOnClickListener implements DialogInterface.OnClickListener {
		/**
		 * Starts at 0 to match the default checked item passed to setSingleChoiceItems, so
		 * confirming without touching the list binds the first device.
		 */
		private int which = 0;

		@Override
		public void onClick(DialogInterface dialogInterface, int which) {
			this.which = which;
		}
		public int getWhich() {
			return which;
		}
	}

	@Override
	public void onRefresh() {
		Result result = APIImpl.getInstance().getBindList(device);
		// Only the channel-invalid error stops the spinner here; otherwise onBindListBack stops
		// it.
		if (result.getCode() == MessageRes.ERROR_CHANNEL_INVALIDATE) {//通道不可用
			showToast("通道不可用", Toast.LENGTH_SHORT);
			swipeRefreshLayout.setRefreshing(false);
		}
	}

	@Override
	public void onBindListBack(String seq, ArrayList<BindData> bindDatas) {
		swipeRefreshLayout.setRefreshing(false);
		// A null list keeps the previous adapter, although the spinner has already been stopped.
		if (bindDatas != null) {
			BindListAdapter mAdapter = new BindListAdapter(this, bindDatas,this);
            adapter = new SwingLeftInAnimationAdapter(mAdapter);
			adapter.setAbsListView(bindList);
			bindList.setAdapter(adapter);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		// showDialog builds this dialog once and reuses it, so its names and the listener's last
		// choice carry over to later openings.
		case SING_CHOICE_DIALOG:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("设备列表");
			/* Begin:单选按钮 */
			// 对话框的参数依次是：选择项名字对应的字符串数组，默认选择项，选择监听器
			final ChoiceOnClickListener choiceListener = new ChoiceOnClickListener();
			builder.setSingleChoiceItems(devList, 0, choiceListener);

			DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialogInterface, int which) {
					int checked = choiceListener.getWhich();
					if (checked != -1) {
						APIImpl.getInstance().bindDevice(device,
								devs.get(checked), "on_off");
					} else {
						showToast("请选择设备！", Toast.LENGTH_LONG);
					}
				}
			};
			builder.setPositiveButton("确定", btnListener);
			builder.setNegativeButton("取消", null);
			dialog = builder.create();
			break;
		default:
			break;
		}
		return dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View view, int arg2,
			long arg3) {
		return false;
	}

	@Override
	public void onResultBack(String uuid, Result result) {
		// A successful bind or unbind calls onRefresh to reload the relations; replies for other
		// ops are ignored.
		if ("bind_device".equals(result.getOp())) {
			if (result.getCode() == 0) {
				showToast("绑定成功！", Toast.LENGTH_LONG);
				onRefresh();
			} else {
				showToast("绑定失败！", Toast.LENGTH_LONG);
			}
		}
		if ("unbind_device".equals(result.getOp())) {
			if (result.getCode() == 0) {
				showToast("解绑成功！", Toast.LENGTH_LONG);
				onRefresh();
			} else {
				showToast("解绑失败！", Toast.LENGTH_LONG);
			}
		}
	}
}
