/*
 * Lists all devices grouped by room, plus an extra group for devices whose room id matches none of
 * the rooms in MyApp.Rooms. The device-list request goes out on creation, on pull-to-refresh and
 * after a successful delete. onDeviceListBack rebuilds the adapter from a reply only when its seq
 * matches the last request kept in result. Tapping a device opens its control or detail screen. A
 * long press runs a password prompt and a confirmation before deleting, and the header button
 * sends a permit request.
 */
package com.brirotra.smarthome.ui.adv;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.injor.main.SkinManager;
import com.brirotra.smarthome.MyApp;
import com.brirotra.smarthome.R;
import com.brirotra.smarthome.ui.adapter.DeviceCategoryListAdapter;
import com.brirotra.smarthome.ui.adv.ir.ACActivity;
import com.brirotra.smarthome.ui.adv.ir.FanActivity;
import com.brirotra.smarthome.ui.adv.ir.TVActivity;
import com.brirotra.smarthome.ui.device.rect.item.DeviceItem;
import com.brirotra.smarthome.ui.model.Category;
import com.jl.smarthome.sdk.APIImpl;
import com.jl.smarthome.sdk.consts.DeviceType;
import com.jl.smarthome.sdk.event.listener.DeviceListListener;
import com.jl.smarthome.sdk.event.listener.ResultListener;
import com.jl.smarthome.sdk.model.MessageRes;
import com.jl.smarthome.sdk.model.Result;
import com.jl.smarthome.sdk.model.Room;
import com.jl.smarthome.sdk.model.dev.AC;
import com.jl.smarthome.sdk.model.dev.BM;
import com.jl.smarthome.sdk.model.dev.FAN;
import com.jl.smarthome.sdk.model.dev.TV;
import com.jl.smarthome.sdk.model.dev.abs.Device;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingLeftInAnimationAdapter;

import java.util.ArrayList;

public class DeviceListActivity extends AdvActivity implements DeviceListListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, ResultListener, SwipeRefreshLayout.OnRefreshListener {

    private ImageView btnPermit;
    private ListView deviceList;
    /**
     * Result of the latest list request. onDeviceListBack compares its seq with each reply.
     */
    private Result result = null;
    /**
     * Seq of the last delete request. It starts empty, so onResultBack ignores replies until a
     * delete has been sent.
     */
    private String uuid = "";
    private SwingLeftInAnimationAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentView(R.layout.list);

