/*
 * Turns a JSON string into a notice holding a "num" text and up to two content entries, each read
 * from its own nested object by the same helper. parse builds the outer bean, and parseContent
 * maps each nested object into a ContentBean, joining the image parts into one string as well.
 * Failures are swallowed at both levels, so callers get partly filled beans instead of exceptions.
 */
package com.zenbefen.android.factory.bean;

import com.zenbefen.android.factory.util.json.JsonUtil;

import org.json.JSONObject;

public class ContentNotifyBean {
    private String num;
    private ContentBean content;
    private ContentBean content2;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public ContentBean getContent2() {
        return content2;
    }

    public void setContent2(ContentBean content2) {
        this.content2 = content2;
    }

    /**
     * The bean is created before the JSON is read, so input that fails to parse still yields a
     * non-null result with every field unset.
     */
    public static ContentNotifyBean parse(String res) {
        ContentNotifyBean result = null;

        try {
            result = new ContentNotifyBean();
            JSONObject j = new JSONObject(res);
            // optString gives an empty string when "num" is absent.
            result.setNum(j.optString("num"));
            // optJSONObject yields null for a missing or non-object value, and parseContent then
            // returns null, so content and content2 may each be null.
            ContentBean contentBean = parseContent(j.optJSONObject("content"));
            result.setContent(contentBean);
            ContentBean contentBean2 = parseContent(j.optJSONObject("content2"));
            result.setContent2(contentBean2);
        } catch (Exception e) {
        }

        return result;

    }

    private static ContentBean parseContent(JSONObject contentObj) {
        ContentBean contentBean = null;
        if (contentObj != null) {
            contentBean = new ContentBean();
            // optInt falls back to 0 when column_id is missing or not numeric.
            contentBean.setColumn_id(contentObj.optInt("column_id"));

            contentBean.setOutlink(contentObj.optString("outlink"));
            contentBean.setShowClose(contentObj.optString("showClose"));
            // Errors while reading the image are caught here, so the entry keeps column_id,
            // outlink and showClose even if the image part fails.
            try {
                JSONObject ipicObj = contentObj.optJSONObject("indexpic");
                // Created even when there is no image object but only attached when one exists;
                // otherwise indexpic and index_pic stay null.
                IndexPicBean indexPicBean = new IndexPicBean();
                if (ipicObj != null) {
                    indexPicBean.setHost(JsonUtil.parseJsonBykey(ipicObj, "host"));
                    indexPicBean.setDir(JsonUtil.parseJsonBykey(ipicObj, "dir"));
                    indexPicBean.setFilepath(JsonUtil.parseJsonBykey(ipicObj, "filepath"));
                    indexPicBean.setFilename(JsonUtil.parseJsonBykey(ipicObj, "filename"));
                    contentBean.setIndexpic(indexPicBean);
                    // Joins the four parts in order with no separator, e.g. host "h/", dir "d/",
                    // filepath "p/" and filename "a.jpg" give "h/d/p/a.jpg".
                    contentBean.setIndex_pic(JsonUtil.parseJsonBykey(ipicObj, "host") + JsonUtil.parseJsonBykey(ipicObj, "dir")
                            + JsonUtil.parseJsonBykey(ipicObj, "filepath") + JsonUtil.parseJsonBykey(ipicObj, "filename"));
                }

            } catch (Exception e) {
            }
        }
        return contentBean;
    }

    /**
     * brief, link and title are never filled by parseContent; they stay null unless set elsewhere.
     */
    public static class ContentBean {
        private IndexPicBean indexpic;
        private String index_pic;

        private String brief;
        private String link, title;
        private int column_id;
        private String outlink;
        private String showClose;

        public IndexPicBean getIndexpic() {
            return indexpic;
        }

        public void setIndexpic(IndexPicBean indexpic) {
            this.indexpic = indexpic;
        }

        public String getBrief() {
            return brief;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIndex_pic() {
            return index_pic;
        }

        public void setIndex_pic(String index_pic) {
            this.index_pic = index_pic;
        }

        public String getOutlink() {
            return outlink;
        }

        public void setOutlink(String outlink) {
            this.outlink = outlink;
        }

        public int getColumn_id() {
            return column_id;
        }

        public void setColumn_id(int column_id) {
            this.column_id = column_id;
        }

        public String getShowClose() {
            return showClose;
        }

        public void setShowClose(String showClose) {
            this.showClose = showClose;
        }
    }
}
