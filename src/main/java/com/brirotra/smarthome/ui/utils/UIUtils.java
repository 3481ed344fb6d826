/*
 * Collects helpers for the app's views: a list entry animation, dip and pixel conversion,
 * skin-based drawable and color lookup, sized bitmaps for a SeekBar thumb, and system
 * notifications. setThumb builds on dip2px and convertResToBm. The WarnMsg overload of
 * showNotification builds on the Activity overload, which numbers notifications from the shared
 * MSGID counter.
 */
package com.brirotra.smarthome.ui.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.SeekBar;

import com.injor.main.SkinManager;
import com.brirotra.smarthome.MyApp;
import com.brirotra.smarthome.R;
import com.jl.smarthome.sdk.cache.memory.MemoryCache;
import com.jl.smarthome.sdk.consts.WarnType;
import com.jl.smarthome.sdk.model.WarnMsg;

/**
 * Ui相关的一些工具类方法
 */
public class UIUtils {
	/**
	 * Id for the next notification, raised after each use so every notification gets a new id and
	 * earlier ones are not replaced.
	 */
	public static int MSGID = 2;
	
	/**
	 * 设置listView的item进入动画
	 */
	public static LayoutAnimationController getListAnim() {
		AnimationSet set = new AnimationSet(true);
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(100);
		set.addAnimation(animation);
		animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(300);
		set.addAnimation(animation);
		// Each item fades in over 100 ms while sliding down from one own height above over 300 ms.
		// The 0.5 delay starts each next item half the animation's duration after the one before.
		LayoutAnimationController controller = new LayoutAnimationController(
				set, 0.5f);

		return controller;
	}
	
	/**
	 * 根据手机的分辨率从 dip(像素) 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds to the nearest pixel for positive values: 11 dp at
		// density 1.5 gives 16.5 + 0.5 = 17 px.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dip(像素)
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Same rounding: 30 px at density 2.0 gives 15 + 0.5, which truncates to 15 dip.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 根据Activity获取屏幕的Dispaly对象
	 */
	public static DisplayMetrics getDisplayMetrics(Context context) {
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics;
	}
	
	public static Drawable getDrawable(String resId) {
		Drawable db = SkinManager.getInstance().getResourceManager().getDrawable(resId);
		return db;
	}
	
	public static int getColor(String resId) {
		try {
			int color = SkinManager.getInstance().getResourceManager().getColor(resId);
			return color;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// On a lookup failure the color is 0, which is fully transparent black since its alpha
		// byte is 0.
		return 0x000000;
	}
	
	/**
	 * 将Resources中定义的资源图片转换成Bitmap
	 */
	public static Bitmap convertResToBm(Context context, int resId, int w, int h) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				resId, options);
		// The full resource is decoded first, then scaled and centre-cropped to exactly w by h
		// pixels.
		Bitmap squaredBitmap = ThumbnailUtils.extractThumbnail(bitmap, w, h);
		return squaredBitmap;
	}
	
	/**
	 * 通过Bitmap动态设置seekBar的滑块
	 */
	public static void setThumb(Context context, SeekBar sb, int wh) {
		DisplayMetrics dm = getDisplayMetrics(context);
		// Thumb size scales with screen width against a 720 px baseline, and multiplies before
		// dividing so integer math keeps precision. For example, wh 20 at density 2 gives 40 px,
		// and on a 1080 px wide screen 40 * 1080 / 720 = 60 px square.
		Bitmap thumb = convertResToBm(context, R.drawable.level_control_thumb,
				dip2px(context, wh) * MyApp.ScreenWidth / 720, dip2px(context, wh) * MyApp.ScreenWidth / 720);
		Drawable drawable = new BitmapDrawable(thumb);
		sb.setThumb(drawable);
		sb.setThumbOffset(0);
	}
	
	/**
	 * 显示一个消息通知
	 */
	public static void showNotification(Activity act, int icon,
			String tickerText, String contentText) {
		NotificationManager mNm = (NotificationManager) act
				.getSystemService(Context.NOTIFICATION_SERVICE);// 获取系统的通知管理器

		Notification.Builder builder = new Notification.Builder(act);
		Intent notificationIntent = new Intent();
		// The intent is empty and names no activity to open.
		PendingIntent pendingIntent = PendingIntent.getActivity(act, 0,
				notificationIntent, 0);
		builder.setContentTitle(tickerText);
		builder.setContentText(contentText);
		builder.setSmallIcon(R.drawable.ic_launcher);// 设置任务栏中下拉镜像的图标
		builder.setContentIntent(pendingIntent);// 执行intent

		Notification notification = builder.getNotification();// 将builder对象转换为普通的notification
		// defaults and flags are assigned after building, so they replace, rather than add to, any
		// values the builder set.
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.icon = icon;
		
		mNm.notify(MSGID++, notification);
	}
	
	/**
	 * Only WT_OCCUPY warnings produce a notification; other types are ignored. ctx must be an
	 * Activity or the cast throws ClassCastException. The text is the cached device's name
	 * followed by the occupy_info string.
	 */
	public static void showNotification(Context ctx, WarnMsg msg){
		//进行发送通知
		if(msg.getWarn_type()==WarnType.WT_OCCUPY){
			UIUtils.showNotification((Activity)ctx, R.drawable.message, ctx.getResources().getString(R.string.occupy), 
					MemoryCache.memDevice.get(msg.getDev_id()).getName()+ctx.getResources().getString(R.string.occupy_info));
		}
	}
}
