/*
 * Shows the stored warning messages in a pull-to-refresh list and lets the user mark all of them
 * read or delete all of them. A refresh fetches messages from the cloud on a background thread and
 * writes each one into the database through DBManager. It then posts to handler, which re-queries
 * the database on the main thread and rebuilds the animated adapter. A long press on an item or
 * the menu key opens the edit popup, whose buttons lead to the ignore and clear confirmation
 * dialogs. messageList and adapter are shared by the refresh path and those dialogs, and both stay
 * null until the first query result arrives.
 */
package com.brirotra.smarthome.ui.adv;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.injor.main.SkinManager;
import com.brirotra.smarthome.R;
import com.brirotra.smarthome.ui.adapter.MessageAdapter;
import com.brirotra.smarthome.ui.component.WaitingDialog;
import com.brirotra.smarthome.ui.dialog.CommonTwoBtnDialog;
import com.brirotra.smarthome.ui.dialog.CommonTwoBtnMsgDialog;
import com.brirotra.smarthome.ui.dialog.MessageEditDialog;
import com.brirotra.smarthome.ui.model.WarnMsg;
import com.brirotra.smarthome.ui.utils.HttpUtils;
import com.jl.smarthome.sdk.cache.db.DBManager;
import com.jl.smarthome.sdk.model.MessageModel;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingLeftInAnimationAdapter;

import java.util.ArrayList;

