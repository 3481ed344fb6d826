/*
 * Shows a live feed from a P2P network camera on an OpenGL surface and plays its audio, driving
 * the native NativeCaller library and receiving its callbacks through the static BridgeService
 * interfaces. play() builds a fresh MyRender, registers this view for callbacks, then either
 * starts the live stream at once when MyApp.CameraStatus marks the DID as connected, or opens a
 * P2P session on a background thread. When the connection-state message reports online,
 * PPPPMsgHandler marks the DID connected and starts the stream. Frames then reach
 * callBackVideoData, which hands copies to the renderer, serves pending screenshots and, on the
 * first frame, may start audio. PCM data is queued into a CustomBuffer that AudioPlayer drains.
 */
package com.brirotra.smarthome.ui.camera.vstarcam;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.brirotra.smarthome.MyApp;
import com.brirotra.smarthome.R;
import com.brirotra.smarthome.camera.tpnp.BridgeService;
import com.brirotra.smarthome.camera.tpnp.utils.AudioPlayer;
import com.brirotra.smarthome.camera.tpnp.utils.CustomBuffer;
import com.brirotra.smarthome.camera.tpnp.utils.CustomBufferData;
import com.brirotra.smarthome.camera.tpnp.utils.CustomBufferHead;
import com.brirotra.smarthome.camera.tpnp.utils.MyRender;
import com.brirotra.smarthome.ui.camera.CameraViewBase;
import com.brirotra.smarthome.ui.utils.MyToast;
import com.brirotra.smarthome.ui.utils.SPUtils;
import com.brirotra.smarthome.ui.utils.SoundUtils;
import com.brirotra.smarthome.ui.utils.VideoUtils;
import com.jl.smarthome.debug.Debug;
import com.jl.smarthome.sdk.model.dev.IPCamera;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;

import vstc2.nativecaller.NativeCaller;

