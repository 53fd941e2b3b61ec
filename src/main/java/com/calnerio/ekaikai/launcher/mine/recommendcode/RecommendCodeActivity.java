/*
 * Chooses the first screen from the boolean isEditPage intent extra, which defaults to false. True
 * opens RecommendCodeDetailPage, and false opens RecommendCodeEditPage with isEditPage set to
 * false in its arguments.
 */
package com.calnerio.ekaikai.launcher.mine.recommendcode;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.calnerio.ekaikai.app.baac.ViewPageActivity;
import com.calnerio.ekaikai.launcher.mine.recommendcode.detail.RecommendCodeDetailPage;
import com.calnerio.ekaikai.launcher.mine.recommendcode.edit.RecommendCodeEditPage;

public class RecommendCodeActivity extends ViewPageActivity {

    @Override
    protected Fragment createFirstFragment() {
        boolean isEditPage = getIntent().getBooleanExtra("isEditPage", false);
        Fragment fragment = null;
        if (isEditPage) {
            fragment = new RecommendCodeDetailPage();
        } else {
            fragment = new RecommendCodeEditPage();
            Bundle bundle = new Bundle();
            // Only this branch passes arguments, and the flag here is always false.
            bundle.putBoolean("isEditPage", isEditPage);
            fragment.setArguments(bundle);
        }
        return fragment;
    }
}