        setTitle(R.string.menu_devicelist);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.circleRefresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.theme_color);
        deviceList = (ListView) findViewById(R.id.list);

        swipeRefreshLayout.setOnRefreshListener(this);
        deviceList.setOnItemClickListener(this);
        deviceList.setOnItemLongClickListener(this);

        btnPermit = new ImageView(this);
        btnPermit.setImageResource(R.drawable.permit_btn_bg);
        btnPermit.setScaleType(ImageView.ScaleType.FIT_XY);
        addHeadRightView(btnPermit);
        btnPermit.setOnClickListener(this);

        SkinManager.getInstance().apply(this);

        result = APIImpl.getInstance().getDevList(-2);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btnPermit) {
            APIImpl.getInstance().permit(60);
        }
    }

    @Override
    public void onRefresh() {
        result = APIImpl.getInstance().getDevList(-2);
        // When the channel is unusable the spinner is stopped here, since otherwise it is stopped
        // only in onDeviceListBack.
        if(result.getCode() == MessageRes.ERROR_CHANNEL_INVALIDATE) {
            showToast("通道不可用", Toast.LENGTH_SHORT);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDeviceListBack(String seq, final ArrayList<Device> devices) {
        swipeRefreshLayout.setRefreshing(false);
        // A null result accepts any reply; otherwise only the reply to the latest request is used.
        if (result == null || seq == result.getSeq()) {
            // The old inner list adapter is torn down before a new one replaces it.
            if (adapter != null) {
                ((DeviceCategoryListAdapter) adapter.getDecoratedBaseAdapter()).destory();
            }

            ArrayList<Category<Device>> data = new ArrayList<Category<Device>>();

            Category<Device> catQJ = new Category<Device>("全局");
            // A device joins the global group when its room id equals none of the known room ids.
            for (Device dev : devices) {
                boolean isFind = false;
                for (Room room : MyApp.Rooms) {
                    if (dev.getRoom_id() == room.getId()) {
                        isFind = true;
                    }
                }
                if (!isFind) {
                    catQJ.addItem(dev);
                }
            }
            // The global group is shown only when it holds a device (its name row counts too).
            if (catQJ.getItemCount() > 1) {
                data.add(catQJ);
            }

            // Every room gets a group, even one with no devices, unlike the global group.
            for (Room room : MyApp.Rooms) {
                Category<Device> cat = new Category<Device>(room.getName());
                for (Device dev : devices) {
                    if (dev.getRoom_id() == room.getId()) {
                        cat.addItem(dev);
                    }
                }
                data.add(cat);
            }
            DeviceCategoryListAdapter mAdapter = new DeviceCategoryListAdapter(this, data);
            adapter = new SwingLeftInAnimationAdapter(mAdapter);
            adapter.setAbsListView(deviceList);
            deviceList.setAdapter(adapter);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
        // Rows are DeviceItem views, so the device is taken from the view rather than from the
        // position.
        DeviceItem item = (DeviceItem) view;
        Device dev = item.getDevice();
        // TV, AC, BM and FAN devices get only their id and a dedicated screen, with BM and FAN
        // sharing FanActivity. Every other device opens DeviceDetailActivity with the whole device
        // under "dev".
        if (dev.getInfo() instanceof TV) {
            Intent intent = new Intent(this, TVActivity.class);
            intent.putExtra("dev_id", dev.getId());
            startActivity(intent);
        } else if (dev.getInfo() instanceof AC) {
            Intent intent = new Intent(this, ACActivity.class);
            intent.putExtra("dev_id", dev.getId());
            startActivity(intent);
        } else if (dev.getInfo() instanceof BM) {
            Intent intent = new Intent(this, FanActivity.class);
            intent.putExtra("dev_id", dev.getId());
            startActivity(intent);
        } else if (dev.getInfo() instanceof FAN) {
            Intent intent = new Intent(this, FanActivity.class);
            intent.putExtra("dev_id", dev.getId());
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, DeviceDetailActivity.class);
            intent.putExtra("dev", dev);
            startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
        final DeviceItem item = (DeviceItem) view;

        final Device dev = item.getDevice();
        // Null devices and IP cameras return false, which leaves the long press unconsumed and
        // shows no dialog.
        if (dev == null || dev.getType() == DeviceType.IPCAMERA) {
            return false;
        }

        final EditText et = new EditText(this);
        new AlertDialog.Builder(this).setTitle("输入密码").setIcon(android.R.drawable.ic_dialog_info).setView(et).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A wrong entry shows a toast and closes the prompt. The right one opens a second
                // confirmation before deletion.
                if (et.getText().toString().equals("666666")) {

                    new AlertDialog.Builder(DeviceListActivity.this).setTitle(R.string.sure_to_del).setIcon(android.R.drawable.ic_dialog_info).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The delete's seq is kept so that onResultBack can pick out its
                            // reply.
                            uuid = APIImpl.getInstance().devDel(dev).getSeq();
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
                } else {
                    Toast.makeText(MyApp.getAppContext(), "密码不正确！", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }
        }).setNegativeButton("取消", null).show();

        // Returning true consumes the long press once the prompt is shown.
        return true;
    }

    @Override
    public void onResultBack(String uuid, Result result) {
        // Only the delete reply triggers a reload. Storing the new result makes the next list
        // reply match it.
        if (this.uuid.equals(uuid)) {
            if (result.getCode() == 0) {
                this.result = APIImpl.getInstance().getDevList(-2);
            }
        }
    }
}
