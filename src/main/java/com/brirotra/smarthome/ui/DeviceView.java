/*
 * Room page that lists the devices of one room that DeviceUtils marks for the control view.
 * changeRoom asks the SDK for the room's cached list, and a pull-to-refresh asks again. Each
 * request's sequence id is stored, and onDeviceListBack ignores any response with a different seq.
 * This way only this page's newest request fills the list and stops the spinner.
 */
package com.brirotra.smarthome.ui;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brirotra.smarthome.R;
import com.brirotra.smarthome.ui.adapter.DeviceListAdapter;
import com.brirotra.smarthome.ui.utils.DeviceUtils;
import com.jl.smarthome.sdk.APIImpl;
import com.jl.smarthome.sdk.event.listener.DeviceListListener;
import com.jl.smarthome.sdk.model.dev.abs.Device;

import java.util.ArrayList;

/**
 * 主界面-房间页面: the controllable devices of one room; pulling down asks the gateway again.
 */
public class DeviceView extends LinearLayout implements DeviceListListener, SwipeRefreshLayout.OnRefreshListener {
    private Activity act;
    private ListView devList;
    private SwipeRefreshLayout swipeRefreshLayout;
    private int roomId;
    /** seq of the last request of this page; device lists asked by others are not shown here */
    private String seq;

    public DeviceView(Context context) {
        super(context);
        // The context must be an Activity, or this cast throws.
        act = (Activity) context;
        LayoutInflater.from(act).inflate(R.layout.list, this);
        devList = (ListView) findViewById(R.id.list);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.circleRefresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.theme_color);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    public void changeRoom(int roomId) {
        this.roomId = roomId;
        // Replacing seq makes a still-pending response for the previous room be ignored.
        seq = APIImpl.getInstance().getCacheDevList(roomId).getSeq();
    }

    @Override
    public void onRefresh() {
        seq = APIImpl.getInstance().getDevList(roomId).getSeq();
    }

    @Override
    public void onDeviceListBack(String seq, ArrayList<Device> devices) {
        if (!seq.equals(this.seq)) {
            return;
        }
        // Stops the spinner for any matching response, whether a pull started it or changeRoom
        // did.
        swipeRefreshLayout.setRefreshing(false);
        ArrayList<Device> list = new ArrayList<Device>();
        for (Device dev : devices) {
            if (DeviceUtils.isShowInControl(dev)) {
                list.add(dev);
            }
        }
        // A new adapter each time, over the filtered copy; for example, 5 returned devices of
        // which 3 pass give 3 rows.
        devList.setAdapter(new DeviceListAdapter(act, list, true));
    }
}
