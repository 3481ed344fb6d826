/*
 * A camera view whose video area is a plain empty ImageView. setQuality always returns -1, and
 * everything else comes from CameraViewBase.
 */
package com.brirotra.smarthome.ui.camera;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.jl.smarthome.sdk.model.dev.IPCamera;

public class NotSupportCameraView extends CameraViewBase {

    public NotSupportCameraView(Context context, String channel, IPCamera ipCam) {
        super(context, channel, ipCam);
    }

    @Override
    public int setQuality(int resolution) {
        return -1;
    }

    @Override
    protected View getVideoView(Context context, String channel, IPCamera ipCam) {
        return new ImageView(context);
    }
}
