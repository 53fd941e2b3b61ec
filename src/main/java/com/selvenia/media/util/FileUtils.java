/*
 * Helpers for file names, for grouping photos into folders by parent directory, and for screen
 * metrics. splitFolder builds a list whose first entry holds all photos, then walks the photos
 * once. It uses getParentFolderName and findOrCreateFolder to add each photo to a folder named
 * after its parent directory.
 */
package com.selvenia.media.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.selvenia.media.model.Photo;
import com.selvenia.media.model.PhotoFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {

    /**
     * Take out the file extension name
     * <p>
     * For example: I love you.txt The result txt.
     */
    public static String getExtensionName(String filename) {
        // Returns the text after the last dot, or an empty string when there is no dot or the dot
        // is the final character: a.tar.gz gives gz, and notes. gives an empty string.
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
        }
        return "";
    }

    public static boolean checkImgExists(String imgPath) {
        File file = new File(imgPath);
        return file.exists();
    }


    public static boolean isAvailableFile(String filename) {
        // A file counts as available only if it exists and its extension is not downloading.
        return !"downloading".equals(getExtensionName(filename)) && checkImgExists(filename);
    }


    public static ArrayList<PhotoFolder> splitFolder(ArrayList<Photo> photos) {
        ArrayList<PhotoFolder> photoFolderArrayList = new ArrayList<PhotoFolder>();
        // Folder holding all pictures
        photoFolderArrayList.add(new PhotoFolder("全部图片", photos));
        if (photos != null && !photos.isEmpty()) {
            int size = photos.size();
            for (int i = 0; i < size; i++) {
                String path = photos.get(i).getFilePath();
                // Parent directory name
                String folderName = getParentFolderName(path);
                if (FileUtils.isNotEmptyString(folderName)) {
                    // Each photo triggers a linear search, so grouping n photos into k folders
                    // costs about n times k name comparisons.
                    PhotoFolder imageFolder = findOrCreateFolder(folderName, photoFolderArrayList);
                    imageFolder.addPhotos(photos.get(i));
                }
            }
        }
        return photoFolderArrayList;
    }


    private static PhotoFolder findOrCreateFolder(String folderName, List<PhotoFolder> photoFolderArrayList) {
        //Find the folder name of the folder
        if (!photoFolderArrayList.isEmpty()) {
            int size = photoFolderArrayList.size();
            for (int i = 0; i < size; i++) {
                PhotoFolder imageFolder = photoFolderArrayList.get(i);
                // Matching is by name only, so two directories with the same last name in
                // different places share one folder.
                if (folderName.equals(imageFolder.getFolderName())) {
                    return imageFolder;
                }
            }
        }
        // did not find it, new
        PhotoFolder newImageFolder = new PhotoFolder(folderName);
        photoFolderArrayList.add(newImageFolder);
        return newImageFolder;
    }


    private static String getParentFolderName(String path) {
        if (FileUtils.isNotEmptyString(path)) {
            // For /storage/DCIM/Camera/a.jpg the split yields an empty string, storage, DCIM,
            // Camera and a.jpg, and the second-to-last part, Camera, is returned; a path with no
            // separator gives an empty string.
            String[] arr = path.split(File.separator);
            if (arr.length >= 2) {
                return arr[arr.length - 2];
            }
        }
        return "";
    }

    public static boolean isNotEmptyString(String str) {
        return str != null && str.length() > 0;
    }

    public static boolean isEmptyString(String str) {
        return str == null || str.length() <= 0;
    }

    /**
     * Get the status bar height.
     *
     * @return int
     */
    public static int getStatusBarHeight(Resources resources) {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name, and returns 0 when that
        // resource id is not found.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }


    public static int getWindowHeight(Resources resources) {
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.heightPixels;
    }


    public static int dp2px(Resources resources, float dpVal) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5 = 28.
        return (int) (dpVal * resources.getDisplayMetrics().density + 0.5f);
    }

}
