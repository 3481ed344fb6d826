/*
 * Shows the main screen inside a sliding menu. The front pane holds a horizontal room bar and a
 * container that shows one of three content views. The menu behind it opens other screens, resyncs
 * data, logs the user out or exits the app. Room data arrives in onRoomListBack, which puts a home
 * entry (id -100) and a mode entry (id -99) ahead of the SDK rooms and rebuilds the bar. Tapping a
 * cell calls changeView, which swaps the home, mode or device view into the container; these views
 * are created on the first changeView call and registered as SDK listeners until onDestroy. The
 * activity also reports location fixes, turns warning messages into notifications and stored
 * records, and starts voice input on volume-down.
 */
package com.brirotra.smarthome.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.injor.main.SkinManager;
import com.brirotra.smarthome.ExitApplication;
import com.brirotra.smarthome.MyApp;
import com.brirotra.smarthome.R;
import com.brirotra.smarthome.event.EventHandler;
import com.brirotra.smarthome.event.EventManager;
import com.brirotra.smarthome.event.EventMessage;
import com.brirotra.smarthome.ui.adv.CIEActivity;
import com.brirotra.smarthome.ui.adv.DeviceListActivity;
import com.brirotra.smarthome.ui.adv.MessageActivity;
import com.brirotra.smarthome.ui.adv.ModeListActivity;
import com.brirotra.smarthome.ui.adv.SkinActivity;
import com.brirotra.smarthome.ui.adv.SystemActivity;
import com.brirotra.smarthome.ui.adv.VideoListActivity;
import com.brirotra.smarthome.ui.component.CustomDialog;
import com.brirotra.smarthome.ui.component.WarnMsgTip;
import com.brirotra.smarthome.ui.service.AppService;
import com.brirotra.smarthome.ui.slidingmenu.SlidingActivity;
import com.brirotra.smarthome.ui.slidingmenu.SlidingMenu;
import com.brirotra.smarthome.ui.speek.LatObject;
import com.brirotra.smarthome.ui.utils.BaiduLocation;
import com.brirotra.smarthome.ui.utils.DataSyn;
import com.brirotra.smarthome.ui.utils.HttpUtils;
import com.brirotra.smarthome.ui.utils.Request;
import com.brirotra.smarthome.ui.utils.SPUtils;
import com.brirotra.smarthome.ui.utils.UIUtils;
import com.brirotra.smarthome.ui.utils.Utils;
import com.brirotra.smarthome.ui.utils.WarnMsgUtils;
import com.jl.smarthome.debug.Debug;
import com.jl.smarthome.sdk.APIImpl;
import com.jl.smarthome.sdk.cache.db.DBManager;
import com.jl.smarthome.sdk.config.Config;
import com.jl.smarthome.sdk.event.listener.ChannelStatuslListener;
import com.jl.smarthome.sdk.event.listener.RoomListListener;
import com.jl.smarthome.sdk.event.listener.cb.SceneListener;
import com.jl.smarthome.sdk.event.listener.cb.WarnMsgListener;
import com.jl.smarthome.sdk.model.MessageModel;
import com.jl.smarthome.sdk.model.Room;
import com.jl.smarthome.sdk.model.SceneExe;
import com.jl.smarthome.sdk.model.WarnMsg;

import java.util.ArrayList;

/**
 * 主页面
 */
