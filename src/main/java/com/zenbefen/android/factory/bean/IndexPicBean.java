/*
 * Describes a picture by its host, dir, filepath and filename parts, its size as text, and an
 * optional full url. The parse overloads fill a bean from JSON text or a JSONObject. When the
 * filename carries size markers, they ask ImageLoaderUtil for a sized url and store it. getUrl
 * prefers that stored url and otherwise joins the four parts.
 */
package com.zenbefen.android.factory.bean;

import android.text.TextUtils;

import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexPicBean implements Serializable {
    private String imgwidth;
    private String imgheight;
    private String host;
    private String dir;
    private String filepath;
    private String filename;
    private String url;

    public static IndexPicBean parse(String dataJson) {
        IndexPicBean indexPicBean;
        try {
            JSONObject object = new JSONObject(dataJson);
            indexPicBean = IndexPicBean.parse(object);
        } catch (JSONException e) {
            // Only malformed JSON is caught here. The caller then gets an empty bean whose fields
            // are all null.
            e.printStackTrace();
            indexPicBean = new IndexPicBean();
        }

        return indexPicBean;
    }

    public static IndexPicBean parse(JSONObject dataObj) {
        IndexPicBean indexPicBean = new IndexPicBean();
        // A null object also yields an empty bean, so when either overload returns normally, the
        // result is a bean and not null.
        if (dataObj != null) {
            indexPicBean.setHost(JsonUtil.parseJsonBykey(dataObj, "host"));
            indexPicBean.setDir(JsonUtil.parseJsonBykey(dataObj, "dir"));
            indexPicBean.setFilepath(JsonUtil.parseJsonBykey(dataObj, "filepath"));
            indexPicBean.setImgwidth(JsonUtil.parseJsonBykey(dataObj, "imgwidth"));
            indexPicBean.setImgheight(JsonUtil.parseJsonBykey(dataObj, "imgheight"));
            String imgFileName = JsonUtil.parseJsonBykey(dataObj, "filename");
            indexPicBean.setFilename(imgFileName);
            // At this point url is still null, so getUrl joins the parts. For example, host a/,
            // dir b/, filepath c/ and filename x.jpg give a/b/c/x.jpg. That URL and the size
            // written as "w,h" go into the map.
            if (imgFileName.contains("$hgPicSizeStart") || imgFileName.contains("$hgPicSizeEnd")) {
                HashMap<String, Object> tempMap = new HashMap<>();
                tempMap.put(ImageLoaderUtil.IMAGE_URL, indexPicBean.getUrl());
                tempMap.put(ImageLoaderUtil.WIDTH_HEIGHT, indexPicBean.getImgwidth() + "," + indexPicBean.getImgheight());
                // parseInt throws NumberFormatException for a null, empty or non-numeric width or
                // height. That is not a JSONException, so it propagates out of both parse
                // overloads.
                String imgUrl = ImageLoaderUtil.getImageUrlByWidthHeight(tempMap, Integer.parseInt(indexPicBean.getImgwidth()), Integer.parseInt(indexPicBean.getImgheight()));
                indexPicBean.setUrl(imgUrl);
            }
        }

        return indexPicBean;
    }


    public IndexPicBean() {

    }

    /**
     * Only url is set. If it is empty, getUrl falls back to the four parts, which are all null,
     * and returns the text nullnullnullnull.
     */
    public IndexPicBean(String url) {
        this.url = url;
    }

    public String getImgwidth() {
        return imgwidth;
    }

    public void setImgwidth(String imgwidth) {
        this.imgwidth = imgwidth;
    }

    public String getImgheight() {
        return imgheight;
    }

    public void setImgheight(String imgheight) {
        this.imgheight = imgheight;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        // TextUtils.isEmpty treats both null and "" as empty. Concatenation turns any null part
        // into the text null, so a null host gives nullb/c/x.jpg.
        if (TextUtils.isEmpty(url)) {
            return host + dir + filepath + filename;
        } else {
            return url;
        }
    }

    public boolean isVerticalPic() {
        // Returns true only when both sizes parse as ints and height exceeds width. 600 by 800 is
        // vertical, 800 by 800 is not, and a value like abc is caught and gives false.
        if (!TextUtils.isEmpty(imgwidth) && !TextUtils.isEmpty(imgheight)) {
            try {
                int width = Integer.parseInt(imgwidth);
                int height = Integer.parseInt(imgheight);
                return height > width;
            } catch (Exception ignored) {
            }
        }

        return false;
    }

    @Override
    public String toString() {
        return "IndexPicBean{" +
                "imgwidth='" + imgwidth + '\'' +
                ", imgheight='" + imgheight + '\'' +
                ", host='" + host + '\'' +
                ", dir='" + dir + '\'' +
                ", filepath='" + filepath + '\'' +
                ", filename='" + filename + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

}
