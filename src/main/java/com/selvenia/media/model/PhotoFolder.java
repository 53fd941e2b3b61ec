/*
 * Holds a named group of photos plus a camera flag. Each constructor leaves the list non-null, and
 * the two-argument one copies the given entries into its own list instead of keeping the caller's
 * list.
 */
package com.selvenia.media.model;

import java.util.ArrayList;

public class PhotoFolder {

    private String folderName;
    private ArrayList<com.selvenia.media.model.Photo> photos;
    private boolean useCamera;

    public PhotoFolder() {
        this("");
    }

    public PhotoFolder(String folderName, ArrayList<com.selvenia.media.model.Photo> photos) {
        this.folderName = folderName;
        // The field is always null at this point, so a fresh list is created each time; a null
        // argument leaves the folder empty.
        if(this.photos == null) {
            this.photos = new ArrayList<>();
        }
        if(photos != null)
            this.photos.addAll(photos);
    }

    public PhotoFolder(String folderName) {
        this.folderName = folderName;
        photos = new ArrayList<>();
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    /**
     * Returns the internal list itself, so changes a caller makes to it show up in this folder.
     */
    public ArrayList<com.selvenia.media.model.Photo> getPhotos() {
        return photos;
    }

    public void addPhotos(com.selvenia.media.model.Photo photos) {
        this.photos.add(photos);
    }

    public void addAllPhotos(ArrayList<com.selvenia.media.model.Photo> photos) {
        this.photos.addAll(photos);
    }

    public int getFileCount() {
        return photos != null ? photos.size() : 0;
    }

    public boolean isUseCamera() {
        return useCamera;
    }

    public void setUseCamera(boolean useCamera) {
        this.useCamera = useCamera;
    }
}
