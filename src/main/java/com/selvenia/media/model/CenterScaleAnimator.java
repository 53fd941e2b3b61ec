/*
 * Shrinks a RecyclerView item vertically in proportion to how far its left position lies from the
 * spot where a centered item would sit.
 */
package com.selvenia.media.model;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CenterScaleAnimator implements ViewAnimator {

    private float scaleStep = 0.0024f;

    @Override

    public void viewAnim(View view, RecyclerView recyclerView) {

        float itemW = view.getWidth();
        float rvW = recyclerView.getWidth();
        int x = (int)view.getX();
        float rvCenter = (rvW-itemW)/2;
        // The distance is counted in tens of pixels: an item 200 px off center gives d = 20 and a
        // scale of 1 - 0.0024 * 20 = 0.952.
        float d = Math.abs((x-rvCenter) / 10);
        float scale = 1f-scaleStep*d;
        view.setPivotY(view.getMeasuredHeight()/2);
        view.setPivotX(view.getMeasuredWidth()/2);
        view.setScaleY(scale);
    }

}