public class MessageActivity extends AdvActivity implements
        AdapterView.OnItemLongClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Wraps the MessageAdapter in a slide-in animation and is replaced on every refresh, so code
     * that needs the MessageAdapter reaches it through getDecoratedBaseAdapter.
     */
    private SwingLeftInAnimationAdapter adapter;
    private LinearLayout llMain;
    private ListView lvWarn;
    private SwipeRefreshLayout swipeRefreshLayout;
    private PopupWindow popwin = null;
    /**
     * Holds the rows from the last database query; this same list instance is given to
     * MessageAdapter, so changes made here show up in the list once the adapter is notified.
     */
    private ArrayList<MessageModel> messageList = null;
    private WaitingDialog wd = null;
    private CommonTwoBtnMsgDialog myDialog = null;

    private View.OnClickListener itemClick = new View.OnClickListener() {
        public void onClick(View v) {
            // The popup is closed before the chosen confirmation dialog opens, so the two are
            // never on screen together.
            popwin.dismiss();
            // 0: ignore all messages, 1: clear all messages
            switch (v.getId()) {
                case MessageEditDialog.WARN_IGNORE:
                    ignoreAllMsg();
                    break;
                case MessageEditDialog.WARN_CLEAR:
                    clearAllMsg();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.warning_msg);
        setTitle(R.string.menu_msg);
        // initUI must run before setListener, because setListener uses the views that initUI looks
        // up.
        initUI();
        setListener();
        SkinManager.getInstance().apply(this);
    }

    private void setListener() {
        swipeRefreshLayout.setOnRefreshListener(this);
        lvWarn.setOnItemLongClickListener(this);
    }

    private void initUI() {
        wd = new WaitingDialog(this);
        llMain = (LinearLayout) findViewById(R.id.warn_main);
        lvWarn = (ListView) findViewById(R.id.refreshListView);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.circleRefresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.theme_color);
        // The popup receives itemClick, so its buttons report the WARN_IGNORE and WARN_CLEAR ids
        // handled above.
        popwin = new MessageEditDialog(this, itemClick);
        // Starts the first load at once; the list stays empty until handler receives the query
        // result.
        onRefresh();
    }

    private void refreshData() {
    }

    private void ignoreAllMsg() {
        // Nothing changes until the user confirms; the database update and the list redraw both
        // happen inside sureClick.
        CommonTwoBtnDialog msgDialog = new CommonTwoBtnDialog(this);
        msgDialog.setTitle(R.string.sure_ignore_msg);
        msgDialog
                .setOnSureClickListener(new CommonTwoBtnDialog.onNoTextSureClickListener() {
                    public void sureClick() {
                        // Marks every stored message read in the database first; the in-memory
                        // list is then marked the same so the view matches without a re-query.
                        DBManager.getInstance().WarningMessage_ReadAll();
                        // messageList and adapter stay null until the first refresh result arrives,
                        // so these guards cover a confirm made before then.
                        if(messageList!=null)
                            for (MessageModel m : messageList)
                                m.setFlag(false);
                        if(adapter!=null) {
                            ((MessageAdapter) adapter.getDecoratedBaseAdapter()).setData();
                            ((MessageAdapter) adapter.getDecoratedBaseAdapter())
                                    .notifyDataSetChanged();
                        }
                    }
                });
        msgDialog.show();
    }

    private void clearAllMsg() {
        CommonTwoBtnDialog msgDialog = new CommonTwoBtnDialog(this);
        msgDialog.setTitle(R.string.sure_clear_history);
        msgDialog
                .setOnSureClickListener(new CommonTwoBtnDialog.onNoTextSureClickListener() {
                    public void sureClick() {
                        // Deletes every stored warning message, then empties the shared list in
                        // place so the adapter, which holds the same list, shows no rows after the
                        // notify below.
                        DBManager.getInstance().WarningMessage_Clear();
                        if(messageList!=null)
                            messageList.clear();
                        if(adapter!=null) {
                            ((MessageAdapter) adapter.getDecoratedBaseAdapter()).setData();
                            ((MessageAdapter) adapter.getDecoratedBaseAdapter())
                                    .notifyDataSetChanged();
                        }
                    }
                });
        msgDialog.show();
    }

    private void clearForMore200Msg() {

    }

    @Override
    public void onRefresh() {
        // The network fetch and the database writes run off the main thread; only the message sent
        // at the end hands control back to the main thread.
        new Thread() {
            public void run() {
                ArrayList<WarnMsg> msgs = HttpUtils.getMessageFromCloud();
                for (WarnMsg msg : msgs) {
                    DBManager.getInstance().WarningMessage_Add(msg.getDBModel());
                }
                // The message carries no what code or data, because handler treats any arrival as
                // a sign that the database is ready to read.
                handler.obtainMessage().sendToTarget();
            }
        }.start();
    }

    private Handler warnMsgHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 5:
                    // 显示Loading
                    wd.show();
                    break;
                case 6:
                    // 隐藏Loading
                    wd.hide();
                    break;
            }
        }
    };

    /**
     * Created during construction on the main thread, so handleMessage runs there and may touch
     * the views.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            messageList = DBManager.getInstance()
                    .WarningMessage_Query(Integer.MIN_VALUE, Integer.MIN_VALUE,
                            Integer.MIN_VALUE, Integer.MIN_VALUE);
            // A new adapter and animation wrapper are built for each query result, so the adapter
            // used by the ignore and clear dialogs always wraps the list that was just queried.
            MessageAdapter mAdapter = new MessageAdapter(MessageActivity.this,
                    messageList);
            adapter = new SwingLeftInAnimationAdapter(mAdapter);
            adapter.setAbsListView(lvWarn);
            lvWarn.setAdapter(adapter);
            // Stops the spinner whether the load started from a pull or from the call in initUI.
            swipeRefreshLayout.setRefreshing(false);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // The menu key shows the same popup as a long press, anchored at the bottom centre of
            // the main layout; the key event is still passed on to the superclass afterwards.
            popwin.showAtLocation(llMain, Gravity.CENTER | Gravity.BOTTOM, 0, 0);
            super.openOptionsMenu();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
            int position, long id) {
        popwin.showAtLocation(llMain, Gravity.CENTER | Gravity.BOTTOM, 0, 0);
        // Returning false reports the long press to the list as unhandled, even though the popup
        // is now showing.
        return false;
    }
}
