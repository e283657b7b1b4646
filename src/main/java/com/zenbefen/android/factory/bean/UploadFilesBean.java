/*
 * Pairs an int file-type code with either a path string or an in-memory Bitmap. A static list
 * collects these entries for shared use across the process.
 */
package com.zenbefen.android.factory.bean;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class UploadFilesBean {
    private int fileType;
    private String imgDrr;
    private Bitmap mediaBitmap;

    /**
     * Leaves mediaBitmap null, and the Bitmap constructor leaves imgDrr null, so readers check
     * which of the two is set.
     */
    public UploadFilesBean(int fileType, String imgDrr) {
        this.fileType = fileType;
        this.imgDrr = imgDrr;
    }


    public UploadFilesBean(int fileType, Bitmap mediaBitmap) {
        this.fileType = fileType;
        this.mediaBitmap = mediaBitmap;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getImgDrr() {
        return imgDrr;
    }

    public void setImgDrr(String imgDrr) {
        this.imgDrr = imgDrr;
    }

    public Bitmap getMediaBitmap() {
        return mediaBitmap;
    }

    public void setMediaBitmap(Bitmap mediaBitmap) {
        this.mediaBitmap = mediaBitmap;
    }

    /**
     * One list per loaded class, shared by every caller. Entries stay until some caller removes
     * them.
     */
    public static List<UploadFilesBean> uploadFilesList = new ArrayList<>();
}
