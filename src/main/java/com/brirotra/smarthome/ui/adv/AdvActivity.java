/*
 * Provides a shared screen frame for subclasses: a header with a back arrow, a title and a
 * right-hand slot, above a content area that subclasses fill. A subclass calls super.onCreate
 * first so these views exist and the back arrow is wired. It then adds its content with
 * addContentView and sets the title.
 */
package com.brirotra.smarthome.ui.adv;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.injor.main.SkinManager;
import com.brirotra.smarthome.R;
import com.brirotra.smarthome.ui.BaseActivity;

public class AdvActivity extends BaseActivity implements View.OnClickListener {
    protected ImageView ivBack;
    protected LinearLayout lyContent;
    protected LinearLayout lyRight;
    protected TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adv_base);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        lyContent = (LinearLayout) findViewById(R.id.lyContent);
        lyRight = (LinearLayout) findViewById(R.id.lyRight);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        ivBack.setOnClickListener(this);
        // Skin is applied here after the header views are looked up. Subclasses apply it again
        // after adding their own content, so their views are themed too.
        SkinManager.getInstance().apply(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            this.onBackPressed();
        }
    }

    protected void addContentView(View view) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lyContent.addView(view, params);
    }

    /**
     * Children are added, not replaced, so each call appends another full-size view to the header
     * slot.
     */
    protected void addHeadRightView(View view) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lyRight.addView(view, params);
    }

    /**
     * Inflates without a parent, so the params given here decide the size. The afterAutoFillView
     * hook runs only on this overload, not on the View one.
     */
    protected void addContentView(int  resId) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        View view = LayoutInflater.from(this).inflate(resId, null);
        lyContent.addView(view, params);
        afterAutoFillView();
    }
    /**
     * 在addContentView(int resID)方法之后被调用
     */
    protected void afterAutoFillView() {}

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTitle(int resId) {
        tvTitle.setText(resId);
    }
}
