/*
 * Lists the available skins in a grid and switches the app's skin when the user taps one. A
 * background LoadSkin thread builds one entry for each jpg preview under the skins asset folder
 * and copies the matching skin package to external storage. It reads each package's name and
 * version from the copied archive, then puts a built-in default entry first and hands the list to
 * the grid adapter on the UI thread. Tapping a tile either removes any skin or loads the plugin
 * skin, then re-injects the skin into every view in MyApp.SkinViews and fires event 100.
 */
package com.brirotra.smarthome.ui.adv;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.injor.callback.ISkinChangingCallback;
import com.injor.main.SkinManager;
import com.brirotra.smarthome.MyApp;
import com.brirotra.smarthome.R;
import com.brirotra.smarthome.event.EventManager;
import com.brirotra.smarthome.event.EventMessage;
import com.brirotra.smarthome.ui.adapter.SkinGridViewAdapter;
import com.brirotra.smarthome.ui.component.WeiboDialogUtils;
import com.brirotra.smarthome.ui.component.circlerefresh.CircleRefreshLayout;
import com.brirotra.smarthome.ui.model.SkinModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class SkinActivity extends AdvActivity implements CircleRefreshLayout.OnRefreshListener,
		AdapterView.OnItemClickListener {
	private GridView gvList;
	private SkinGridViewAdapter adapter;
	private CircleRefreshLayout circleRefresh;
	/**
	 * Filled by LoadSkin on its worker thread and only then handed to the adapter on the UI
	 * thread.
	 */
	private ArrayList<SkinModel> skinModels = new ArrayList<SkinModel>();
	private Button btnApplyGreen, btnApplyBlue;

	/**
	 * The loading dialog is created on the UI thread at the start of LoadSkin and dismissed once
	 * the grid has its adapter.
	 */
	Dialog dialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.view_skin);
		setTitle(R.string.menu_skin);
		gvList = (GridView) findViewById(R.id.gvList);
		gvList.setOnItemClickListener(this);
		// Decoding images and copying files run off the main thread; the grid has no adapter until
		// LoadSkin finishes.
		new LoadSkin().start();
	}

	@Override
	public void onBackPressed() {
		for (SkinModel sm : new ArrayList<SkinModel>(skinModels)) {
			// Recycles each preview bitmap that is still live before leaving; null and already
			// recycled bitmaps are skipped so none is recycled twice.
			if (sm.getImg() != null && !sm.getImg().isRecycled())
				sm.getImg().recycle();
		}
		super.onBackPressed();
	}

	/**
	 * Copies an asset to path in 1024-byte chunks after creating the parent directories, and
	 * returns true only if every step finished without an IOException.
	 */
	public boolean copyApkFromAssets(Context context, String fileName,
			String path) {
		boolean copyIsFinish = false;
		try {
			InputStream is = context.getAssets().open(fileName);
			File file = new File(path);
			file.getParentFile().mkdirs();
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			byte[] temp = new byte[1024];
			int i = 0;
			// Stops at the end of the stream, when read returns -1, and also on a read of 0 bytes.
			while ((i = is.read(temp)) > 0) {
				fos.write(temp, 0, i);
			}
			fos.close();
			is.close();
			copyIsFinish = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return copyIsFinish;
	}

	private Bitmap getImageFromAssetsFile(String fileName) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 stores two bytes per pixel instead of four, halving preview memory at the cost
		// of transparency.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		Bitmap image = null;
		AssetManager am = getResources().getAssets();
		try {
			InputStream is = am.open(fileName);
			image = BitmapFactory.decodeStream(is, null, opt);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return image;
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped tile's holder carries its SkinModel, so the choice is read from the view's
		// tag rather than from the position.
		SkinGridViewAdapter.Holder holder = (SkinGridViewAdapter.Holder) view.getTag();

		// Tapping the skin already in use only shows a toast and leaves the check marks unchanged.
		if (holder.sm.getPackName().equals(
				SkinManager.getInstance().getCurrentSkinPackage())) {
			showToast("当前已经是您所选择的的皮肤了!", Toast.LENGTH_LONG);
		} else {
			// The default entry is recognised by its display name, which must match the name set
			// in LoadSkin exactly.
			if (holder.sm.getName().equals("默认主题")) {
				SkinManager.getInstance().removeAnySkin();

				// Every registered view is re-skinned and event 100 is sent to other listeners;
				// the plugin branch below does the same in onComplete.
				for (View v : MyApp.SkinViews) {
					SkinManager.getInstance().injectSkinAsync(v);
				}
				EventManager.getInstance().fireEvent(
						new EventMessage(100));
				showToast("换肤成功", Toast.LENGTH_SHORT);
			} else {
				// The plugin loads asynchronously, so the check mark below moves to this tile
				// before onComplete or onError reports the outcome.
				SkinManager.getInstance().loadPluginSkin(holder.sm.getPath(),
						holder.sm.getPackName(), new ISkinChangingCallback() {
							@Override
							public void onStart() {
							}

							@Override
							public void onError(Exception e) {
								showToast("换肤失败:" + e.getMessage(),
										Toast.LENGTH_SHORT);
							}

							@Override
							public void onComplete() {
								for (View view : MyApp.SkinViews) {
									SkinManager.getInstance().injectSkinAsync(
											view);
								}
								EventManager.getInstance().fireEvent(
										new EventMessage(100));
								showToast("换肤成功", Toast.LENGTH_SHORT);
							}
						});
			}
			// Clears the previous check mark before marking the tapped skin as current, then
			// redraws the grid.
			adapter.cancelCheck();
			holder.sm.setCurrent(true);
			adapter.notifyDataSetChanged();
		}
	}

	public class LoadSkin extends Thread {
		@Override
		public void run() {
			// runOnUiThread posts the dialog creation from this worker thread without waiting, so
			// the decoding below can start before the dialog appears.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					dialog = WeiboDialogUtils.createLoadingDialog(
							SkinActivity.this, "加载中...");
					dialog.setCanceledOnTouchOutside(false);
				}
			});

			AssetManager assetManager = getAssets();
			SkinModel smDefault = new SkinModel();
			smDefault.setName("默认主题");
			smDefault.setPackName("");
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			opt.inPurgeable = true;
			opt.inInputShareable = true;
			// 获取资源图片
			opt.inSampleSize = 6;
			InputStream is = getResources().openRawResource(
					R.drawable.img_frame_background);
			Bitmap bmp = BitmapFactory.decodeStream(is, null, opt);
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			smDefault.setImg(bmp);

			String pa = SkinManager.getInstance().getCurrentSkinPackage();
			if (smDefault.getPackName().equals(pa)) {
				smDefault.setCurrent(true);
			}

			try {
				String[] files = assetManager.list("skins");
				for (String file : files) {
					SkinModel sm = new SkinModel();
					// Only jpg previews create entries; the name before the first dot plus ".skin"
					// gives the package asset, e.g. blue.jpg becomes blue.skin.
					if (file.endsWith("jpg")) {
						sm.setPicUrl(file);
						sm.setImg(getImageFromAssetsFile("skins/" + file));
						sm.setPath(sm.getPicUrl().substring(0,
								sm.getPicUrl().indexOf(".")) + ".skin");
						skinModels.add(sm);
					}
				}
				for (SkinModel sm : skinModels) {
					String path = Environment.getExternalStorageDirectory()
							.getPath() + "/brirotra/skin/" + sm.getPath();
					// 复制到外部存储后再读取皮肤包的PackageInfo
					copyApkFromAssets(SkinActivity.this, "skins/" + sm.getPath(), path);
					// From here on, path holds the copied file on external storage, and
					// onItemClick passes this path to loadPluginSkin.
					sm.setPath(path);

					PackageManager pm = getPackageManager();
					PackageInfo info = pm.getPackageArchiveInfo(path,
							PackageManager.GET_ACTIVITIES);
					// If the archive cannot be parsed, the entry keeps its preview and path but
					// gets no name, package or version.
					if (info != null) {
						ApplicationInfo appInfo = info.applicationInfo;
						// The archive's versionName is used as the skin's display name.
						String appName = info.versionName;
						String packageName = appInfo.packageName;
						int version = info.versionCode;
						sm.setVerCode(version);
						sm.setPackName(packageName);
						sm.setName(appName);
						if (sm.getPackName().equals(pa)) {
							sm.setCurrent(true);
						}
					}
				}

				// The default entry is inserted at the front only after the loop, so it shows
				// first and is not processed as a package.
				skinModels.add(0, smDefault);

				// The adapter must be set and the dialog dismissed on the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						adapter = new SkinGridViewAdapter(SkinActivity.this,
								skinModels);
						gvList.setAdapter(adapter);
						dialog.dismiss();
					}
				});
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