public class MainActivity extends SlidingActivity implements View.OnClickListener,
        RoomListListener, SceneListener, ChannelStatuslListener,
        BaiduLocation.LocationFackBackListener, WarnMsgListener {

    /**
     * Highlight image that slides between room cells while a selection animates; it is visible
     * only while the animation runs.
     */
    private ImageView movebgIV;
    private ImageView ivSkin;
    private LinearLayout loccontainlay;
    private LinearLayout lyContainer;
    /**
     * The three content views stay null until the first changeView call creates them, so onStop,
     * onResume and onDestroy depend on onCreate having called changeView.
     */
    private HomeView homeView;
    private DeviceView deviceView;
    private ModeView modeView;

    private RelativeLayout advDeviceList;// 设备列表
    private RelativeLayout advModeList;// 模式列表
    private RelativeLayout advDataSyn;// 数据同步
    private RelativeLayout advMusic;// 背景音乐
    private RelativeLayout advVideo;// 视频监控
    private RelativeLayout advCie;// 用电管理
    private RelativeLayout advSetting;// 系统设置
    private RelativeLayout advTimer;// 定时任务

    private WarnMsgTip advMessage;// 消息列表

    private TextView tvExit;// 退出
    private TextView tvChangeUser;// 注销用户

    /**
     * Entries shown in the room bar, home and mode first; stays null until onRoomListBack fills
     * it, so initRoomsBar and resetRoomBar must not run before that.
     */
    ArrayList<Room> rooms; // 房间
    /**
     * Left pixel offset of the last tapped cell, used as the start of the next slide, so the
     * highlight moves from the old cell to the new one.
     */
    private int lastRoomBarSelectPos = 0;// 上一次房间切换条偏移

    private SlidingMenu sm;

    /**
     * Set when a cell is tapped; onResume reloads the device view for it unless it is the home
     * entry.
     */
    private Room currRoom = new Room();// 当前房间
    private BaiduLocation instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        Display mDisplay = this.getWindowManager().getDefaultDisplay();
        // Screen size is stored globally before any layout work, because initRoomsBar sizes cells
        // and icons from these values.
        MyApp.ScreenWidth = mDisplay.getWidth();
        MyApp.ScreenHeight = mDisplay.getHeight();
        setContentView(R.layout.layout_main);
        setBehindContentView(R.layout.layout_menu);
        initSlidingMenu();
        initUI();
        // 加载房间列表
        APIImpl.getInstance().getCacheRoomList();
        // Sync starts right away, while the room list request above is still pending.
        tryLoadData();
        HttpUtils.check();
        // Starts location updates, which arrive in onLocation through the listener set on the next
        // line.
        instance = BaiduLocation.getInstance(MyApp.context);
        instance.setLocationFackBackListener(this);
        instance.start();

        //注册换肤
        SkinManager.getInstance().apply(this);
        // The menu pane is skinned separately because it sits outside the front content that
        // apply() handles.
        SkinManager.getInstance().injectSkinAsync(this.getSlidingMenu().getMenu());
        // 加入事件处理
        EventManager.getInstance().addHandler(new EventHandler() {

            @Override
            public void handleMessage(EventMessage message) {
                // Event code 100 goes back to the home view and rebuilds the room bar from the
                // current rooms list.
                if (message.getEvent() == 100) {
                    changeView(-100, true);
                    initRoomsBar();
                }
            }
        });

        // The service started here is stopped again in onDestroy and in the exit dialog.
        Intent intent = new Intent(this, AppService.class);
        startService(intent);

        // Voice input is prepared here; the volume-down key starts it and exitApp releases it.
        LatObject.getInstance().init(this);

        // Runs last, after initUI has bound lyContainer; it creates all three content views and
        // shows the home view with fresh data.
        changeView(-100, true);
    }

    @Override
    public void onLocation(BDLocation location) {
        // Coordinates are sent for the phone every time, and also for the gateway ID from Config
        // when MyApp.CONN_TYPE is 0; longitude is passed before latitude.
        double lat = location.getLatitude();
        double lng = location.getLongitude();

        Debug.e("location", "lng=" + lng + ",lat=" + lat);
        if (MyApp.CONN_TYPE == 0) {
            Request.sendPosition(Config.getConfig().getShcID(), lng, lat);
        }
        Request.sendPosition(Utils.getPhoneID(), lng, lat);
    }

    /**
     * Device data is always synced with no wait dialog. Modes and rooms sync only when their local
     * table is empty: for example, 0 cached rooms turns the room sync on, and 5 leaves it off.
     */
    public void tryLoadData() {
        DataSyn ds = new DataSyn(this);
        ds.setSynDevice(true);
        ds.setShowWaitDialog(false);
        ds.setSynMode(DBManager.getInstance().getModesCount() == 0);
        ds.setSynRoom(DBManager.getInstance().getRoomsCount() == 0);
        ds.start();
    }

    public void initSlidingMenu() {
        this.getSlidingMenu().setSlidingEnabled(true);
        this.getSlidingMenu().setTouchModeAbove(1);
        sm = this.getSlidingMenu();
        // Registered in the global skin list so skin changes reach the menu; the tag names the
        // skin resource and the attribute it sets, in the same form used for the room labels.
        MyApp.SkinViews.add(sm);
        sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        sm.setFadeEnabled(false);
        sm.setBehindScrollScale(0.25f);
        sm.setFadeDegree(0.25f);
        sm.setBackgroundDrawable(getDrawable("img_frame_background"));
        sm.setTag("skin:img_frame_background:background");
        sm.setBehindCanvasTransformer(new SlidingMenu.CanvasTransformer() {
            @Override
            public void transformCanvas(Canvas canvas, float percentOpen) {
                // The behind pane grows from 0.75 scale when closed to 1.0 when fully open; for
                // example, percentOpen 0.5 gives 0.875. The pivot x is minus half the canvas
                // width.
                float scale = (float) (percentOpen * 0.25 + 0.75);
                canvas.scale(scale, scale, -canvas.getWidth() / 2,
                        canvas.getHeight() / 2);
            }
        });
        sm.setAboveCanvasTransformer(new SlidingMenu.CanvasTransformer() {
            @Override
            public void transformCanvas(Canvas canvas, float percentOpen) {
                // The front pane shrinks from 1.0 to 0.75 as the menu opens, pivoting on the
                // middle of its left edge; for example, percentOpen 0.5 gives 0.875.
                float scale = (float) (1 - percentOpen * 0.25);
                canvas.scale(scale, scale, 0, canvas.getHeight() / 2);
            }
        });
    }

    /**
     * 初始化界面
     */
    private void initUI() {
        movebgIV = (ImageView) findViewById(R.id.movebgIV);
        loccontainlay = (LinearLayout) findViewById(R.id.loccontainlay);
        lyContainer = (LinearLayout) findViewById(R.id.container);

        advDeviceList = (RelativeLayout) findViewById(R.id.adv_devlist);
        advModeList = (RelativeLayout) findViewById(R.id.mode_list);
        advDataSyn = (RelativeLayout) findViewById(R.id.data_syn);
        advMessage = (WarnMsgTip) findViewById(R.id.msgTip);
        advMusic = (RelativeLayout) findViewById(R.id.music);
        advVideo = (RelativeLayout) findViewById(R.id.video);
        advCie = (RelativeLayout) findViewById(R.id.cie);
        advSetting = (RelativeLayout) findViewById(R.id.setting);
        advTimer = (RelativeLayout) findViewById(R.id.timer);
        tvExit = (TextView) findViewById(R.id.exit);
        tvChangeUser = (TextView) findViewById(R.id.zhuxiao);
        ivSkin = (ImageView) findViewById(R.id.ivSkin);

        // All twelve controls share this activity's onClick, which dispatches by view id; music
        // and timer have no branch there and fall through to the not-implemented toast.
        advDeviceList.setOnClickListener(this);
        advModeList.setOnClickListener(this);
        advDataSyn.setOnClickListener(this);
        advMessage.setOnClickListener(this);
        advMusic.setOnClickListener(this);
        advVideo.setOnClickListener(this);
        advCie.setOnClickListener(this);
        advSetting.setOnClickListener(this);
        advTimer.setOnClickListener(this);
        tvExit.setOnClickListener(this);
        tvChangeUser.setOnClickListener(this);
        ivSkin.setOnClickListener(this);
    }

    /**
     * 初始化做为房间切换的标题栏
     */
    private void initRoomsBar() {
        // Five cells fit across the screen after a 16dp margin. For example, on a 1080-px-wide
        // screen where 16dp is 48 px, each cell is (1080-48)/5 = 206 px; on a 1920-px-tall screen
        // the height is 1920/12 = 160 px.
        int width = (MyApp.ScreenWidth - UIUtils.dip2px(this, 16)) / 5;
        int height = MyApp.ScreenHeight / 12;
        movebgIV.getLayoutParams().height = height;
        movebgIV.getLayoutParams().width = width;
        // Each cell's first child is its label; old labels are dropped from the global skin list
        // before the views go, so skin changes no longer reach the discarded labels.
        for (int i = 0; i < loccontainlay.getChildCount(); i++) {
            MyApp.SkinViews.remove(((LinearLayout) loccontainlay.getChildAt(i)).getChildAt(0));
        }
        loccontainlay.removeAllViews();
        for (Room room : rooms) {

            final LinearLayout localLinearLayout = new LinearLayout(this);
            // The room and its cell point at each other: resetRoomBar reaches cells through the
            // room tag, and the click handler gets the room back from the cell tag.
            room.setTag(localLinearLayout);
            localLinearLayout.setTag(room);
            localLinearLayout.setBackgroundColor(Color.TRANSPARENT);
            LinearLayout.LayoutParams layparams = new LinearLayout.LayoutParams(
                    width, height);
            localLinearLayout.setOrientation(LinearLayout.VERTICAL);
            localLinearLayout.setGravity(Gravity.CENTER);
            TextView localPlaceText = new TextView(this);
            localPlaceText.setBackgroundColor(Color.TRANSPARENT);
            localPlaceText.setWidth(width);
            // The label is made square, width by width, with the room icon drawn above its text.
            localPlaceText.setHeight(width);
            localPlaceText.setGravity(Gravity.CENTER);
            localPlaceText.setText(room.getName());
            localPlaceText.setTextSize(10);
            localPlaceText.setTag("skin:room_name_color:textColor");
            localPlaceText.setTextColor(getColor("room_name_color"));
            localPlaceText.setPadding(0, 8, 0, 0);
            // The skin tag and the registration let the label color follow skin changes.
            MyApp.SkinViews.add(localPlaceText);

            // The home entry gets the selected icon and, below, the selected background, because
            // the home view is what onCreate shows first; every other room gets the plain icon.
            // Icons are 1/10 of the screen width by 1/20 of its height.
            if (room.getId() == -100) {
                Drawable localDrawable = getDrawable("b1");
                localDrawable.setBounds(0, 0, MyApp.ScreenWidth / 10,
                        MyApp.ScreenHeight / 20);
                localPlaceText.setCompoundDrawables(null, localDrawable, null,
                        null);
            } else {
                Drawable localDrawable = getDrawable("a1");
                localDrawable.setBounds(0, 0, MyApp.ScreenWidth / 10,
                        MyApp.ScreenHeight / 20);
                localPlaceText.setCompoundDrawables(null, localDrawable, null,
                        null);
            }

            localLinearLayout.addView(localPlaceText);
            loccontainlay.addView(localLinearLayout, layparams);
            if (room.getId() == -100) {
                localLinearLayout
                        .setBackgroundDrawable(getDrawable("bg_selectloc"));
            }
            localLinearLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
            localLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Every cell is reset first, and only then is the tapped one given the
                    // selected icon, so exactly one cell looks selected.
                    resetRoomBar();
                    TranslateAnimation ta = new TranslateAnimation(
                            lastRoomBarSelectPos, v.getLeft(), 0, 0);
                    Room room = (Room) v.getTag();
                    currRoom = room;
                    TextView tv = (TextView) ((LinearLayout) v).getChildAt(0);
                    Drawable localDrawable = getDrawable("b1");
                    localDrawable.setBounds(0, 0, MyApp.ScreenWidth / 10,
                            MyApp.ScreenHeight / 20);
                    tv.setCompoundDrawables(null, localDrawable, null, null);
                    ta.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            movebgIV.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            movebgIV.setVisibility(View.INVISIBLE);
                            // The cell's own selected background is set only once the slide ends,
                            // so the moving highlight and the background never show together.
                            v.setBackgroundResource(R.drawable.bg_selectloc);
                        }
                    });
                    ta.setDuration(500);
                    movebgIV.startAnimation(ta);
                    // Recorded after the animation starts so the next tap slides from this cell.
                    lastRoomBarSelectPos = v.getLeft();
                    // The room id picks the view: -100 shows home, -99 shows mode, and any other
                    // id shows that room's devices.
                    changeView(room.getId(), true);
                }
            });
        }
    }

    /**
     * 重置房间选择条
     */
    private void resetRoomBar() {
        // Clears every cell's background and puts the plain icon back; it relies on the cell tags
        // set in initRoomsBar.
        for (Room room : rooms) {
            room.getTag().setBackgroundDrawable(null);
            TextView tv = (TextView) room.getTag().getChildAt(0);
            Drawable localDrawable = getDrawable("a1");
            localDrawable.setBounds(0, 0, MyApp.ScreenWidth / 10,
                    MyApp.ScreenHeight / 20);
            tv.setCompoundDrawables(null, localDrawable, null, null);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Tells the home view that the activity has stopped.
        homeView.onActivityStop();
    }

    @Override
    protected void onResume() {
        // Reloads the shown room's devices on return from other screens, and refreshes the message
        // tip so new records appear.
        if (currRoom != null && currRoom.getId() != -100) {
            deviceView.changeRoom(currRoom.getId());
        }
        advMessage.refresh();
        super.onResume();
    }

    /**
     * Each view is created and registered only once; afterwards the container is emptied so that
     * only one view is attached at a time. The refresh flag is read only for the home view.
     */
    public void changeView(int roomId, boolean refresh) {
        if (homeView == null) {
            homeView = new HomeView(this);
            APIImpl.getInstance().addListener(homeView);
        }

        if (modeView == null) {
            modeView = new ModeView(this);
            APIImpl.getInstance().addListener(modeView);
        }
        if (deviceView == null) {
            deviceView = new DeviceView(this);
            APIImpl.getInstance().addListener(deviceView);
        }
        lyContainer.removeAllViews();

        if (roomId == -100) {//首页
            if (refresh) {
                homeView.refreshData(roomId);
            }
            lyContainer.addView(homeView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        } else if (roomId == -99) {//模式
            lyContainer.addView(modeView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        } else {//其它普通房间
            // The device view is pointed at the room before it is attached.
            deviceView.changeRoom(roomId);
            lyContainer.addView(deviceView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.adv_devlist) {// 进入设备列表页面
            Intent intent = new Intent(MainActivity.this,
                    DeviceListActivity.class);
            startActivity(intent);
        } else if (id == R.id.mode_list) {// 进入模式编辑页面
            Intent intent = new Intent(MainActivity.this,
                    ModeListActivity.class);
            startActivity(intent);
        } else if (id == R.id.cie) {// 进入用电管控页面
            Intent intent = new Intent(MainActivity.this, CIEActivity.class);
            startActivity(intent);
        } else if (id == R.id.msgTip) {// 进入消息记录页面
            Intent intent = new Intent(MainActivity.this,
                    MessageActivity.class);
            startActivity(intent);
        } else if (id == R.id.data_syn) {// 清除缓存并重新同步数据
            // Clears the SDK cache, then runs a sync with DataSyn's default settings instead of
            // the options used in tryLoadData.
            APIImpl.getInstance().clearCache();
            DataSyn ds = new DataSyn(this);
            ds.start();
        } else if (id == R.id.video) {// 进入视频列表页面
            Intent intent = new Intent(MainActivity.this,
                    VideoListActivity.class);
            startActivity(intent);
        } else if (id == R.id.setting) {// 进入系统设置页面
            Intent intent = new Intent(MainActivity.this,
                    SystemActivity.class);
            startActivity(intent);
        } else if (id == R.id.zhuxiao) {// 注销用户
            changeUser();
        } else if (id == R.id.exit) {// 离开APP
            exitApp();
        } else if (id == R.id.ivSkin) {// 进入换肤页面
            Intent intent = new Intent(MainActivity.this, SkinActivity.class);
            startActivity(intent);
        } else {
            showToast(R.string.not_implement, Toast.LENGTH_SHORT);
        }
    }

    /**
     * 退出APP
     */
    private void exitApp() {
        // The user must confirm. The positive button releases voice input, calls ExitApplication's
        // exit and then ends the process; cancel only closes the dialog.
        new CustomDialog.Builder(this).setTitle("退出")
                .setMessage("退出App将无法收到消息,确定退出吗？")
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LatObject.getInstance().unInit();
                        ExitApplication.getInstance().exit();
                        System.exit(0);
                        Intent intent = new Intent(MainActivity.this,
                                AppService.class);
                        stopService(intent);
                        MainActivity.this.finish();
                        android.os.Process.killProcess(android.os.Process
                                .myPid());
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).create().show();
    }

    /**
     * 注销用户
     */
    private void changeUser() {
        // On confirm, calls ExitApplication's exit, starts LoginActivity with
        // FLAG_ACTIVITY_CLEAR_TASK and finishes this activity.
        new CustomDialog.Builder(this).setTitle("退出")
                .setMessage("确定注销当前登录账户吗？")
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ExitApplication.getInstance().exit();
                        Intent intent = new Intent(MainActivity.this,
                                LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        MainActivity.this.finish();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).create().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the service started in onCreate and unregisters the three views that changeView
        // added as SDK listeners.
        Intent intent = new Intent(this, AppService.class);
        stopService(intent);
        APIImpl.getInstance().removeListener(homeView);
        APIImpl.getInstance().removeListener(modeView);
        APIImpl.getInstance().removeListener(deviceView);
    }

    @Override
    public void onRoomListBack(String seq, ArrayList<Room> rooms) {
        // The full SDK list is kept globally. The bar list starts with home (-100) and mode (-99),
        // then adds each SDK room except id -1. For example, SDK ids [-1, 3, 7] give the bar
        // [-100, -99, 3, 7].
        MyApp.Rooms = rooms;
        this.rooms = new ArrayList<>();
        Room r = new Room();
        r.setId(-100);
        r.setName("首页");
        this.rooms.add(r);

        Room r1 = new Room();
        r1.setId(-99);
        r1.setName("模式");
        this.rooms.add(r1);
        for (int i = 0; i < rooms.size(); i++) {
            Room rm = rooms.get(i);
            if (rm.getId() != -1) {
                this.rooms.add(rm);
            }
        }
        initRoomsBar();
    }

    @Override
    public void onBackPressed() {
        // Back asks for the exit confirmation instead of just closing the activity.
        exitApp();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 音量减键: 语音控制
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // Volume-down starts voice input, and the event is still passed to super rather than
            // consumed here.
            LatObject.getInstance().start();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSceneExe(String seq, SceneExe scene) {
    }

    @Override
    public void onChannelStatusBack(String seq, int status) {
        // Any status other than 1 shows the invalid-channel toast.
        if (status != 1) {
            showToast(R.string.channel_invalid, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onWarnMsgRecv(String seq, WarnMsg msg) {
        // The warning is copied into a MessageModel. Its description comes from the warning type
        // and ext, and that description is shown as a notification, stored in the database and
        // then counted by the refreshed message tip.
        MessageModel model = new MessageModel();
        model.setType(msg.getWarn_type());
        model.setDevId(msg.getDev_id());
        model.setTime(msg.getTime());
        model.setExt(msg.getExt());
        model.setDesc(WarnMsgUtils.getWarnMsgDesc(model.getType(),
                model.getExt()));
        UIUtils.showNotification(this, R.drawable.message,
                WarnMsgUtils.getWarnMsgTitle(msg.getWarn_type()),
                model.getDesc());
        DBManager.getInstance().WarningMessage_Add(model);
        advMessage.refresh();
    }

    @Override
    protected void protectApp() {
        // Runs when onNewIntent gets ACTION_RESTART_APP. It starts LoginActivity once without
        // extras, then again with the gateway ID, user name and password read from the "config"
        // preferences, falling back to the defaults given here, and finally finishes this
        // activity.
        Toast.makeText(getApplicationContext(), "应用被回收重启", Toast.LENGTH_LONG)
                .show();
        startActivity(new Intent(this, LoginActivity.class));
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra(
                "GateWayID",
                SPUtils.getApplicationStringValue(MainActivity.this, "config",
                        "shc_id", Config.getConfig().getShcID()));
        intent.putExtra(
                "UserName",
                SPUtils.getApplicationStringValue(MainActivity.this, "config",
                        "tmp_username", "admin"));
        intent.putExtra(
                "PassWord",
                SPUtils.getApplicationStringValue(MainActivity.this, "config",
                        "tmp_password", "123456"));

        Log.e("MainAct", "============mainact=="
                + SPUtils.getApplicationStringValue(MainActivity.this, "config",
				"shc_id", Config.getConfig().getShcID()));
        startActivity(intent);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reads the action with a default of 6; only ACTION_RESTART_APP leads anywhere, and every
        // other value is ignored.
        int action = intent.getIntExtra(KEY_HOME_ACTION, 6);
        switch (action) {
            case ACTION_RESTART_APP:
                protectApp();
                break;
            default:
                break;
        }
    }
}
