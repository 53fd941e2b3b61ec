/*
 * Contract for per-item effects that change a child view using its RecyclerView, as
 * CenterScaleAnimator does.
 */
package com.selvenia.media.model;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface ViewAnimator {

    void viewAnim(View view, RecyclerView recyclerView);
}
