/*
 * Builds a scrolling vertical column of IP cameras from the gateway's device list. onCreate starts
 * BridgeService, lays out the empty column and requests the list, keeping the request's sequence
 * id. onDeviceListBack accepts only the reply carrying that id and appends a name label and a
 * CameraView for each camera. The cameras list kept there is then walked by onRestart to restart
 * playing streams and by onDestroy to stop them.
 */
package com.brirotra.smarthome.ui.adv;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.injor.main.SkinManager;
import com.brirotra.smarthome.R;
import com.brirotra.smarthome.camera.tpnp.BridgeService;
import com.brirotra.smarthome.ui.camera.CameraView;
import com.brirotra.smarthome.ui.utils.UIUtils;
import com.jl.smarthome.sdk.APIImpl;
import com.jl.smarthome.sdk.event.listener.DeviceListListener;
import com.jl.smarthome.sdk.model.dev.IPCamera;
import com.jl.smarthome.sdk.model.dev.abs.Device;

import java.util.ArrayList;

/**
 * 视频监控：网关设备列表中的网络摄像头，每个一个名字和一个CameraView，点击画面播放或停止
 */
public class VideoListActivity extends AdvActivity implements DeviceListListener {
    private LinearLayout lyCameras;
    /**
     * Every CameraView added, in list order; the lifecycle methods walk it to stop or restart
     * playback.
     */
    private ArrayList<CameraView> cameras = new ArrayList<CameraView>();
    /**
     * Sequence id of this screen's list request, matched against replies in onDeviceListBack.
     */
    private String seq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.video_list);
        // 摄像头的底层回调经由BridgeService，播放之前启动
        startService(new Intent(this, BridgeService.class));
        ScrollView scrollView = new ScrollView(this);
        lyCameras = new LinearLayout(this);
        lyCameras.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(lyCameras);
        addContentView(scrollView);
        // Only the request's sequence id is kept here; the devices come back later through
        // onDeviceListBack.
        seq = APIImpl.getInstance().getDevList(-2).getSeq();
    }

    @Override
    public void onDeviceListBack(String seq, ArrayList<Device> devices) {
        // 只接收本页面请求的列表
        if (!seq.equals(this.seq)) {
            return;
        }
        for (Device dev : devices) {
            // Only devices whose info object is an IPCamera get a row; other devices are skipped.
            if (dev.getInfo() instanceof IPCamera) {
                TextView tvName = new TextView(this);
                tvName.setText(dev.getName());
                // The tag names the skin attribute that SkinManager applies to this label's text
                // colour.
                tvName.setTag("skin:text_color:textColor");
                tvName.setPadding(10, 10, 10, 10);
                lyCameras.addView(tvName);
                CameraView camera = new CameraView((IPCamera) dev.getInfo(), this);
                // Each camera view is full width and 240 dp high, converted to pixels for this
                // screen.
                lyCameras.addView(camera.getView(), new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, UIUtils.dip2px(this, 240)));
                cameras.add(camera);
            }
        }
        // Applied after the labels are added so the new views pick up the current skin.
        SkinManager.getInstance().apply(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 全屏播放返回后，正在播放的摄像头重新取回视频
        for (CameraView camera : cameras) {
            if (camera.isPlaying()) {
                camera.stop();
                camera.play();
            }
        }
    }

    @Override
    protected void onDestroy() {
        for (CameraView camera : cameras) {
            if (camera.isPlaying()) {
                camera.stop();
            }
        }
        super.onDestroy();
    }
}
