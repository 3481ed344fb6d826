/*
 * Plays cameras from the list screen against GatewayStub's cameras and checks the picture, audio,
 * snapshot, infrared, full-screen and refusal paths. setUp opens the LAN link and builds
 * VideoListActivity. It then creates the BridgeService the list asked to start, because
 * Robolectric only records started services and does not create them. Frames are observed by
 * reading the renderer's plane buffers by reflection; a non-null y plane means a frame has reached
 * the renderer. MyApp.CameraStatus is cleared first so each test sees only its own connection
 * results.
 */
package com.brirotra.smarthome.ui.adv;

import static com.jl.smarthome.sdk.LanTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirotra.smarthome.AppStatusManager;
import com.brirotra.smarthome.MyApp;
import com.brirotra.smarthome.R;
import com.brirotra.smarthome.camera.tpnp.BridgeService;
import com.brirotra.smarthome.camera.tpnp.PlayActivity;
import com.brirotra.smarthome.ui.camera.CameraViewBase;
import com.brirotra.smarthome.ui.camera.vstarcam.VStarCameraView;
import com.brirotra.smarthome.ui.utils.SoundUtils;
import com.jl.smarthome.sdk.LanTestSupport;
import com.jl.smarthome.sdk.utils.FieldUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;

/** The video list against the gateway stand-in's cameras, played by the stand-in camera library. */
@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {
    private ActivityController<VideoListActivity> list;
    private ServiceController<BridgeService> bridge;

    @Before
    public void setUp() throws Exception {
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
        // CameraStatus is reached through the class, so it outlives a test and would otherwise
        // carry earlier results.
        MyApp.CameraStatus.clear();
        LanTestSupport.connect();
        list = Robolectric.buildActivity(VideoListActivity.class).setup();
        // the host creates the service the list started (after the app's own SDK service)
        Intent started;
        // Skips started-service intents until the BridgeService one. If none matches,
        // getNextStartedService runs out and returns null, and the loop condition throws
        // NullPointerException.
        do {
            started = shadowOf(list.get()).getNextStartedService();
        } while (!BridgeService.class.getName().equals(started.getComponent().getClassName()));
        bridge = Robolectric.buildService(BridgeService.class, started).create();
    }

    @After
    public void tearDown() {
        LanTestSupport.disconnect();
        // The activity goes through pause, stop and destroy before the service is destroyed.
        list.pause().stop().destroy();
        bridge.destroy();
    }

    /**
     * Reads a field, possibly private, that FieldUtils.findField locates on the object. An access
     * failure becomes an AssertionError, so the test fails at that point.
     */
    private static Object field(Object o, String name) {
        try {
            java.lang.reflect.Field f = FieldUtils.findField(o, name);
            f.setAccessible(true);
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /** The camera shown under this name, after its placeholder was tapped. */
    private VStarCameraView play(String name) throws Exception {
        // The list content holds a container whose first child lays out cameras in pairs: a name
        // TextView at each even index, followed by its VStarCameraView.
        ViewGroup cameras = (ViewGroup) ((ViewGroup) list.get().findViewById(R.id.lyContent)).getChildAt(0);
        final ViewGroup lyCameras = (ViewGroup) cameras.getChildAt(0);
        // Four children means both cameras have been added.
        await("camera list", () -> lyCameras.getChildCount() == 4);
        for (int i = 0; i < lyCameras.getChildCount(); i += 2) {
            if (name.equals(((TextView) lyCameras.getChildAt(i)).getText().toString())) {
                VStarCameraView cam = (VStarCameraView) lyCameras.getChildAt(i + 1);
                ((ViewGroup) cam.getChildAt(0)).getChildAt(0).performClick();
                return cam;
            }
        }
        throw new AssertionError("no camera " + name);
    }

    /** The frame the camera's renderer last got through writeSample (I420), or null. */
    private static ByteBuffer frame(VStarCameraView cam, String plane) {
        // Reads myRender from the camera view, then the plane buffer the caller names, such as y
        // or u.
        return (ByteBuffer) field(field(cam, "myRender"), plane);
    }

    private VStarCameraView live(String name) throws Exception {
        VStarCameraView cam = play(name);
        // A non-null y plane means at least one frame was delivered.
        await("frames at the renderer", () -> frame(cam, "y") != null);
        return cam;
    }

    @Test
    public void listsCamerasByNameAndPlaysOne() throws Exception {
        VStarCameraView cam = live("摄像头");
        assertTrue(cam.isPlaying());
        assertEquals(Boolean.TRUE, MyApp.CameraStatus.get("VSTA123456ABCDE"));
        // One byte per pixel in the y plane: 320 × 240 = 76,800 bytes, which matches a 320×240
        // frame.
        assertEquals(320 * 240, frame(cam, "y").capacity());
    }

    @Test
    public void listenStartsAndStopsAudio() throws Exception {
        VStarCameraView cam = live("摄像头");
        final int[] pcm = {0};
        // Adds up the bytes written to any AudioTrack; a positive total shows that decoded audio
        // reached playback.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> pcm[0] += data.length);
        cam.findViewById(R.id.cam_sy).performClick();
        await("PCM at the AudioTrack", () -> pcm[0] > 0);
        Object player = field(cam, "audioPlayer");
        // isAudioPlaying is called reflectively on the audioPlayer field. The second press must
        // stop audio synchronously, since no wait comes before that check.
        assertTrue((Boolean) player.getClass().getMethod("isAudioPlaying").invoke(player));
        cam.findViewById(R.id.cam_sy).performClick();
        assertFalse((Boolean) player.getClass().getMethod("isAudioPlaying").invoke(player));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // RGB_565 bitmaps
    public void snapshotSavesJpegWithShutterSound() throws Exception {
        File dir = Files.createTempDirectory("shot").toFile();
        // Shots go to a fresh temporary directory, so exactly one file should be present
        // afterwards.
        CameraViewBase.SHOT_PATH = dir + "/brirotra/camerashot/";
        // Gives every data source an empty MediaInfo, so the shutter sound's MediaPlayer can
        // prepare and play under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        VStarCameraView cam = live("摄像头");
        cam.findViewById(R.id.cam_tp).performClick();
        await("toast", () -> ShadowToast.getLatestToast() != null);
        File[] shots = new File(CameraViewBase.SHOT_PATH).listFiles();
        assertEquals(1, shots.length);
        // The file name starts with the camera id followed by an underscore.
        assertTrue(shots[0].getName().startsWith("VSTA123456ABCDE_"));
        byte[] jpeg = Files.readAllBytes(shots[0].toPath());
        // 0xFF 0xD8 is the JPEG start-of-image marker.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        assertTrue(((MediaPlayer) field(SoundUtils.instance, "camShotPlayer")).isPlaying());
        assertEquals("拍照成功,图片保存在:" + CameraViewBase.SHOT_PATH, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void irToggleSwitchesNightMode() throws Exception {
        VStarCameraView cam = live("摄像头");
        // The result is judged from the frames, not from the button. The check below reads the
        // first byte of the u plane, where 128 is neutral chroma in I420, so that value means the
        // picture has lost its colour.
        cam.findViewById(R.id.cam_ir).performClick();
        cam.findViewById(R.id.cam_ir).performClick();
        // the second press sends 1: the camera's picture turns grey
        await("grey frames", () -> frame(cam, "u").get(0) == (byte) 128);
    }

    @Test
    public void fullScreenOpensPlayActivityAndBackReturns() throws Exception {
        VStarCameraView cam = live("摄像头");
        // Maximize starts PlayActivity with the extra from set to home.
        cam.findViewById(R.id.cam_max).performClick();
        Intent intent = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("home", intent.getStringExtra("from"));
        // Follows the order of a real activity switch: the list pauses, PlayActivity is created
        // and resumed, and only then does the list stop.
        list.pause();
        ActivityController<PlayActivity> play = Robolectric.buildActivity(PlayActivity.class, intent).setup();
        list.stop();
        // PlayActivity's content view is itself a VStarCameraView.
        VStarCameraView full = (VStarCameraView) ((ViewGroup) play.get().findViewById(android.R.id.content)).getChildAt(0);
        await("full-screen frames", () -> frame(full, "y") != null);
        // recording: back leaves its dialog up, only its stop button closes it
        full.findViewById(R.id.cam_lx).performClick();
        AlertDialog rec = (AlertDialog) ShadowDialog.getLatestDialog();
        rec.onBackPressed();
        assertTrue(rec.isShowing());
        rec.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the posted work so the dismissal takes effect before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rec.isShowing());

        // Pressing maximize again in full screen finishes PlayActivity.
        full.findViewById(R.id.cam_max).performClick();
        assertTrue(play.get().isFinishing());
        play.pause();
        // After returning, the list must deliver frames again to the same camera view it showed
        // before.
        list.restart().start().resume();
        await("list frames again", () -> frame(cam, "y") != null);
        play.stop().destroy();
    }

    @Test
    public void refusingCameraShowsStoppedAndIsNotLeftConnected() throws Exception {
        // Unlike live, this does not wait for frames: the camera first shows as playing, and the
        // refusal then turns that off.
        VStarCameraView cam = play("后门摄像头");
        assertTrue(cam.isPlaying());
        await("refused", () -> !cam.isPlaying());
        // The refused camera is recorded as FALSE in CameraStatus, and its renderer never got a
        // frame.
        assertEquals(Boolean.FALSE, MyApp.CameraStatus.get("VSTB654321EDCBA"));
        assertEquals(null, frame(cam, "y"));
    }
}
