/*
 * Holds the options for the album picker and camera: a camera mode code, a selection limit, and
 * flags for crop-on-click, photo-only selection and showing the camera. Instances are made only
 * through Builder or a Parcel, because the no-argument constructor is private. Builder edits one
 * private instance and build() returns a copy of it. The Parcel reader and writer must keep the
 * same field order: two ints, then three bytes.
 */
package com.selvenia.media.config;

import android.os.Parcel;
import android.os.Parcelable;

public class AlbumConfig implements Parcelable{
    
    /**
     * 拍照 其他摄像头
     */
    public static final int CAMERA_MODEL_OF_OTHER = 1;
    /**
     * 拍照 身份证扫描摄像头
     */
    public static final int CAMERA_MODEL_OF_ID_CARD = 2;
    /**
     * 拍照 人脸识别(信用)扫描摄像头
     */
    public static final int CAMERA_MODEL_OF_CREDIT_SCAN = 3;
    /**
     * 拍照 普通拍照(信用)
     */
    public static final int CAMERA_MODEL_OF_CREDIT_PHOTO = 4;


    /**
     * Public mutable fields; the values here are the defaults the Builder starts from.
     */
    public int CAMERA_MODEL = CAMERA_MODEL_OF_OTHER;
    public int ALBUM_SELECT_COUNT_LIMIT = 1;
    public boolean ALBUM_CLICK_TO_CROP = false;
    public boolean ONLY_SELECT_PHOTO = false;
    public boolean mShowCamera;

    /**
     * Private, so outside code must use Builder, the copy constructor or CREATOR.
     */
    private AlbumConfig() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; each boolean comes back as true for any
     * non-zero byte.
     */
    protected AlbumConfig(Parcel in) {
        CAMERA_MODEL = in.readInt();
        ALBUM_SELECT_COUNT_LIMIT = in.readInt();
        ALBUM_CLICK_TO_CROP = in.readByte() != 0;
        ONLY_SELECT_PHOTO = in.readByte() != 0;
        mShowCamera = in.readByte()!= 0;
    }

    /**
     * Field-by-field copy; later changes to the source do not reach the new instance.
     */
    public AlbumConfig(AlbumConfig albumConfig) {
        this.CAMERA_MODEL = albumConfig.CAMERA_MODEL;
        this.ALBUM_SELECT_COUNT_LIMIT = albumConfig.ALBUM_SELECT_COUNT_LIMIT;
        this.ONLY_SELECT_PHOTO = albumConfig.ONLY_SELECT_PHOTO;
        this.ALBUM_CLICK_TO_CROP = albumConfig.ALBUM_CLICK_TO_CROP;
        this.mShowCamera = albumConfig.mShowCamera;
    }

    public static final Creator<AlbumConfig> CREATOR = new Creator<AlbumConfig>() {
        @Override
        public AlbumConfig createFromParcel(Parcel in) {
            return new AlbumConfig(in);
        }

        @Override
        public AlbumConfig[] newArray(int size) {
            return new AlbumConfig[size];
        }
    };

    @Override
    public int describeContents() {
        // No special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans are stored as 1 or 0 bytes because this write path uses writeByte for them.
        dest.writeInt(CAMERA_MODEL);
        dest.writeInt(ALBUM_SELECT_COUNT_LIMIT);
        dest.writeByte((byte) (ALBUM_CLICK_TO_CROP ? 1 : 0));
        dest.writeByte((byte) (ONLY_SELECT_PHOTO ? 1 : 0));
        dest.writeByte((byte) (mShowCamera ? 1 : 0));
    }

    public static class Builder {

        /**
         * One working instance that the setters mutate and that is shared by every build() call.
         */
        private AlbumConfig mAlbumConfig;

        public Builder(){
            mAlbumConfig = new AlbumConfig();
        }

        public Builder setCameraModel(int cameraModel) {
            mAlbumConfig.CAMERA_MODEL = cameraModel;
            return this;
        }

        public Builder setLimitCount(int limitCount) {
            mAlbumConfig.ALBUM_SELECT_COUNT_LIMIT = limitCount;
            return this;
        }

        public Builder setOnlySelect(boolean onlySelect) {
            mAlbumConfig.ONLY_SELECT_PHOTO = onlySelect;
            return this;
        }

        public Builder setClickToCrop(boolean clickToCrop) {
            mAlbumConfig.ALBUM_CLICK_TO_CROP = clickToCrop;
            return this;
        }

        public Builder showCamera(boolean showCamera){
            mAlbumConfig.mShowCamera = showCamera;
            return this;
        }

        public AlbumConfig build() {
            // Returns a copy, so a config that is already built stays unchanged when the same
            // builder is used again.
            return new AlbumConfig(mAlbumConfig);
        }

    }

}
