package com.zenbefen.android.factory.fileupload;

import java.io.Serializable;
import java.util.List;

/**
 * One upload job of the upload service: the files still to send (removed from the list as each
 * is sent), the address they go to and the member they belong to. taskid tags its requests so
 * they can be cancelled.
 */
public class UploadTask implements Serializable {

    private static final long serialVersionUID = 1L;

    private String taskid;
    private String url;
    private String user_id;
    private List<String> imgList;

    public String getTaskid() {
        return taskid;
    }

    public String getUrl() {
        return url;
    }

    public String getUser_id() {
        return user_id;
    }

    public List<String> getImgList() {
        return imgList;
    }
}
