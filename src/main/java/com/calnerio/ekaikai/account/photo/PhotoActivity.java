/*
 * Activity whose first page is a new PhotoPage, supplied through the base activity's
 * createFirstFragment hook.
 */
package com.calnerio.ekaikai.account.photo;

import android.support.v4.app.Fragment;

import com.calnerio.ekaikai.account.photo.ui.PhotoPage;
import com.calnerio.ekaikai.app.baac.BasePageActivity;

public class PhotoActivity extends BasePageActivity {

    @Override
    protected Fragment createFirstFragment() {
        return new PhotoPage();
    }

}
