package com.zenbefen.android.factory.util.praise;

/**
 * Local praise record. id and module_id name the praised content and the code looks rows up by
 * those two, so the row key is a separate _id: the same id may be praised in two modules.
 */
public class DBPraiseBean {
    private int _id;
    private boolean collect;
    private String praiseNum;
    private String id;
    private String module_id;
    private int type;

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public int getType() {
        return type;
    }
}
