/*
 * Holds the picker's observable data and fills the folder list by asking PictureLoader to scan
 * storage, publishing the result on the main thread.
 */
package com.calnerio.ekaikai.account.photo.ui;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.calnerio.ekaikai.account.photo.model.Folder;
import com.calnerio.ekaikai.account.photo.model.Picture;
import com.calnerio.ekaikai.account.photo.model.PictureLoader;
import com.calnerio.ekaikai.app.baac.PageViewModel;

import java.util.ArrayList;

public class PhotoViewModel extends PageViewModel
{
    public MutableLiveData<ArrayList<Picture>> picture = new MutableLiveData<>();
    public MutableLiveData<ArrayList<Folder>> folder = new MutableLiveData<>();

    public void loadPictureForSDCard(Activity activity)
    {
        // A final copy lets the anonymous callback reach the activity to post the update.
        final Activity context = activity;

        PictureLoader.loadPictureForSDCard(activity, new PictureLoader.LoadCallback() {
            @Override
            public void onSuccess(final ArrayList<Folder> folders) {

                // runOnUiThread moves the update to the main thread, where LiveData.setValue must
                // be called; if already on the main thread it runs at once.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("PhotoViewModel", "file size : " + folders.size());
                        folder.setValue(folders);
                    }
                });
            }
        });
    }

}
