/*
 * A collapsing-bar wrapper that inflates a toolbar layout with a title text and a drop arrow icon.
 * setToolbar installs the toolbar as an activity's support action bar with back navigation.
 * Tapping the title forwards to an up/drop listener, but only when the arrow is visible and not
 * mid-rotation; dropUpStatus rotates the arrow between 0 and -180 degrees. The arrow animator is
 * shared between the click guard and the rotation, so a running rotation blocks both new taps and
 * new rotations.
 */
package com.selvenia.media.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvenia.media.R;

public class TitleBar extends AppBarLayout implements View.OnClickListener {

    private Toolbar toolbar;
    private ImageView dropIcon;
    private TextView titleView;
    private ObjectAnimator rotateAnimator;
    private boolean dropped = false;
    public OnUpDropListener actionListener;

    public TitleBar(Context context) {
        super(context);
        initViews();
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tool_bar, this);

        toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(R.id.title_tv);
        dropIcon = findViewById(R.id.drop_view);

        titleView.setOnClickListener(this);

        // A zero-length placeholder so isRunning checks work before the first dropUpStatus call.
        rotateAnimator = ObjectAnimator.ofFloat(dropIcon, "rotation", 0, 0);
    }

    /**
     * Installs the toolbar as the activity's support action bar.
     *
     * @param context      must be an AppCompatActivity
     * @param showLeftIcon whether to show the up button
     */
    public void setToolbar(final Context context, boolean showLeftIcon) {
        if (!(context instanceof Activity)) throw new IllegalArgumentException("context must be a activity...");
        final AppCompatActivity activity = (AppCompatActivity) context;
        // Both built-in titles are cleared; text set through setTitle goes to the separate title
        // view instead.
        getToolbar().setTitle(null);
        activity.setTitle(null);
        activity.setSupportActionBar(getToolbar());
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(showLeftIcon);
        getToolbar().setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The navigation button behaves like the system back key.
                activity.onBackPressed();
            }
        });
    }

    /**
     * Installs the toolbar on the fragment's activity.
     *
     * @param fragment     fragment whose activity hosts the toolbar
     * @param showLeftIcon whether to show the up button
     */
    public void setToolbar(Fragment fragment, boolean showLeftIcon) {
        // A detached fragment returns null here, which fails the instanceof check and throws.
        setToolbar(fragment.getActivity(), showLeftIcon);
    }

    public void setActionListener(OnUpDropListener actionListener) {
        this.actionListener = actionListener;
    }

    public void dropUpStatus(boolean dropped) {
        // Calls made during the 400 ms rotation are dropped, not queued.
        if (rotateAnimator.isRunning()) return;
        int start = 0, end = 0;
        // true rotates the arrow from 0 to -180 degrees; false rotates it back from -180 to 0.
        if (dropped) {
            start = 0;
            end = -180;
        } else {
            start = -180;
            end = 0;
        }
        rotateAnimator = ObjectAnimator.ofFloat(dropIcon, "rotation", start, end);
        rotateAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        rotateAnimator.setDuration(400L);
        rotateAnimator.start();
    }

    public void hideTitleDrawableRight(boolean hide) {
        if (hide) {
            // GONE also frees the icon's layout space; a hidden icon also disables title taps
            // through isClickBlocked.
            dropIcon.setVisibility(GONE);
        } else {
            if (dropIcon.getVisibility() != VISIBLE)
                dropIcon.setVisibility(VISIBLE);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void setTitle(String title, boolean hide) {
        setTitle(title);
        hideTitleDrawableRight(hide);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_tv:
                // Returns early rather than calling a null listener or toggling during rotation.
                if (isClickBlocked()) return;
                actionListener.onUpDropEvent();
                break;
        }
    }

    private boolean isClickBlocked() {
        // Blocked when there is no listener, the arrow is still rotating, or the arrow is not
        // visible.
        return actionListener == null || rotateAnimator.isRunning() || dropIcon.getVisibility() != VISIBLE;
    }

    public interface OnUpDropListener {
        public void onUpDropEvent();
    }
}
