/*
 * Compares a remote version list with the installed version code. When the server has a newer
 * build, it prompts the user, downloads the package to external storage and opens the system
 * installer. A background thread runs the check while a delayed handler message acts as a
 * five-second timeout. Results reach the UI only through ProHandle messages (1 no update, 2 show
 * prompt, 4 timeout) and posted runnables. The check thread and the handler share the flags
 * isAfterDismissDo and getServerVerCodeRet: they skip the listener call once it has been made and
 * decide whether the check thread still needs interrupting.
 */
package com.brirotra.smarthome.update;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brirotra.smarthome.MyApp;
import com.brirotra.smarthome.R;
import com.brirotra.smarthome.ui.dialog.CommonTwoBtnMsgDialog;
import com.brirotra.smarthome.ui.utils.MyToast;
import com.jl.smarthome.sdk.utils.NetUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class AppUpdater {
	
	/**
	 * Set by getServerVerCode from the server list; it stays 0 if the list is empty and becomes -1
	 * if the fields fail to parse.
	 */
	private int newVerCode = 0;
	private String newVerName = "";
	
	/**
	 * 操作结束监听器
	 */
	private AfterOperationListener adListener=null;
	/**
	 * 设置操作结束监听器
	 */ 
	public  void setAdListener(AfterOperationListener adListener){
		this.adListener=adListener;
	}
	
	private Handler handler;
	
	private Activity act;
	
	/**
	 * ProHandle uses the no-argument Handler constructor, so it binds to the calling thread's
	 * Looper; construct this on the UI thread so dialogs and toasts work.
	 */
	public AppUpdater(Activity act){
		this.act = act;
		handler = new ProHandle(act);
	}
	
	/**
	 * Set true when the check thread finishes; the timeout case only interrupts the thread while
	 * this is still false.
	 */
	private boolean getServerVerCodeRet=false;
	
	/**
	 * True once afterDismiss has run or a newer-version prompt has been queued, so later paths
	 * skip the listener.
	 */
	private boolean isAfterDismissDo=false;
	
	/**
	 * whichWay 为 1 时,已是最新版本会提示用户
	 */
	public void checkUpdateAndUpdate(final int whichWay){
		// Reset on each call so a new check can notify the listener again.
		isAfterDismissDo=false;
		Thread th=new Thread(){
			public void run() {
				getServerVerCodeRet=false;
				// The timeout's interrupt is only seen here, after the blocking fetch returns; an
				// interrupted thread takes the else branch.
				if(getServerVerCode()&&!isInterrupted()){
					int vercode = Config.getVerCode(act);
					if(newVerCode > vercode){
			        	doNewVersionUpdate();
			        	// Set after queuing the prompt so the pending timeout skips afterDismiss;
			        	// the prompt's cancel button calls it instead.
			        	isAfterDismissDo=true;
			        }else{
			        	if(adListener!=null&&!isAfterDismissDo){
			        		adListener.afterDismiss();
			        		// Drops the pending timeout because the listener has just been told.
			        		handler.removeMessages(4);
			        	}
			        	if (whichWay == 1) {
							Message msg = new Message();
							msg.what = 1;
							handler.sendMessage(msg);
						}
			        	isAfterDismissDo=true;
			        }
				}else{
					if(adListener!=null&&!isAfterDismissDo){
		        		adListener.afterDismiss();
		        		handler.removeMessages(4);
		        	}
				}
				getServerVerCodeRet=true;
			}
		};
		// 超时处理:5 秒后若检查未完成则中断检查线程
		Message msg = handler.obtainMessage();
		msg.what = 4;
		// The thread travels with the message so the timeout case can interrupt it.
		msg.obj = th;
		handler.sendMessageDelayed(msg, 5*1000);
		th.start();
	}
	
	private Dialog dialog;
	private boolean getServerVerCode() {
		boolean ret = false;
		try {
			// Expects a JSON array whose first object holds verCode as a numeric string, plus
			// verName and appName; only that first entry is read.
			String verjson = NetUtils.fetchUrl( Config.getUpdateSvr() + "version.json");
			JSONArray array = new JSONArray(verjson);
			if (array.length() > 0) {
				JSONObject obj = array.getJSONObject(0);
				try {
					newVerCode = Integer.parseInt(obj.getString("verCode"));
					newVerName = obj.getString("verName");
					Config.UPDATE_APKNAME=obj.getString("appName");
					// The save name puts an underscore before each dot, e.g. appName "app.apk" is
					// saved as "app_.apk".
					Config.UPDATE_SAVENAME=obj.getString("appName").replace(".", "_.");
				} catch (Exception e) {
					newVerCode = -1;
					newVerName = "";
					// Bad fields reset the version to -1, below any real code, and report failure.
					return ret;
				}
			}
			// An empty array still counts as success, leaving newVerCode at its previous value.
			ret = true;
		} catch (Exception e) {
		}
		return ret;
	}
	
	
	/**
	 * Builds the prompt from the current version name, the new version name and the update message
	 * resources, then passes it to the UI thread as message 2.
	 */
	public void doNewVersionUpdate(){
		Config.getVerCode(act);
        String verName = Config.getVerName(act);
        StringBuffer sb = new StringBuffer();
        sb.append(MyApp.getAppContext().getResources().getString(R.string.about_app_currentversion));
        sb.append(verName);sb.append(", ")
        .append(MyApp.getAppContext().getResources().getString(R.string.has_new_version));sb.append(newVerName);sb.append(",")
        .append(MyApp.getAppContext().getResources().getString(R.string.about_app_updatemsg));
        Message msg = new Message();
		msg.what = 2;
		msg.obj = sb.toString();
		handler.sendMessage(msg);
	}
	
	public ProgressDialog pBar;

	void downFile(final String url) {
		// pBar must already exist; the prompt's confirm handler creates it on the UI thread just
		// before calling this.
		pBar.show();
		pBar.setMax(100);
		new Thread() {
			public void run() {
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);
				HttpResponse response;
				try {
					response = client.execute(get);
					if (response.getStatusLine().getStatusCode() != 200) {
						throw new IOException(response.getStatusLine().toString());
					}
					HttpEntity entity = response.getEntity();
					long length = entity.getContentLength();
					InputStream is = entity.getContent();
					FileOutputStream fileOutputStream = null;
					if (is != null) {

						File file = new File(
								Environment.getExternalStorageDirectory(),
								Config.UPDATE_SAVENAME);

						fileOutputStream = new FileOutputStream(file);

						byte[] buf = new byte[1024];
						int ch = -1;
						long count = 0;
						int progress=0;
						UpdateProgress updateProgress=new UpdateProgress();
						while ((ch = is.read(buf)) != -1) {
							fileOutputStream.write(buf, 0, ch);
							count += ch;
							// Percent of the declared length, e.g. 1024 of 2048 bytes gives 50; an
							// unknown length (-1) keeps it at 0.
							int pro=length > 0 ? (int) (count * 100 / length) : 0;
							// Only changes in the whole percentage are posted, so there are at
							// most about 100 UI updates.
							if(pro!=progress){
								updateProgress.progress=pro;
								// The same runnable is posted each time, so the UI shows whatever
								// value it holds when it runs.
								handler.post(updateProgress);
								progress=pro;
							}
						}
						is.close();

					}
					if (fileOutputStream != null) {
						fileOutputStream.flush();
						fileOutputStream.close();
					}
					// Both completion and failure hop back to the handler's thread to close the
					// progress dialog.
					down();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					downFailed();
				} catch (IOException e) {
					e.printStackTrace();
					downFailed();
				}
			}
		}.start();
	}

	private void down() {
		handler.post(new Runnable() {
			public void run() {
				pBar.cancel();
				update();
			}
		});
	}

	private void downFailed() {
		handler.post(new Runnable() {
			public void run() {
				pBar.cancel();
				MyToast.showToast(act, MyApp.getAppContext().getResources()
						.getString(R.string.about_app_downloadfailed),
						Toast.LENGTH_SHORT);
			}
		});
	}

	private void update() {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setDataAndType(
				Uri.fromFile(new File(Environment
						.getExternalStorageDirectory(), Config.UPDATE_SAVENAME)),
				"application/vnd.android.package-archive");
		// Opens the saved package with the system package installer, then finishes the host
		// activity.
		act.startActivity(intent);
		act.finish();
	}
	
	
	/**
	 * Mutable progress holder posted to the handler so setProgress runs on the UI thread.
	 */
	class UpdateProgress implements Runnable{
		public int progress=0;
		public void run() {
			pBar.setProgress(progress);
		}
		
	}
	
	class ProHandle extends Handler {

		private Context act;

		public ProHandle(Context act) {
			this.act = act;
		}

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Sent only when whichWay is 1 and no newer version was found.
			case 1:
					MyToast.showToast(act, MyApp.getAppContext().getResources()
							.getString(R.string.no_new_version),
							Toast.LENGTH_SHORT);
				break;
				
			case 2:
				CommonTwoBtnMsgDialog btnMsgDialog=new CommonTwoBtnMsgDialog(act);
				btnMsgDialog.setTitle(R.string.about_app_updatetitle);
				btnMsgDialog.setMsg(msg.obj.toString());
				btnMsgDialog.setCanceledOnTouchOutside(false);
				btnMsgDialog.setOnSureClickListener(new CommonTwoBtnMsgDialog.onSureClickListener() {
					
					@Override
					public void sureClick() {
						// The progress dialog is created here, so downFile runs only after the
						// user confirms.
						pBar = new ProgressDialog(act);
						pBar.setTitle(MyApp.getAppContext().getResources()
								.getString(R.string.about_app_updatetitle));
						pBar.setMessage(MyApp.getAppContext().getResources()
								.getString(R.string.about_app_updatefromserver));
						pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
						pBar.setCanceledOnTouchOutside(false);
						downFile(Config.getUpdateSvr()
								+ Config.UPDATE_APKNAME);
					}
				});
				
				btnMsgDialog.setOnCancleClickListener(new CommonTwoBtnMsgDialog.onCancleClickListener() {
					
					@Override
					public void cancleClick() {
						// Cancel notifies the listener directly, because isAfterDismissDo was
						// already set when the prompt was queued.
						if(adListener!=null)adListener.afterDismiss();
					}
				});
				btnMsgDialog.show();
				break;
			case 4:
				// Timeout: tells the listener unless that has already happened, then interrupts
				// the check thread if the check has not finished.
				if(adListener!=null&&!isAfterDismissDo){
	        		adListener.afterDismiss();
	        		isAfterDismissDo=true;
	        	}
				Thread th=(Thread) msg.obj;
				if(th!=null&&!getServerVerCodeRet){
					th.interrupt();
				}
				break;
			}
		}
	}

}
