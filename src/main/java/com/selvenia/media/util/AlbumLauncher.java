/*
 * Starts the album, preview and crop screens with their inputs packed into intent extras, and
 * tracks open screens so they can be closed with a result. A photo list stored by the
 * three-argument openAlbum is attached to every intent that createIntent builds afterwards,
 * including preview intents. Screens register through addActivity, and finishActivity or finishAll
 * later set RESULT_OK and finish them; finishAll also empties the registry. A static callback,
 * replaceable through addCallBack, defaults to one that does nothing.
 */
package com.selvenia.media.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.selvenia.media.activity.AlbumActivity;
import com.selvenia.media.activity.PreviewAndCropActivity;
import com.selvenia.media.config.AlbumConfig;
import com.selvenia.media.model.Photo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AlbumLauncher {
    public static final String KEY_PHOTO_LIMIT = "KEY_PHOTO_LIMIT";
    public static final String KEY_PHOTO = "KEY_PHOTO";
    public static final String KEY_PHOTO_LIST = "KEY_PHOTO_LIST";
    public static final String KEY_CONFIG = "KEY_PHOTO_CONFIG";
    public static final String KEY_RESULT_ALBUM_DATA = "KEY_RESULT_ALBUM_DATA";
    public static final int REQUEST_CODE_ALBUM = 0x1000;
    public static final int REQUEST_CODE_PREVIEW = 0x1001;
    /**
     * Only the three-argument openAlbum assigns this, and later calls to createIntent keep sending
     * whatever list it last received.
     */
    private static ArrayList<Photo> photoList;
    /**
     * Keyed by simple class name, so registering a second instance of the same activity class
     * replaces the first entry.
     */
    private static HashMap<String, Activity> activityMap = new HashMap<>();

    public static void openAlbum(Activity activity, AlbumConfig config) {
        startAlbumForResult(activity, AlbumActivity.class, null, config);
    }

    private static void startAlbumForResult(Activity activity, Class clz, Parcelable data, AlbumConfig config) {
        activity.startActivityForResult(createIntent(activity, clz, data, config), REQUEST_CODE_ALBUM);
    }

    public static void openAlbum(Fragment fragment, AlbumConfig config) {
        startAlbumForResult(fragment, AlbumActivity.class, null, config);
    }

    public static void openAlbum(Fragment fragment, AlbumConfig config, ArrayList<Photo> photoList) {
        AlbumLauncher.photoList = photoList;
        startAlbumForResult(fragment, AlbumActivity.class, null, config);
    }


    private static void startAlbumForResult(Fragment fragment, Class clz, Parcelable data, AlbumConfig config) {
        fragment.startActivityForResult(createIntent(fragment.getActivity(), clz, data, config), REQUEST_CODE_ALBUM);
    }

    /**
     * Uses its own keys, photos and position, instead of the KEY_ constants, and leaves out the
     * static list and the config.
     */
    public static void toMultiplePreview(Fragment fragment, Class clz, ArrayList<Photo> obj, int index) {

        Intent it = new Intent(fragment.getActivity(), clz);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("photos", obj);
        bundle.putInt("position", index);
        it.putExtras(bundle);
        fragment.startActivityForResult(it, REQUEST_CODE_PREVIEW);
    }

    public static void toPreview(Activity activity, Parcelable parcelable) {
        startPreview(activity, PreviewAndCropActivity.class, parcelable);
    }

    private static void startPreview(@NonNull Activity activity, Class clz, Parcelable data) {
        activity.startActivity(createIntent(activity, clz, data, null));
    }


    public static Parcelable getPreviewData(Intent it) {
        return getIntentData(it, KEY_PHOTO);
    }


    public static Parcelable getIntentData(Intent it, String key) {
        Parcelable p = null;
        if (it != null) {
            Bundle bundle = it.getExtras();
            if (bundle != null) {
                p = bundle.getParcelable(key);
            }
        }
        return p;
    }


    /**
     * Each extra is written even when its value is null; toPreview reaches this with a null
     * config.
     */
    private static Intent createIntent(@NonNull Activity activity, Class clz, Parcelable data, Parcelable config) {
        Intent it = new Intent(activity, clz);
        Bundle b = new Bundle();
        b.putParcelable(KEY_PHOTO, data);
        b.putParcelableArrayList(KEY_PHOTO_LIST, photoList);
        b.putParcelable(KEY_CONFIG, config);
        it.putExtras(b);
        return it;
    }

    public static void addActivity(Activity a) {
        activityMap.put(a.getClass().getSimpleName(), a);
    }


    /**
     * Looks up by the caller's class name, so it finishes whichever instance was last registered
     * under that name; nothing happens if none was registered, and the entry stays in the map.
     */
    public static void finishActivity(Activity a) {
        closeActivity(activityMap.get(a.getClass().getSimpleName()));
    }


    private static void closeActivity(Activity activity) {
        finishWithIntent(activity, null);
    }

    private static void finishWithIntent(Activity activity, Intent it) {
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK, it);
            activity.finish();
        }
    }


    /**
     * Each registered activity receives the same result intent before the map is cleared.
     */
    public static void finishAll(Intent it) {
        for (Map.Entry<String, Activity> entry : activityMap.entrySet()) {
            finishWithIntent(entry.getValue(), it);
        }
        activityMap.clear();
    }

    /**
     * Returns an empty string for a null intent, but null when the intent lacks the extra.
     */
    public static String getResultPath(Intent intent) {
        String path = "";
        if (intent != null) {
            path = intent.getStringExtra(KEY_RESULT_ALBUM_DATA);
        }
        return path;
    }

    /**
     * The default callback has an empty body, so a camera request is ignored until addCallBack
     * installs another one.
     */
    public static AlbumCallback onAlbumCallBack = new AlbumCallback() {
        @Override
        public void onSystemCamera() {

        }
    };

    public static void addCallBack(AlbumCallback onAlbumCallBack) {
        AlbumLauncher.onAlbumCallBack = onAlbumCallBack;
    }


    public interface AlbumCallback {

        void onSystemCamera();

    }

}
