/*
 * Runs the login screen. The gateway ID (HouseIEEE), user name and password can be typed, picked
 * from saved users, scanned, or passed as intent extras, and extras start login at once. Signing
 * in reinitialises the SDK for the ID; the SDK's connect callback then leads to a login request,
 * and the login result opens MainActivity or shows an error. Callbacks and a 15-second timeout all
 * end up as messages on one handler, where a success or failure message cancels the pending
 * timeout. The remember-password box decides whether credentials are kept in the config
 * preferences and the saved user list.
 */
package com.brirotra.smarthome.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.injor.main.SkinManager;
import com.brirotra.smarthome.AppStatusManager;
import com.brirotra.smarthome.MyApp;
import com.brirotra.smarthome.R;
import com.brirotra.smarthome.event.EventManager;
import com.brirotra.smarthome.ui.component.WeiboDialogUtils;
import com.brirotra.smarthome.ui.component.dropdown.IOnItemSelectListener;
import com.brirotra.smarthome.ui.component.dropdown.SpinerPopWindow;
import com.brirotra.smarthome.ui.component.dropdown.UserSpinerAdapter;
import com.brirotra.smarthome.ui.model.User;
import com.brirotra.smarthome.ui.service.LocationService;
import com.brirotra.smarthome.ui.utils.BugfreeInfo;
import com.brirotra.smarthome.ui.utils.SPUtils;
import com.brirotra.smarthome.ui.utils.SoundUtils;
import com.brirotra.smarthome.ui.utils.StringUtils;
import com.brirotra.smarthome.ui.utils.UserUtil;
import com.brirotra.smarthome.update.AppUpdater;
import com.jl.smarthome.debug.Debug;
import com.jl.smarthome.sdk.APIImpl;
import com.jl.smarthome.sdk.config.Config;
import com.jl.smarthome.sdk.event.listener.ConnectListener;
import com.jl.smarthome.sdk.event.listener.ResultListener;
import com.jl.smarthome.sdk.model.Result;

import java.util.ArrayList;

public class LoginActivity extends BaseActivity implements View.OnClickListener, ConnectListener, IOnItemSelectListener, ResultListener, DialogInterface.OnDismissListener {
    private EditText etHouseIEEE, etUserName, etPassWord;
    private Button btnLogin;
    private ImageButton btnDropdown;
    private ImageButton ivScan;
    private CheckBox remPw;
    private LinearLayout lyLauncher;
    private LinearLayout lyContent;
    private TextView tvUpdatePwd;
    private TextView tvRegist;
    private SpinerPopWindow mSpinerPopWindow;
    private ArrayList<User> users;
    /**
     * Set while the loading dialog is up, and cleared on the login result or on dismiss.
     */
    private boolean showDialog = false;
    private Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets app-wide state left by an earlier session: the app status, registered event
        // handlers and the views tracked for skinning.
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
        EventManager.getInstance().removeAllHandler();
        MyApp.SkinViews.clear();
        // All three extras must be non-empty for automatic login.
        String gwID = getIntent().getStringExtra("GateWayID");
        String userName = getIntent().getStringExtra("UserName");
        String passWord = getIntent().getStringExtra("PassWord");
        setContentView(R.layout.login);
        SkinManager.getInstance().apply(this);
        etHouseIEEE = (EditText) findViewById(R.id.ieee_edit);
        etUserName = (EditText) findViewById(R.id.username_edit);
        etPassWord = (EditText) findViewById(R.id.password_edit);
        btnLogin = (Button) findViewById(R.id.signin_button);
        tvUpdatePwd = (TextView) findViewById(R.id.updatePwd);
        tvRegist = (TextView) findViewById(R.id.addUser);
        remPw = (CheckBox) findViewById(R.id.rem_pwd);
        btnDropdown = (ImageButton) findViewById(R.id.dropdown);
        ivScan = (ImageButton) findViewById(R.id.scan);
        lyLauncher = (LinearLayout) findViewById(R.id.launcher);
        lyContent = (LinearLayout) findViewById(R.id.content);
        lyLauncher.setVisibility(View.GONE);
        mSpinerPopWindow = new SpinerPopWindow(this);
        mSpinerPopWindow.setItemListener(this);
        btnDropdown.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        tvUpdatePwd.setOnClickListener(this);
        tvRegist.setOnClickListener(this);
        ivScan.setOnClickListener(this);
        // Prefilled with the configured gateway ID; init fills in the name and password.
        etHouseIEEE.setText(Config.getConfig().getShcID());
        init();
        startService(new Intent(this, LocationService.class));
        // Debug info is gathered on a separate thread, so onCreate does not wait for it.
        new Thread() {
            @Override
            public void run() {
                BugfreeInfo bf = new BugfreeInfo(LoginActivity.this);
                bf.addDebugInfo();
            }
        }.start();

