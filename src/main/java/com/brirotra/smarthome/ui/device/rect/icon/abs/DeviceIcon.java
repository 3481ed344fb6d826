/*
 * Base image view that draws one device's icon, 60 dp square, in a rectangular device tile. It
 * registers itself with the shared APIImpl listener registry during construction so that
 * subclasses receive device events, and destory must be called to unregister it. Subclasses choose
 * skin drawables by name through getDrawable, which reads from the SkinManager resource manager.
 */
package com.brirotra.smarthome.ui.device.rect.icon.abs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.injor.main.SkinManager;
import com.brirotra.smarthome.R;
import com.brirotra.smarthome.ui.utils.UIUtils;
import com.jl.smarthome.sdk.APIImpl;
import com.jl.smarthome.sdk.event.IListener;
import com.jl.smarthome.sdk.model.dev.abs.Device;

public abstract class DeviceIcon extends ImageView implements IListener {
    protected Device device = null;
    private Context context;
    public DeviceIcon(Context context, Device device) {
        super(context);
        SkinManager.getInstance().injectSkinAsync(this);
        this.device = device;
        this.context = context;
        setLayoutParams(new ViewGroup.LayoutParams(UIUtils.dip2px(context, 60f), UIUtils.dip2px(context, 60f)));
        APIImpl.getInstance().addListener(this);
        // Fixed starting image, shown until a subclass constructor replaces it.
        setImageResource(R.drawable.rect_dev_ic_personir_on);
    }

    public void destory() {
        APIImpl.getInstance().removeListener(this);
    }

    public Drawable getDrawable(String name){
        Drawable drawable = SkinManager.getInstance().getResourceManager().getDrawable(name);

        return drawable;
    }
}
