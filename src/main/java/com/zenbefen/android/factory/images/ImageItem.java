package com.zenbefen.android.factory.images;

import java.io.File;
import java.io.Serializable;

/**
 * One picture of the phone's album, as read by AlbumHelper from the media store.
 */
public class ImageItem implements Serializable {

    public String imageId;
    public String thumbnailPath;
    public String imagePath;
    public boolean isSelected = false;

    public String getImagePath() {
        return imagePath;
    }

    /**
     * File name of the picture, e.g. "IMG_001.jpg".
     */
    public String getImageName() {
        return imagePath == null ? "" : new File(imagePath).getName();
    }

    /**
     * Size of the picture file in bytes; 0 when there is no such file.
     */
    public long getImageSize() {
        return imagePath == null ? 0 : new File(imagePath).length();
    }

    /**
     * Type of the picture taken from its file extension, lower case, e.g. "jpg"; empty when the
     * name has none.
     */
    public String getImageSType() {
        String name = getImageName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }
}
