/*
 * Holds one watch record as strings, plus its cover image as an IndexPicBean that fastjson writes
 * as a nested object. Fastjson names each JSON key after its getter with the first letter
 * lowercased, so getWatch_time becomes "watch_time".
 */
package com.zenbefen.android.factory.util.extend;

import com.zenbefen.android.factory.bean.IndexPicBean;

/**
 * A watch record sent to the extend database; JsonUtil.getJsonString writes it out through the
 * getters.
 */
public class ExtendDBBean {
    private String id;
    private IndexPicBean indexpic;
    private String title;
    /**
     * The underscores are kept in the field and getter names so the keys come out as watch_time,
     * user_id, module_id and play_percent; renaming a getter renames its key.
     */
    private String watch_time;
    private String user_id;
    private String module_id;
    private String outlink;
    private String play_percent;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public IndexPicBean getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(IndexPicBean indexpic) {
        this.indexpic = indexpic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWatch_time() {
        return watch_time;
    }

    public void setWatch_time(String watch_time) {
        this.watch_time = watch_time;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getPlay_percent() {
        return play_percent;
    }

    public void setPlay_percent(String play_percent) {
        this.play_percent = play_percent;
    }
}
