/*
 * Supplies PhotoPage with its PhotoViewModel, obtained through the hub's getViewModel2 for that
 * class.
 */
package com.calnerio.ekaikai.account.photo.ui;

import com.calnerio.ekaikai.app.baac.BasePageFragment;

public class PhotoViewModelProvider extends BasePageFragment.ViewModelHub{
    protected PhotoViewModel createPhotoViewModel(){
        return getViewModel2(PhotoViewModel.class);
    }

}
