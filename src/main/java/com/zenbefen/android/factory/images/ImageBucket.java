package com.zenbefen.android.factory.images;

import java.util.List;

/**
 * One album folder: its name, its number of pictures and the pictures.
 */
public class ImageBucket {
    public int count = 0;
    public String bucketName;
    public List<ImageItem> imageList;
}