        AppUpdater appUpdate = new AppUpdater(this);
        appUpdate.checkUpdateAndUpdate(0);
        // Auto-login hides the form behind the launcher. It passes onClick a bare View carrying
        // the sign-in button's ID, which is all onClick reads. The form comes back if login times
        // out or fails.
        if (!StringUtils.isEmpty(gwID) && !StringUtils.isEmpty(userName) && !StringUtils.isEmpty(passWord)) {
            lyLauncher.setVisibility(View.VISIBLE);
            lyContent.setVisibility(View.GONE);
            etHouseIEEE.setText(gwID);
            etUserName.setText(userName);
            etPassWord.setText(passWord);
            View view = new View(this);
            view.setId(R.id.signin_button);
            onClick(view);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.signin_button: {
                String ieee = etHouseIEEE.getText().toString();
                // Only the length is checked: the ID must be exactly 16 characters.
                if (ieee != null && ieee.length() == 16) {
                    Config.getConfig().setShcID(ieee);
                    SPUtils.setApplicationStringValue(this, "config", "shc_id", ieee);
                    // The SDK is torn down and rebuilt for the new gateway ID before this activity
                    // registers for its callbacks. The next step comes from onConnectBack.
                    APIImpl.getInstance().unInit();
                    APIImpl.getInstance().init();
                    APIImpl.getInstance().route();
                    APIImpl.getInstance().addListener(this);
                    APIImpl.getInstance().initCache();
                    dialog = WeiboDialogUtils.createLoadingDialog(this, "登录中...");
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setOnDismissListener(this);
                    this.showDialog = true;
                    // The timeout message fires after 15 s unless message 2 or 3 removes it first.
                    Message msg = handler.obtainMessage();
                    msg.what = 0;
                    handler.sendMessageDelayed(msg, 15000);
                } else {
                    showToast("请输入正确的HouseIEEE", Toast.LENGTH_SHORT);
                }
                break;
            }

            case R.id.dropdown: {
                // Reloaded each time the dropdown opens, and onItemClick indexes into this list.
                users = UserUtil.loadUsers();
                UserSpinerAdapter mAdapter = new UserSpinerAdapter(this);
                mAdapter.refreshData(users, 0);
                mSpinerPopWindow.setAdatper(mAdapter);

                // Matches the dropdown's width to the IEEE field it opens under.
                mSpinerPopWindow.setWidth(etHouseIEEE.getWidth());

                mSpinerPopWindow.showAsDropDown(etHouseIEEE);
                break;
            }

            case R.id.scan: {
                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, MipcaActivityCapture.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Request code 100 is the one onActivityResult matches.
                startActivityForResult(intent, 100);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100: {
                // Only a successful scan changes the field. The scanned text goes in unchecked,
                // and sign-in's length check applies later.
                if (resultCode == RESULT_OK) {
                    String text = data.getExtras().getString("result");
                    etHouseIEEE.setText(text);
                }
                break;
            }
        }
    }

    public void init() {
        // The remembered name and password are restored only if the box was checked at the last
        // successful login; otherwise the fields are cleared.
        boolean isRemPw = SPUtils.getApplicationBooleanValue(this, "config", "rem_pw", false);
        remPw.setChecked(isRemPw);
        if (isRemPw) {
            String userName = SPUtils.getApplicationStringValue(this, "config", "curr_username", "admin");
            String passWord = SPUtils.getApplicationStringValue(this, "config", "curr_password", "123456");
            etUserName.setText(userName);
            etPassWord.setText(passWord);
        } else {
            etUserName.setText("");
            etPassWord.setText("");
        }
    }

