/*
 * Base tile for one device in a rectangular device list. It inflates a shared layout with an icon
 * slot, a content slot and two text lines. It fills the icon from DeviceUtils.getRectDeviceIcon,
 * the first line with the room name, and the second with the device name or a per-type fallback.
 * Subclasses call setContentView after super to place their controls, then look them up with
 * findViewById. The constructor registers the item with APIImpl, and destory unregisters both the
 * item and its icon. Item-body taps reach onItemClick only after enableItemClick has been called.
 */
package com.brirotra.smarthome.ui.device.rect.item;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.injor.main.SkinManager;
import com.brirotra.smarthome.R;
import com.brirotra.smarthome.ui.device.rect.icon.abs.DeviceIcon;
import com.brirotra.smarthome.ui.utils.DeviceUtils;
import com.brirotra.smarthome.ui.utils.UIUtils;
import com.jl.smarthome.sdk.APIImpl;
import com.jl.smarthome.sdk.consts.DeviceType;
import com.jl.smarthome.sdk.event.IListener;
import com.jl.smarthome.sdk.model.dev.abs.Device;
import com.jl.smarthome.sdk.model.dev.abs.ZBDevInfo;

public abstract class DeviceItem extends LinearLayout implements IListener {

    protected Device device;
    protected LinearLayout lyIcon;
    private LayoutInflater inflater;
    private LinearLayout lyContent;
    private TextView tvText1, tvText2;
    private DeviceIcon deviceIcon;

    public DeviceItem(Context context, Device device) {
        super(context);
        this.device = device;
        // Inflated with attachToRoot true, so the layout's views become children of this
        // LinearLayout and the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_deivce_item_abstract, this,
                true);
        setGravity(Gravity.CENTER);

        lyIcon = (LinearLayout) findViewById(R.id.icon);
        lyContent = (LinearLayout) findViewById(R.id.content);
        tvText1 = (TextView) findViewById(R.id.text1);
        tvText2 = (TextView) findViewById(R.id.text2);
        tvText1.setTextColor(UIUtils.getColor("text_color"));
        tvText2.setTextColor(UIUtils.getColor("text_color"));
        // Kept for setContentView, which subclasses call after this constructor returns.
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // loadIcon uses lyIcon, so it must run after the lookups above.
        loadIcon();
        tvText1.setText(DeviceUtils.getRoomName(device));
        String name = device.getName();
        // Fall back to a default name by device type when none is set
        if (name == null || name.equals("")) {
            // The MAINSONOFF fallback appends the endpoint from the ZBDevInfo cast, so several
            // devices of that type get distinct labels. Types not listed here keep the null or
            // empty name.
            if (device.getType() == DeviceType.MAINSONOFF) {
                ZBDevInfo zb = (ZBDevInfo) device.getInfo();
                name = "主控开关-" + zb.getEp();
            } else if (device.getType() == DeviceType.SHADE) {
                name = "窗帘开关";
            } else if (device.getType() == DeviceType.ZBCOORDINATOR) {
                ZBDevInfo zb = (ZBDevInfo) device.getInfo();
                name = "协调器";
            } else if (device.getType() == DeviceType.SMARTOUTLET) {
                name = "智能插座";
            } else if (device.getType() == DeviceType.SUBONOFF) {
                name = "副控开关";
            } else if (device.getType() == DeviceType.DOORLOOK) {
                name = "门锁";
            }
        }
        tvText2.setText(name);
        // Registration comes last, once every view is ready, and only destory undoes it.
        APIImpl.getInstance().addListener(this);
    }

    public void enableItemClick() {

        // Taps on the content slot that no clickable child consumes are passed to onItemClick.
        lyContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick(view);
            }
        });
    }

    /**
     * Empty hook that subclasses override to act on an item-body tap.
     */
    public void onItemClick(View view) {

    }

    private void loadIcon() {
        deviceIcon = DeviceUtils.getRectDeviceIcon(getContext(), device);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        lyIcon.addView(deviceIcon, params);
    }

    public void setContentView(int viewID) {
        // Inflated without a parent, so the MATCH_PARENT params below decide its size; skin
        // injection is then applied to the new view.
        View view = inflater.inflate(viewID, null);
        SkinManager.getInstance().injectSkinAsync(view);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // Clearing first makes each call replace the content rather than add to it.
        lyContent.removeAllViews();
        lyContent.addView(view, params);
    }

    public void setContentView(View view) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        lyContent.removeAllViews();
        lyContent.addView(view, params);
    }

    public void destory() {
        // The icon added its own listener in its constructor, so it must be unregistered too.
        deviceIcon.destory();
        APIImpl.getInstance().removeListener(this);
    }

    public Device getDevice() {
        return device;
    }

}
