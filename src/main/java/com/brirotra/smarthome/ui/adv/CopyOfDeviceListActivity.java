/*
 * Shows every device in an animated list and routes taps on it. Pull-to-refresh requests the list,
 * and onDeviceListBack rebuilds the adapter and ends the refresh animation. A tap opens a control
 * screen chosen by the device's info type, a long press asks to delete the device, and the header
 * button sends a permit request. The delete request's sequence is kept in uuid, so onResultBack
 * reloads the list only when that request succeeds.
 */
package com.brirotra.smarthome.ui.adv;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.injor.main.SkinManager;
import com.brirotra.smarthome.R;
import com.brirotra.smarthome.ui.adapter.DeviceListAdapter;
import com.brirotra.smarthome.ui.adv.ir.ACActivity;
import com.brirotra.smarthome.ui.adv.ir.FanActivity;
import com.brirotra.smarthome.ui.adv.ir.TVActivity;
import com.brirotra.smarthome.ui.component.circlerefresh.CircleRefreshLayout;
import com.brirotra.smarthome.ui.device.rect.item.DeviceItem;
import com.jl.smarthome.sdk.APIImpl;
import com.jl.smarthome.sdk.consts.DeviceType;
import com.jl.smarthome.sdk.event.listener.DeviceListListener;
import com.jl.smarthome.sdk.event.listener.ResultListener;
import com.jl.smarthome.sdk.model.MessageRes;
import com.jl.smarthome.sdk.model.Result;
import com.jl.smarthome.sdk.model.dev.AC;
import com.jl.smarthome.sdk.model.dev.BM;
import com.jl.smarthome.sdk.model.dev.FAN;
import com.jl.smarthome.sdk.model.dev.TV;
import com.jl.smarthome.sdk.model.dev.abs.Device;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingLeftInAnimationAdapter;

import java.util.ArrayList;

/**
 * 设备列表
 *
 */
public class CopyOfDeviceListActivity extends AdvActivity implements
        DeviceListListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, ResultListener, CircleRefreshLayout.OnRefreshListener {
    private ListView deviceList;
    private CircleRefreshLayout circleRefresh;
    /**
     * Wraps a DeviceListAdapter; onDeviceListBack reaches it through getDecoratedBaseAdapter to
     * destroy it before replacement.
     */
    private SwingLeftInAnimationAdapter adapter;
    private ImageView btnPermit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.list);
        setTitle(R.string.menu_devicelist);

        circleRefresh = (CircleRefreshLayout)findViewById(R.id.circleRefresh);
        deviceList = (ListView) findViewById(R.id.list);
        circleRefresh.setOnRefreshListener(this);
        deviceList.setOnItemClickListener(this);
        deviceList.setOnItemLongClickListener(this);
        // Built in code and placed in the header's right slot, so onClick tells it apart by
        // reference rather than by id.
        btnPermit = new ImageView(this);
        btnPermit.setImageResource(R.drawable.permit_btn_bg);
        btnPermit.setScaleType(ImageView.ScaleType.FIT_XY);
        addHeadRightView(btnPermit);
        btnPermit.setOnClickListener(this);
        SkinManager.getInstance().apply(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btnPermit) {
            // Passes 60 to permit and ignores the returned Result.
            APIImpl.getInstance().permit(60);
        }
    }

    /**
     * Only the channel-invalid error ends the animation here; in other cases onDeviceListBack ends
     * it.
     */
    @Override
    public void onRefresh() {
        Result result = APIImpl.getInstance().getDevList(-2);
        if (result.getCode() == MessageRes.ERROR_CHANNEL_INVALIDATE) {//通道不可用
            showToast("通道不可用", Toast.LENGTH_SHORT);
            circleRefresh.onRefreshComplete();
        }
    }

    /**
     * Nothing is requested on start; the list is filled by onDeviceListBack, which a refresh or a
     * successful delete triggers.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onDeviceListBack(String seq, ArrayList<Device> devices) {
        if(adapter != null) {
            ((DeviceListAdapter) adapter.getDecoratedBaseAdapter()).destory();
        }
        DeviceListAdapter mAdapter = new DeviceListAdapter(this, devices,false);
        adapter = new SwingLeftInAnimationAdapter(mAdapter);
        adapter.setAbsListView(deviceList);
        deviceList.setAdapter(adapter);
        circleRefresh.onRefreshComplete();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The cast relies on every row view from DeviceListAdapter being a DeviceItem.
        DeviceItem item = (DeviceItem) view;
        Device dev = item.getDevice();
        // TV, AC, BM and FAN devices open IR control screens and pass only the device id, with BM
        // and FAN both going to FanActivity. Any other device opens DeviceDetailActivity with the
        // whole serializable Device.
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
    public boolean onItemLongClick(AdapterView<?> arg0, View view, int arg2,
                                   long arg3) {
        final DeviceItem item = (DeviceItem) view;
        final Device dev = item.getDevice();
        // Returning false leaves the long press unconsumed, so IP cameras and rows without a
        // device get no delete dialog.
        if (dev == null || dev.getType() == DeviceType.IPCAMERA)
            return false;
        new AlertDialog.Builder(this)
                .setTitle(R.string.sure_to_del)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setPositiveButton(R.string.sure,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Only the sequence of the latest delete is kept. A second delete
                                // before the first reply overwrites it, so the first reply no
                                // longer matches in onResultBack.
                                uuid = APIImpl.getInstance().devDel(dev).getSeq();

                            }
                        })
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        }).show();
        // Returns true to consume the long press, so the item click is not also delivered.
        return true;
    }

    /**
     * Holds the sequence of the last delete request; onResultBack compares incoming replies
     * against it.
     */
    private String uuid = "";

    @Override
    public void onResultBack(String uuid, Result result) {
        if (this.uuid.equals(uuid) && result.getCode() == 0) {
            APIImpl.getInstance().getDevList(-2);
        }
    }


}
