/*
 * Scans the device's external image store on whatever thread runs it and posts the outcome through
 * the Handler given at construction. The query sorts by date added. The loop keeps only rows whose
 * file FileUtils reports as available, and the reversed list is grouped by folder before it is
 * sent.
 */
package com.selvenia.media.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import com.selvenia.media.activity.AlbumActivity;
import com.selvenia.media.model.Photo;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Loads external images when run and reports only through handler: what
 * AlbumActivity.RESULT_QUERY_IMAGE_FAIL when the query fails, RESULT_QUERY_IMAGE_SUCCESS with
 * FileUtils.splitFolder of the photos on success.
 */
public class PhotoLoader implements Runnable {
    /**
     * The resolver comes from the application context, and the Context passed in is not stored.
     */
    private ContentResolver contentResolver;
    private Handler handler;

    public PhotoLoader(Context context, Handler handler) {
        this.contentResolver = context.getApplicationContext().getContentResolver();
        this.handler = handler;
    }

    @Override
    public void run() {

        Cursor cursor = queryImages();
        // A null cursor means the provider query failed, and the failure message carries no
        // payload.
        if (cursor == null) {
            Message msgError = Message.obtain();
            // 扫描图片失败
            msgError.what = AlbumActivity.RESULT_QUERY_IMAGE_FAIL;
            handler.sendMessage(msgError);
            return;
        }

        ArrayList<Photo> list = new ArrayList<>();

        // path
        int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        // name
        int displayNameIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME);
        // date
        int dateModifyIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);

        int mimeTypeColumn = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE);
        // Each row's path, display name, date added and MIME type become a Photo. Rows whose path
        // fails the availability check are dropped, so the list can be shorter than the cursor.
        while (cursor.moveToNext()) {
            String path = cursor.getString(dataIndex);
            String displayName = cursor.getString(displayNameIndex);
            long date = cursor.getLong(dateModifyIndex);
            String mimeType = cursor.getString(mimeTypeColumn);
            // 文件是否可用
            if (FileUtils.isAvailableFile(path)) {
                list.add(new Photo(displayName, path, mimeType, date ));
            }
        }
        cursor.close();

        // 由于图片是按时间升序，所以需要翻转一下
        Collections.reverse(list);

        // 通知 Handler 扫描图片完成
        Message msg = Message.obtain();
        msg.what = AlbumActivity.RESULT_QUERY_IMAGE_SUCCESS;
        // The payload is whatever FileUtils.splitFolder returns, and receivers must cast msg.obj
        // to that type.
        msg.obj = FileUtils.splitFolder(list);
        handler.sendMessage(msg);

    }

    private Cursor queryImages() {
        // MediaStore.Images.Media.EXTERNAL_CONTENT_URI 与 android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI等效
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        String[] mProjection = {
                // 图片的路径
                MediaStore.Images.Media.DATA,
                // 图片的名字
                MediaStore.Images.Media.DISPLAY_NAME,
                // 图片的添加时间
                MediaStore.Images.Media.DATE_ADDED,
                // 图片的 id
                MediaStore.Images.Media._ID,
                // 图片类型
                MediaStore.Images.Media.MIME_TYPE,
        };

        // 根据添加日期排序
        String sortOrder = MediaStore.Images.Media.DATE_ADDED;

        // The sort string names only the column, with no ASC or DESC, so SQL orders it ascending
        // and returns the oldest first.
        return contentResolver.query(
                mImageUri,
                mProjection,
                null, // 不需要 where 子句，所以不要选择标准
                null, // where 子句无需，所以不要 where 参数
                sortOrder
        );
    }
}
