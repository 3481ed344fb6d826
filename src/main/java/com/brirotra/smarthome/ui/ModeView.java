/*
 * Shows the scene mode list in a pull-to-refresh list. The constructor requests the cached list, a
 * pull calls getModeList, and each onModeListBack stops the spinner and installs a fresh animated
 * adapter built from the modes it received.
 */
package com.brirotra.smarthome.ui;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.injor.main.SkinManager;
import com.brirotra.smarthome.MyApp;
import com.brirotra.smarthome.R;
import com.brirotra.smarthome.ui.adapter.ModeListAdapter;
import com.jl.smarthome.sdk.APIImpl;
import com.jl.smarthome.sdk.event.listener.ModeListListener;
import com.jl.smarthome.sdk.model.MessageRes;
import com.jl.smarthome.sdk.model.Mode;
import com.jl.smarthome.sdk.model.Result;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingLeftInAnimationAdapter;

import java.util.ArrayList;

/**
 * 主界面-情景模式页面
 */
public class ModeView extends LinearLayout implements ModeListListener, SwipeRefreshLayout.OnRefreshListener {
    private Activity act;
    private ListView modeList;
    private SwipeRefreshLayout swipeRefreshLayout;
    private SwingLeftInAnimationAdapter adapter;

    public ModeView(Context context) {
        super(context);
        // The context must be an Activity, or this cast fails.
        act = (Activity) context;
        LayoutInflater.from(act).inflate(R.layout.list, this);
        modeList = (ListView) findViewById(R.id.list);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.circleRefresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.theme_color);
        swipeRefreshLayout.setOnRefreshListener(this);
        APIImpl.getInstance().getCacheModeList();   //获得模式列表
        SkinManager.getInstance().injectSkin(this);
        MyApp.SkinViews.add(this);
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped here only when the channel is invalid; otherwise it keeps
        // spinning until onModeListBack clears it.
        Result result = APIImpl.getInstance().getModeList();
        if (result.getCode() == MessageRes.ERROR_CHANNEL_INVALIDATE) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onModeListBack(String seq, ArrayList<Mode> mode) {
        swipeRefreshLayout.setRefreshing(false);
        if (modeList != null) {
            // A new adapter is built on every callback, wrapped so rows slide in from the left;
            // setAbsListView is called before setAdapter.
            ModeListAdapter mAdapter = new ModeListAdapter(act, mode);
            adapter = new SwingLeftInAnimationAdapter(mAdapter);
            adapter.setAbsListView(modeList);
            modeList.setAdapter(adapter);
        }
    }
}
