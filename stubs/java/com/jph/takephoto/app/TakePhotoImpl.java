/* Stand-in for TakePhoto's TakePhotoImpl (library not served): turns the result of a photo request
 * (an image Uri in the result Intent, under this class's request code) into takeSuccess, takeFail
 * or takeCancel. The app starts no capture through it, so there is no state to save. */
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

public class TakePhotoImpl implements TakePhoto {
    private static final int REQUEST_PHOTO = 1008;

    private final TContextWrap contextWrap;
    private final TakeResultListener listener;

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this.contextWrap = TContextWrap.of(fragment);
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PHOTO || contextWrap.getFragment() == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        Uri uri = data != null ? data.getData() : null;
        String path = uri != null ? uri.getPath() : null;
        if (path == null) {
            listener.takeFail(TResult.of(null), "没有获取到图片");
            return;
        }
        listener.takeSuccess(TResult.of(new TImage(path, path)));
    }
}
