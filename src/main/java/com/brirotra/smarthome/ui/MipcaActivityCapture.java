/*
 * QR scanner screen. On every resume it opens the default camera, asking for the camera permission
 * first if needed. It shows the preview on the layout's SurfaceView and feeds each preview frame
 * to a ZXing QRCodeReader. Frames without a code are ignored until one decodes. onPause stops the
 * preview and releases the camera, so leaving the screen and returning reopens it.
 */
package com.brirotra.smarthome.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceView;
import android.widget.Toast;

import com.brirotra.smarthome.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * 二维码扫描: decodes the camera preview until a QR code is found and returns its text as the
 * extra "result" (RESULT_OK).
 */
public class MipcaActivityCapture extends BaseActivity implements Camera.PreviewCallback {
    private SurfaceView surfaceView;
    private Camera camera;
    private int previewWidth, previewHeight;
    private QRCodeReader reader = new QRCodeReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        surfaceView = (SurfaceView) findViewById(R.id.preview_view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // checkSelfPermission and requestPermissions are Activity methods from API level 23 on.
        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            requestPermissions(new String[] { Manifest.permission.CAMERA }, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Denied or cancelled (empty results) closes the screen.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            finish();
        }
    }

    private void openCamera() {
        try {
            // Camera.open() returns null when there is no back-facing camera; getParameters then
            // throws, and the catch closes the screen.
            camera = Camera.open();
            // Preview size is read once here and used to wrap every frame.
            Camera.Size size = camera.getParameters().getPreviewSize();
            previewWidth = size.width;
            previewHeight = size.height;
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            showToast("无法打开摄像头", Toast.LENGTH_SHORT);
            finish();
        }
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            // The callback is cleared before stopping and releasing, so no frame is delivered for
            // a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    /** One preview frame (NV21: its first width*height bytes are the luminance). */
    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        try {
            // Uses the whole frame as the crop area with no mirroring; only the luminance bytes
            // are read.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewWidth,
                    previewHeight, 0, 0, previewWidth, previewHeight, false);
            // decode throws when the frame holds no readable code, which the catch below absorbs.
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("result", result.getText());
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            // Finishing triggers onPause, which releases the camera.
            finish();
        } catch (Exception e) {
            // no code in this frame: wait for the next
        }
    }
}
