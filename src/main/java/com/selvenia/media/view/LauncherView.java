/*
 * Shows a fixed tile inflated from R.layout.item_camera whose only behaviour is to report a tap
 * through the inherited listener's taskPhoto callback; it holds no data, so setData and showData
 * do nothing.
 */
package com.selvenia.media.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.selvenia.media.R;

public class LauncherView extends BaseView implements View.OnClickListener {
    public LauncherView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_camera, this);
        setOnClickListener(this);
    }

    @Override
    public void setData(Object obj, int position) {

    }

    @Override
    public void showData() {

    }

    @Override
    public void onClick(View view) {
        if (onViewClickListener != null) {
            onViewClickListener.taskPhoto();
        }
    }
}
