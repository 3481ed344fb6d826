/*
 * Shows the modes reported by the SDK in a pull-to-refresh list. onCreate asks for the cached
 * list, and each pull asks for a fresh one. Both answers arrive later through onModeListBack,
 * which stops the spinner and installs a new animated adapter built from the returned modes.
 */
package com.brirotra.smarthome.ui.adv;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.injor.main.SkinManager;
import com.brirotra.smarthome.R;
import com.brirotra.smarthome.ui.adapter.ModeListAdapter;
import com.jl.smarthome.sdk.APIImpl;
import com.jl.smarthome.sdk.event.listener.ModeListListener;
import com.jl.smarthome.sdk.model.MessageRes;
import com.jl.smarthome.sdk.model.Mode;
import com.jl.smarthome.sdk.model.Result;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingLeftInAnimationAdapter;

import java.util.ArrayList;

public class ModeListActivity extends AdvActivity implements ModeListListener,
        SwipeRefreshLayout.OnRefreshListener {
    private ListView modeList;
    private SwingLeftInAnimationAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.list);
        setTitle(R.string.menu_mode);
        modeList = (ListView) findViewById(R.id.list);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.circleRefresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.theme_color);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The cached list is not returned here; it arrives through onModeListBack.
        APIImpl.getInstance().getCacheModeList();
        SkinManager.getInstance().apply(this);
    }

    @Override
    public void onRefresh() {
        // Only an immediate channel failure is handled here; on success the spinner keeps turning
        // until onModeListBack stops it.
        Result result = APIImpl.getInstance().getModeList();
        // -3: channel unavailable
        if (result.getCode() == MessageRes.ERROR_CHANNEL_INVALIDATE) {
            showToast("通道不可用", Toast.LENGTH_SHORT);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onModeListBack(String seq, ArrayList<Mode> mode) {
        swipeRefreshLayout.setRefreshing(false);
        // Skips building the list if the callback arrives before onCreate has looked up the
        // ListView.
        if (modeList != null) {
            ModeListAdapter mAdapter = new ModeListAdapter(this, mode);
            adapter = new SwingLeftInAnimationAdapter(mAdapter);
            adapter.setAbsListView(modeList);
            modeList.setAdapter(adapter);
        }
    }
}
