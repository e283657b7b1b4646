package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * A picture of the harvest module, given as host, dir, filepath and filename with its size.
 */
public class ModHarvestIndexPicBean implements Serializable {
    private String imgheight;
    private String imgwidth;
    private String host;
    private String dir;
    private String filepath;
    private String filename;

    public void setImgheight(String imgheight) {
        this.imgheight = imgheight;
    }

    public void setImgwidth(String imgwidth) {
        this.imgwidth = imgwidth;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }
}
