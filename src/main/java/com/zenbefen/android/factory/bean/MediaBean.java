/*
 * Describes one video or image clip for editing: its source path, size, time window in
 * microseconds, a crop-and-trim Cut, and the chosen transition and filter. The trimmed start is
 * the clip start plus the Cut offset. That value feeds the cache-key overloads, which chain down
 * to one builder that joins path, crop, scale and time. Each instance gets a random _id, and
 * equality depends on _id alone.
 */
package com.zenbefen.android.factory.bean;

import android.text.TextUtils;

import com.zenbefen.android.factory.constants.TransitionEnum;

import java.io.File;
import java.io.Serializable;
import java.util.UUID;

public class MediaBean implements Serializable {
    public static final String VIDEO = "VIDEO";
    public static final String IMG = "IMG";

    /**
     * Three seconds expressed in microseconds, the unit of every time field in this class.
     */
    public static final long MIN_DURATIOM = 3000000;//最小3秒钟

    public static final long IMAGE_DURATION_DEFAULT = 3000000;//图片时长默认三秒钟

    /**
     * Generated anew for each instance, copies included, and it is the only input to equals.
     */
    public String _id = UUID.randomUUID().toString();//唯一标识
    public long id;
    public String path;
    public String name;
    public int width;
    public int height;
    public long duration;//微妙
    public long start;//起始时间微秒
    public long end;//结束时间微妙
    public String type;
    public String thumburi;

    public Cut cut;

    public TransitionBean transitionBean;
    public FilterBean filterBean;

    public MediaBean() {
        // Each new bean gets its own Cut, a no-effect transition and an empty filter, so none of
        // the three is null after construction.
        cut = new Cut();
        transitionBean = new TransitionBean("无效果", TransitionEnum.NONE.toString());
        filterBean = new FilterBean("","");
    }

    /**
     * An inner, non-static class, so each Cut keeps a reference to its MediaBean, and serializing
     * a Cut also serializes that bean.
     */
    public class Cut implements Serializable{
        /**
         * -1 is the default for each crop value, and it appears unchanged in cache keys.
         */
        public float x = -1;
        public float y = -1;
        public int width = -1;
        public int height = -1;
        public long start;
        public long end;
        public long duration;
    }

    public static MediaBean newImageMedia(long id, String path) {
        MediaBean mediaBean = new MediaBean();
        mediaBean.id = id;
        mediaBean.path = path;
        mediaBean.duration = IMAGE_DURATION_DEFAULT;
        mediaBean.type = IMG;
        return mediaBean;
    }

    public MediaBean copy() {
        // Because the copy is built with new MediaBean(), it receives a fresh _id and never equals
        // the original.
        MediaBean mediaBean = new MediaBean();
        mediaBean.id = this.id;
        mediaBean.path = this.path;
        mediaBean.duration = this.duration;
        mediaBean.start = this.start;
        mediaBean.end = this.end;
        mediaBean.type = this.type;
        mediaBean.cut.x = this.cut.x;
        mediaBean.cut.y = this.cut.y;
        mediaBean.cut.width = this.cut.width;
        mediaBean.cut.height = this.cut.height;
        mediaBean.cut.start = this.cut.start;
        mediaBean.cut.end = this.cut.end;
        mediaBean.cut.duration = this.cut.duration;
        // filterBean and transitionBean are shared rather than duplicated, so a change to either
        // object shows in both clips.
        mediaBean.filterBean = this.filterBean;
        mediaBean.transitionBean = this.transitionBean;
        return mediaBean;
    }

    public boolean isVideo() {
        return VIDEO.equals(type);
    }

    public boolean isImage() {
        return IMG.equals(type);
    }

    @Override
    public boolean equals(Object o) {
        if(o == null || !(o instanceof MediaBean)) {
            return false;
        }
        // Compares _id with TextUtils.equals, which also treats two nulls as equal.
        return TextUtils.equals(this._id, ((MediaBean)o)._id);
    }

    public long getCutStartTime() {
        // Offsets cut.start from the clip start. For example, a start of 2,000,000 plus a
        // cut.start of 500,000 gives 2,500,000 microseconds.
        return start + cut.start;
    }

    public long getCutEndTime() {
        return start + cut.end;
    }

    public String getCacheKey() {
        return getCacheKey(getCutStartTime());
    }

    public String getCacheKey(long time) {
        return getCacheKey(time, cut.x, cut.y, cut.width, cut.height);
    }

    public String getCacheKey(long time, float x, float y, int width, int height) {
        return getCacheKey(time, x, y, width, height, 1);
    }

    /**
     * Example: path /a.mp4 with the default crop, scale 1 and time 0 gives
     * /a.mp4#-1.0#-1.0#-1#-1#1.0#0. Float values print with a decimal point and ints print without
     * one.
     */
    public String getCacheKey(long time, float x, float y, int width, int height, float scale) {
        StringBuilder sb = new StringBuilder();
        sb.append(path).append("#").append(x).append("#").append(y).append("#").append(width).append("#").append(height)
                .append("#").append(scale).append("#").append(time);
        return sb.toString();
    }

    public void deleteFile() {
        File file = new File(path);
        // Deletes only a regular file: a directory or a missing path is left alone, and the result
        // of delete is ignored. A null path makes the File constructor throw NullPointerException.
        if(file.isFile()) {
            file.delete();
        }
    }
}
