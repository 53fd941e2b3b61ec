package com.selvenia.media.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of the album or the camera: its display name, file path, mime type and time (the
 * media store's date added, or -1 for a picture taken by the camera screen).
 */
public class Photo implements Parcelable {

    private String name;
    private String filePath;
    private String mimeType;
    private long time;

    public Photo(String name, String filePath, String mimeType, long time) {
        this.name = name;
        this.filePath = filePath;
        this.mimeType = mimeType;
        this.time = time;
    }

    protected Photo(Parcel in) {
        name = in.readString();
        filePath = in.readString();
        mimeType = in.readString();
        time = in.readLong();
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getTime() {
        return time;
    }

    /** The credit report numbers its pages through the time field (1, 2, ...). */
    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(filePath);
        dest.writeString(mimeType);
        dest.writeLong(time);
    }
}