public class VStarCameraView extends CameraViewBase implements BridgeService.PlayInterface, 
BridgeService.AddCameraInterface, BridgeService.CallBackMessageInterface, BridgeService.IpcamClientInterface{
	private int irStatus =0;//红外控制命令(14)下次发送的参数，0或1
	private boolean isTakepic =false;//是否截图
	
	private MyRender myRender;
	private MyGLSurfaceView playSurface;
	private byte[] yuv=null;
	/**
	 * Size of the most recent frame, overwritten on every video callback.
	 */
	private int yuvLen = 0;
	public int nVideoWidths=0;
	public int nVideoHeights=0;
	/**
	 * Set once the first frame of a play session has run the audio setup; play() and stop() clear
	 * it so each new session runs it once again.
	 */
	private boolean beginPlay = false;
	
	/**
	 * Bound to the looper of the thread that builds the view; msg.obj carries the frame copy, arg1
	 * the width and arg2 the height, so writeSample runs on that thread and not on the native
	 * callback thread.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			myRender.writeSample((byte[]) msg.obj, msg.arg1, msg.arg2);
		}
	};
	
	/**
	 * Filled by callBackAudioData and drained by audioPlayer; both objects live as long as the
	 * view and are reused across play sessions.
	 */
	private CustomBuffer AudioBuffer=null;
	private AudioPlayer audioPlayer;
	/**
	 * 启动GLSurface的播放，启动监听线程等，启动GLSurface需要用到h264YUV视频数据
	 * 需要注意启动的先后顺序，启动h264YUV监听之前首先启动Render
	 */
	@Override
	public void play(){
		Log.e("msg", "play...");
		super.play();
		beginPlay = false;
		// A new renderer is made for each session and must exist before the stream starts, because
		// mHandler writes frames into myRender.
		myRender = new MyRender(playSurface);
		playSurface.setRenderer(myRender);
		
		// Callbacks are registered before done() starts the stream or the connection, so the first
		// messages already reach this view.
		BridgeService.setPlayInterface(this);
		BridgeService.setAddCameraInterface(this);
		BridgeService.setCallBackMessage(this);

		done();
		
		this.isPlaying = true;
	}
	
	private void done() {
		String strUser = cameraInfo.getUsername();
		String strPwd = cameraInfo.getPassword();
		String strDID = cameraInfo.getUuid();
		
		// A null entry counts as not connected; true is only stored by PPPPMsgHandler once the
		// camera reports online.
		Boolean status = MyApp.CameraStatus.get(strDID);
		if(status != null && status){
			int ret = NativeCaller.StartPPPPLivestream(strDID, 10, 1);
			// When the call returns 0, the entry is set back to false, so the next play() takes
			// the connect path instead.
			if(ret == 0){
				MyApp.CameraStatus.put(strDID, new Boolean(false));
			}
			Debug.e("ui", "camera "+strDID+" start 2 ..."+ret);
		}else{
			// An empty DID or user name shows a toast and connects nothing; the password is not
			// checked.
			if (strDID.length() ==0) {
				MyToast.showToast(getContext(), getResources().getString(R.string.input_camera_id), Toast.LENGTH_SHORT);
				return;
			}
			if (strUser.length() ==0) {
				MyToast.showToast(getContext(), getResources().getString(R.string.input_camera_user), Toast.LENGTH_SHORT);
				return;
			}
			
			// Only this path registers for BSMsgNotifyData, whose connection-state messages start
			// the stream once the camera is online.
			BridgeService.setIpcamClientInterface(this);
			// The connection starts on a new thread after two 100 ms sleeps, one in the Runnable
			// and one in startCameraPPPP.
			new Thread(new StartPPPPThread()).start();
			Debug.e("ui", "camera "+strDID+" start 1 ...");
		}
	}
	
	/**
	 * Any exception, including an interrupted sleep, is swallowed and the thread simply ends.
	 */
	class StartPPPPThread implements Runnable{
		@Override
		public void run() {
			try {
				Thread.sleep(100);
				startCameraPPPP();
			} catch (Exception e) {
			}
		}
	}
	
	private void startCameraPPPP(){
		int ret = 0;
		try {
			Thread.sleep(100);
		} catch (Exception e) {
		}
		// DIDs that start with "vsta" in any letter case use the extended call with an extra
		// string argument; all others use StartPPPP.
		if(cameraInfo.getUuid().toLowerCase().startsWith("vsta")){
			ret =  NativeCaller.StartPPPPExt(cameraInfo.getUuid(), cameraInfo.getUsername(),
					cameraInfo.getPassword(), 1, "",
					"EFGFFBBOKAIEGHJAEDHJFEEOHMNGDCNJCDFKAKHLEBJHKEKMCAFCDLLLHAOCJPPMBHMNOMCJKGJEBGGHJHIOMFBDNPKNFEGCEGCBGCALMFOHBCGMFK");
		}else{
			ret = NativeCaller.StartPPPP(cameraInfo.getUuid(), cameraInfo.getUsername(), 
					cameraInfo.getPassword(), 1,"");
		}
		// The result is only logged; whether the camera is reachable arrives later through
		// BSMsgNotifyData.
		Log.i("ip", "result:"+ret);
	}
	
	/**
	 * 停止视频流和音频播放
	 */
	@Override
	public void stop() {
		// The flags are cleared before the native stream stops; a late video callback after stop()
		// finds isPlaying false and sets up no audio.
		isPlaying = false;
		beginPlay = false;
		// Only the live stream stops; the P2P session and the true CameraStatus entry remain, so
		// the next play() takes the direct-stream path.
		NativeCaller.StopPPPPLivestream(cameraInfo.getUuid());
		stopAudio();
		super.stop();
	}
	
	/**
	 * 开启音频
	 * 1.启动播放子线程AudioPlayer，调用NativeCaller.PPPPStartAudio开启数据采集
	 */
	@Override
	public void startAudio() {
		// Shares this object's monitor with stopAudio and savePicToSDcard; the buffer is emptied
		// before the player starts, so PCM from an earlier session is not played.
		synchronized(this){
			AudioBuffer.ClearAll();
			audioPlayer.AudioPlayStart();
			NativeCaller.PPPPStartAudio(cameraInfo.getUuid());
		}
	}

	/**
	 * 关闭音频
	 * 1.停止播放子线程AudioPlayer，调用NativeCaller.PPPPStopAudio停止数据采集
	 */
	@Override
	public void stopAudio() {
		synchronized(this){
			// The player stops first, so callBackAudioData, which checks isAudioPlaying, stops
			// queuing before the buffer is emptied.
			audioPlayer.AudioPlayStop();
			AudioBuffer.ClearAll();
			NativeCaller.PPPPStopAudio(cameraInfo.getUuid());
		}
	}
	
	/**
	 * 开启对讲
	 */
	@Override
	public void startTalk() {
		
	}
	
	/**
	 * 设置画质
	 */
	@Override
	public int setQuality(int quality) {
		// The requested quality is ignored and 0 is always returned.
		return 0;
	}
	
	/**
	 * 截图(软件截图)
	 */
	@Override
	public void screenShot() {
		// The next video frame is converted and saved, and clears the flag.
		isTakepic = true;
	}
	
	/**
	 * 实现红外(发红外指令)
	 */
	@Override
	public void toggleIR() {
		// Command 14 is sent with the current value before it flips: the calls send 0, then 1,
		// then 0.
		NativeCaller.PPPPCameraControl(cameraInfo.getUuid(), 14, irStatus);
		if(irStatus == 0){
			irStatus = 1;
		}else{
			irStatus = 0;
		}
	}
	
	public VStarCameraView(Context context, String channel, IPCamera cameraif){
		super(context, channel, cameraif);

		AudioBuffer=new CustomBuffer();
		audioPlayer =new AudioPlayer(AudioBuffer);
	}
	
	@Override
	protected View getVideoView(Context context, String channel, IPCamera cameraif) {
		// play() installs the renderer on this surface.
		playSurface = new MyGLSurfaceView(context);
		return playSurface;
	}
	
	@Override
	public View getView() {
		return this;
	}
	
	/**
	 * 接收h264YUV视频数据回调函数，其中videobuf是YUV具体视频数据
	 * 通过mHandler在主线程把该帧的副本及其宽高用myRender.writeSample写入渲染器
	 */
	@Override
	public void callBackVideoData(byte[] videobuf, int h264Data, int len, int width,
			int height) {
		// Called on the native callback thread for every frame. mHandler gets a copy of the frame
		// with its width and height, so a reused buffer or the next frame can't change it.
		Log.d("底层返回数据", "videobuf:"+videobuf+"--h264Data"+h264Data+
				"len"+len+"width"+width+"height"+height);
		this.yuv = videobuf;
		this.yuvLen = len;
		this.nVideoWidths = width;
		this.nVideoHeights = height;
		
		Message msg = mHandler.obtainMessage(0, width, height, videobuf.clone());
		mHandler.sendMessage(msg);

		// The flag is cleared before conversion, so each request saves exactly one frame.
		if(isTakepic){
			isTakepic = false;
			// RGB565 takes 2 bytes per pixel, so a 640x480 frame needs 614400 bytes; videobuf is
			// converted as YUV420 of that size.
			byte[] rgb = new byte[width * height * 2];
			
			NativeCaller.YUV4202RGB565(videobuf, rgb, width, height);
			ByteBuffer buffer = ByteBuffer.wrap(rgb);
			final Bitmap mBmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565); 
	        mBmp.copyPixelsFromBuffer(buffer);
	        // JPEG encoding and file writing run on their own thread, keeping them off the frame
	        // callback thread.
	        new Thread(){
	        	@Override
	        	public void run() {
	        		savePicToSDcard(mBmp);
				};
	        }.start();
		}

		// This runs only once per play session, on the first decoded frame while playing. Audio and
		// command 16 (defaulting to 5 from preferences) are sent only when sound is enabled for this
		// DID.
		if(!beginPlay && isPlaying){
			new Thread(){
				@Override
				public void run() {
					// The sound setting and the preference read run on the new thread, not on the
					// frame callback thread.
					if(VideoUtils.isEnableSound(cameraInfo.getUuid())){
						int value = SPUtils.getApplicationIntValue(getContext(), 
								"camera", "home_resolution", 5);
						NativeCaller.PPPPCameraControl(cameraInfo.getUuid(), 16, value);
						startAudio();
					}
				};
			}.start();
			
			// Set at once on the callback thread, so frames that arrive before the thread runs
			// don't start it again.
			beginPlay = true;
		}
	}

	@Override
	public void callBackH264Data(byte[] h264Frame, int type, int size) {
		Log.d("tag", "CallBack_H264Data type:" + type + " size:"+size);
	}
	
	/**
	 * Being synchronized, saves run one at a time. In the name pattern, "sss" pads seconds to
	 * three digits (7 becomes 007), and a second shot within the same second writes to the same
	 * file name.
	 */
	private synchronized void savePicToSDcard(Bitmap bmp){
		
		Date d = new Date();
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd_HH_mm_sss");
		String strDate = f.format(d);
		//保存图片到本地
		FileOutputStream fos = null;

		// The context must be an Activity, because the result is reported through runOnUiThread
		// from a worker thread.
		final Activity act = (Activity)getContext();
		try {
			File dir = new File(SHOT_PATH);
			if(!dir.exists()){
				dir.mkdirs();
			}
			
		    File file = new File(dir,cameraInfo.getUuid()+"_"+strDate+".jpg");// 保存的文件名
		    fos = new FileOutputStream(file);
		    // The sound and success toast follow only when compress returns true; false shows
		    // nothing.
		    if(bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)){
		    	fos.flush();
				Log.d("tag", "takepicture success");
				act.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						SoundUtils.getInstance(act).playCamShotSound();
						MyToast.showToast(act, "拍照成功,图片保存在:"+SHOT_PATH, Toast.LENGTH_SHORT);
					}
				});
		    }
		} catch (Exception e) {
			// Any exception while creating the folder or writing the file shows the failure toast
			// on the UI thread.
			act.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					MyToast.showToast(act, R.string.ptz_takepic_fail, Toast.LENGTH_SHORT);
				}
			});
			Log.d("tag", "exception:"+e.getMessage());
			e.printStackTrace();
			
		}finally{
			// The stream is closed in every case, after success, a false compress, or an
			// exception.
			if(null != fos){
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	@Override
	public void CallBackGetStatus(String strDID, String resultPbuf, int cmd) {
		
	}
	
	@Override
	public void callBackCameraParamNotify(String did, int resolution,
			int brightness, int contrast, int hue, int saturation, int flip,
			int mode) {
		
		Log.e("设备返回的参数", resolution+","+brightness+","+
		contrast+","+
		hue+","+
		saturation+","+
		flip+","+
		mode);
	}

	@Override
	public void callBackSearchResultData(int cameraType, String strMac,
			String strName, String strDeviceID, String strIpAddr, int port) {
		
	}

	@Override
	public void callBackMessageNotify(final String did, final int msgType, final int param) {
		
		Log.d("tag", "MessageNotify did: " + did + " msgType: "+msgType + " param: "+param);
		
		Log.d("tag", "MessageNotify did: " + did + " msgType: "+msgType + " param: "+param);
		if(msgType == 0){
			if(did.equals(cameraInfo.getUuid())){
			}
		}
	}
	
	@Override
	public void callBackAudioData(byte[] pcm, int size) {
		
		Log.d("tag", "AudioData: "+"len :+ " + size);
		//speakerEnable if-off drop data,if-on play
		if(audioPlayer.isAudioPlaying()){
			CustomBufferHead AudioHead= new CustomBufferHead();
			CustomBufferData AudioData= new CustomBufferData();
			AudioHead.length=size;
			AudioHead.startcode=0xff00ff;
			AudioData.head=AudioHead;
			AudioData.data=pcm;
			AudioBuffer.addData(AudioData);	
		}
	}

	/**
	 * Called from the native side; the type and param go through a Bundle to PPPPMsgHandler, so
	 * the state handling runs on the handler's thread.
	 */
	@Override
	public void BSMsgNotifyData(String did, int type, int param) {
		
		Log.d("ip", "type:"+type+" param:"+param);
		
		Bundle bd = new Bundle();
		Message msg = PPPPMsgHandler.obtainMessage();
		msg.what = type;
		bd.putInt("STR_MSG_PARAM", param);
		bd.putString("STR_DID", did);
		msg.setData(bd);
		PPPPMsgHandler.sendMessage(msg);
	}

	/**
	 * Only message type 0, the connection state, is handled; all other types are ignored.
	 */
	private Handler PPPPMsgHandler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			Bundle bd = msg.getData();
			int msgParam = bd.getInt("STR_MSG_PARAM");
			int msgType = msg.what;
			Log.i("aaa", "===="+msgType+"--msgParam:"+msgParam);
			String did = bd.getString("STR_DID");
			switch(msgType)
			{
			case 0://连接状态
				switch(msgParam)
				{
				case 2://在线
                    // On param 2 (online), a get_status CGI command carrying the stored
                    // credentials is sent, the DID is marked connected and the stream starts with
                    // the same arguments as in done().
                    String tmpCmd = "get_status.cgi?loginuse="+cameraInfo.getUsername()+"&loginpas="+cameraInfo.getPassword()+"&user="+cameraInfo.getUsername()+"&pwd="+cameraInfo.getPassword();
                    NativeCaller.TransferMessage(did, tmpCmd, 1);
					MyApp.CameraStatus.put(cameraInfo.getUuid(), new Boolean(true));
					NativeCaller.StartPPPPLivestream(cameraInfo.getUuid(), 10, 1);
					break;
				}
				
				if(msgParam == 2){
					// Also on online, system parameters of kind 4 are requested in a separate
					// check after the switch.
					NativeCaller.PPPPGetSystemParams(did,4);	
				}

				// On these failure or offline codes, the P2P session is dropped, the DID is no longer
				// marked connected and the view goes back to its stopped state.
				if(msgParam ==5 || msgParam == 3||
						msgParam == 6||msgParam == 7 ||msgParam == 8){
					NativeCaller.StopPPPP(did);
					MyApp.CameraStatus.put(did, new Boolean(false));
					// stop() also stops audio and clears isPlaying and beginPlay.
					stop();
				}
				break;
			}
		}
	};
	
	@Override
	public void BSSnapshotNotify(String did, byte[] imgData, int len) {
		
	}
	
	@Override
	public void callBackUserParams(String did , String user1,String pwd1,String user2,String pwd2,String user3,String pwd3) {
		
	}

	@Override
	public void CameraStatus(String did, int status) {
		
	}

	
}