    @Override
    public void onConnectBack(String seq, int type) {
        Debug.e("ui", "connected success => " + type);
        // Stores the connection type globally; for type 0 the gateway IP from Config is saved as
        // well.
        MyApp.CONN_TYPE = type;
        if (type == 0) {
            SPUtils.setApplicationStringValue(LoginActivity.this, "config", "shc_ip", Config.getConfig().getShcIp());
        }
        // Posting to the handler moves the login call onto the handler's thread.
        Message msg = handler.obtainMessage();
        msg.what = 1;
        handler.sendMessage(msg);
    }

    @Override
    public void onResultBack(String uuid, Result result) {
        // Only login results are handled, and any non-zero code counts as a failure.
        if (result.getOp().equals("login")) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            this.showDialog = false;
            if (result.getCode() == 0) {
                Message msg = handler.obtainMessage();
                msg.what = 2;
                handler.sendMessage(msg);
            } else {
                Message msg = handler.obtainMessage();
                msg.what = 3;
                handler.sendMessage(msg);
            }
        }
    }

    // 0: login timeout, 1: connected, 2: login succeeded, 3: login failed
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                showToast("登陆超时,请检查手机网络和主机网络连接状况!", Toast.LENGTH_SHORT);
                // Restores the form, which auto-login may have hidden.
                lyLauncher.setVisibility(View.GONE);
                lyContent.setVisibility(View.VISIBLE);
                SoundUtils.getInstance(LoginActivity.this).playFailedSound();
            } else if (msg.what == 1) {
                // Login uses whatever the fields hold when the connection arrives.
                APIImpl.getInstance().login(etHouseIEEE.getText().toString(), etUserName.getText().toString(), etPassWord.getText().toString());
            } else if (msg.what == 2) { // 接收到响应
                String houseIeee = etHouseIEEE.getText().toString();
                String userName = etUserName.getText().toString();
                String passWord = etPassWord.getText().toString();
                // When checked, the credentials become the remembered ones and the house/user pair
                // joins the saved list. When unchecked, the remembered values are blanked and that
                // pair is removed.
                if (remPw.isChecked()) {
                    SPUtils.setApplicationBooleanValue(LoginActivity.this, "config", "rem_pw", true);
                    SPUtils.setApplicationStringValue(LoginActivity.this, "config", "curr_username", userName);
                    SPUtils.setApplicationStringValue(LoginActivity.this, "config", "curr_password", passWord);
                    UserUtil.addUser(houseIeee, userName, passWord);
                } else {
                    SPUtils.setApplicationBooleanValue(LoginActivity.this, "config", "rem_pw", false);
                    SPUtils.setApplicationStringValue(LoginActivity.this, "config", "curr_username", "");
                    SPUtils.setApplicationStringValue(LoginActivity.this, "config", "curr_password", "");
                    UserUtil.delUser(houseIeee, userName);
                }
                // The tmp_ keys are written on every success, whatever the checkbox says.
                SPUtils.setApplicationStringValue(LoginActivity.this, "config", "tmp_username", userName);
                SPUtils.setApplicationStringValue(LoginActivity.this, "config", "tmp_password", passWord);

                // Cancels the pending timeout, so no timeout message fires after MainActivity is
                // started.
                handler.removeMessages(0);
                if (dialog != null) {
                    dialog.dismiss();
                }

                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(intent);
                // Stops this activity receiving further SDK callbacks; the activity itself is not
                // finished here.
                APIImpl.getInstance().removeListener(LoginActivity.this);
                SoundUtils.getInstance(LoginActivity.this).playSuccessSound();
            } else if (msg.what == 3) {
                // A failure also cancels the timeout and restores the form hidden by auto-login.
                handler.removeMessages(0);
                showToast("登陆失败,请检查主机ID,用户名和密码是否正确!", Toast.LENGTH_SHORT);
                lyLauncher.setVisibility(View.GONE);
                lyContent.setVisibility(View.VISIBLE);
                SoundUtils.getInstance(LoginActivity.this).playFailedSound();
            }
        }
    };

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Any dismissal of the loading dialog clears the flag.
        this.showDialog = false;
    }

    @Override
    public void onItemClick(int pos) {
        // pos indexes the users loaded when the dropdown was last opened.
        User user = users.get(pos);
        etHouseIEEE.setText(user.getHouseIeee());
        etUserName.setText(user.getUserName());
        etPassWord.setText(user.getPassWord());
    }

}
