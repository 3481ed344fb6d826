/*
 * Lists the CIE devices and drives their arm and enable state. The device list is requested in
 * onStart and on pull-to-refresh. The reply arrives in onDeviceListBack, which filters it,
 * rebuilds the animated adapter and stops the spinner. Arm taps send arm or disarm, and
 * onResultBack updates the arm field, icon, label and the status stored through DeviceUtils, but
 * only for a successful reply. Enable taps flip every listed device at once, and the local enable
 * field serves as the all-enabled flag.
 */
package com.brirotra.smarthome.ui.adv;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.injor.main.SkinManager;
import com.brirotra.smarthome.R;
import com.brirotra.smarthome.ui.adapter.ZoneListAdapter;
import com.brirotra.smarthome.ui.utils.DeviceUtils;
import com.jl.smarthome.sdk.APIImpl;
import com.jl.smarthome.sdk.event.listener.DeviceListListener;
import com.jl.smarthome.sdk.event.listener.ResultListener;
import com.jl.smarthome.sdk.model.MessageRes;
import com.jl.smarthome.sdk.model.Result;
import com.jl.smarthome.sdk.model.dev.abs.Device;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingLeftInAnimationAdapter;

import java.util.ArrayList;

public class CIEActivity extends AdvActivity implements
        DeviceListListener, ResultListener, SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView deviceList;
    private SwingLeftInAnimationAdapter adapter;
    private ArrayList<Device> cieDevice;
    /**
     * Mirrors the arm state last stored through DeviceUtils or confirmed in onResultBack; onClick
     * reads it to choose between disarm and arm.
     */
    private boolean arm;
    /**
     * Starts false, so the first enable tap enables every device; it is never read back from the
     * devices themselves.
     */
    private boolean enable;
    private ImageView ivArm;
    private ImageView ivEnable;
    private TextView tvArmStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.cielist);
        setTitle(R.string.menu_cie);

        deviceList = (ListView) findViewById(R.id.list);
        swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.circleRefresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.theme_color);
        swipeRefreshLayout.setOnRefreshListener(this);
        ivArm = (ImageView) findViewById(R.id.ivArm);
        ivEnable = (ImageView) findViewById(R.id.ivEnable);
        ivArm.setOnClickListener(this);
        ivEnable.setOnClickListener(this);
        tvArmStatus = (TextView) findViewById(R.id.tvArmStatus);
        setArmStatus();
        SkinManager.getInstance().apply(this);
    }
    /**
     * Reloads the arm state from DeviceUtils and sets both icon and label from it; runs at
     * creation and after each list reply.
     */
    public void setArmStatus(){
        arm=DeviceUtils.getArmStatus();
        ivArm.setImageDrawable(arm?getDrawable("adv_cie_arm"):getDrawable("adv_cie_disarm"));
        tvArmStatus.setText(arm?R.string.cie_arm:R.string.cie_disarm);
    }

    /**
     * Only the channel-invalid error stops the spinner here; otherwise it keeps spinning until
     * onDeviceListBack delivers the list.
     */
    @Override
    public void onRefresh() {
        Result result = APIImpl.getInstance().getDevList(-2);
        if (result.getCode() == MessageRes.ERROR_CHANNEL_INVALIDATE) {//通道不可用
            showToast("通道不可用", Toast.LENGTH_SHORT);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onStart() {
        // Requests the list on every start, including a return from another screen, so the list is
        // rebuilt each time.
        APIImpl.getInstance().getDevList(-2);
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ivArm:
                // Arm state is not changed here; it flips only when onResultBack reports a successful
                // "arm" or "disarm".
                if(arm) {
                    APIImpl.getInstance().disArm();
                } else {
                    APIImpl.getInstance().arm();
                }

                break;
            case R.id.ivEnable:

                // cieDevice and adapter are only set by onDeviceListBack, so a tap before the list
                // has arrived does nothing.
                if(adapter == null) break;
                // When enable is true, every device is switched off. A disable request goes only
                // to devices whose stored flag (default true) is on, and every flag is then set
                // false locally before any reply arrives. The else branch does the opposite, using
                // default false.
                if(enable) {
                    ivEnable.setImageDrawable(getDrawable("adv_cie_enable"));
                    for(Device dev : cieDevice){
                        Boolean enable = DeviceUtils.getDevInfoValue(dev,"enable",true);
                        if(enable) {
                            APIImpl.getInstance().devEnable(dev, false);
                        }
                        DeviceUtils.setDevInfoValue(dev,"enable",false);
                    }
                } else {
                    ivEnable.setImageDrawable(getDrawable("adv_cie_disable"));
                    for(Device dev : cieDevice){
                        Boolean enable = DeviceUtils.getDevInfoValue(dev,"enable",false);
                        if(!enable) {
                            APIImpl.getInstance().devEnable(dev, true);
                        }
                        DeviceUtils.setDevInfoValue(dev,"enable",true);
                    }
                }
                // The flag and the list redraw follow the local flag values, not the device
                // replies, which only show a toast in onResultBack.
                enable=!enable;
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onDeviceListBack(String seq, ArrayList<Device> devices) {
        // The old ZoneListAdapter is destroyed before a new one replaces it.
        if (adapter != null) {
            ((ZoneListAdapter) adapter.getDecoratedBaseAdapter()).destory();
        }
        cieDevice=new ArrayList<Device>();
        // For example, a reply of five devices of which two pass isCIEDevice gives a two-row list.
        // Because cieDevice is a fresh list, later enable taps touch only those two.
        for(Device d:devices){
            if(DeviceUtils.isCIEDevice(d)){
                cieDevice.add(d);
            }
        }
        ZoneListAdapter mAdapter = new ZoneListAdapter(this, cieDevice);
        adapter = new SwingLeftInAnimationAdapter(mAdapter);
        adapter.setAbsListView(deviceList);
        deviceList.setAdapter(adapter);
        swipeRefreshLayout.setRefreshing(false);
        setArmStatus();
    }


    @Override
    public void onResultBack(String uuid, Result result) {
        // The op name decides the state, and only a reply with code 0 changes it.
        if(result.getOp().equals("arm") && result.getCode()==0){
            arm=true;
            ivArm.setImageDrawable(getDrawable("adv_cie_arm"));
            DeviceUtils.setArmStatus(arm);
            tvArmStatus.setText(arm?R.string.cie_arm:R.string.cie_disarm);
        }
        if(result.getOp().equals("disarm") && result.getCode()==0){
            arm=false;
            ivArm.setImageDrawable(getDrawable("adv_cie_disarm"));
            DeviceUtils.setArmStatus(arm);
            tvArmStatus.setText(arm?R.string.cie_arm:R.string.cie_disarm);
        }
        // Unlike arm and disarm, an enable reply changes no state; it only reports success or
        // failure.
        if(result.getOp().equals("dev_enable")){
            if(result.getCode()==0){
                showToast("操作成功!", Toast.LENGTH_LONG);
            } else {
                showToast("操作失败!", Toast.LENGTH_LONG);
            }
        }

    }
}
