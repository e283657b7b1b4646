/*
 * Holds the details of one column or subscription entry as mutable, serializable state. It carries
 * text ids, names, counts, links and times, a picture given both as text and as a
 * ModHarvestIndexPicBean, and ArrayLists of SliderDataBean and ModHarvestModuleBean entries. Each
 * accessor only stores or returns a field, so the lists are shared by reference and no two related
 * fields are kept in step. Java serialization of an instance also writes both lists and their
 * elements, so those element types must be serializable for the write to succeed.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ModHarvestDetailBean implements Serializable {
    private String id;
    private String name;
    /**
     * This boolean is independent of the is_subscribe text field. setSubscribing never touches
     * is_subscribe, so code that changes subscription state must update whichever field its reader
     * checks.
     */
    private boolean isSubscribing;
    private String brief;
    private String content;
    /**
     * The picture exists twice, as this text value and as indexpicBean. Neither setter fills the
     * other, so the two can disagree or one can be null.
     */
    private String indexpic;
    /**
     * Counts are held as text; any arithmetic on them needs a parse and a fallback for null or
     * non-numeric input.
     */
    private String article_num;
    private String subscribe_num;
    private ModHarvestIndexPicBean indexpicBean;
    private String article_click_num;
    private String title;
    /**
     * The field is declared as a concrete ArrayList, so the setter accepts only an ArrayList and
     * not any other List implementation.
     */
    private ArrayList<SliderDataBean> sliders;
    private String column_id;
    private String type;
    /**
     * Module entries are kept in the order the caller supplied. The field is null, not empty,
     * until setModules is called.
     */
    private ArrayList<ModHarvestModuleBean> modules;
    private String content_url;
    private String seekhelp_quiz_link;
    private String is_subscribe;
    private String current_num;
    private String background;
    private String linkurl;
    /**
     * The flag is text and is stored apart from linkurl and content_url. Nothing here ties the
     * flag to which link is filled in.
     */
    private String is_outlink;
    private String account_name;
    private String lastest_content;
    private String css_id;
    private String mcrosite_url;
    private String lastest_time_text;
    private String sort_id;
    private String app_uuid;
    public String getMcrosite_url() {
        return mcrosite_url;
    }

    public void setMcrosite_url(String mcrosite_url) {
        this.mcrosite_url = mcrosite_url;
    }

    public String getIs_outlink() {
        return is_outlink;
    }

    public void setIs_outlink(String is_outlink) {
        this.is_outlink = is_outlink;
    }

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    /**
     * Returns the live list, so changes a caller makes to it alter this bean and anything sharing
     * it.
     */
    public ArrayList<SliderDataBean> getSliders() {
        return sliders;
    }

    public void setSliders(ArrayList<SliderDataBean> sliders) {
        this.sliders = sliders;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSort_id() {
        return sort_id;
    }

    public void setSort_id(String sort_id) {
        this.sort_id = sort_id;
    }

    public ArrayList<ModHarvestModuleBean> getModules() {
        return modules;
    }

    public void setModules(ArrayList<ModHarvestModuleBean> modules) {
        this.modules = modules;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getIs_subscribe() {
        return is_subscribe;
    }

    public void setIs_subscribe(String is_subscribe) {
        this.is_subscribe = is_subscribe;
    }

    public String getCss_id() {
        return css_id;
    }

    public void setCss_id(String css_id) {
        this.css_id = css_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getCurrent_num() {
        return current_num;
    }

    public void setCurrent_num(String current_num) {
        this.current_num = current_num;
    }

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLastest_content() {
        return lastest_content;
    }

    public void setLastest_content(String lastest_content) {
        this.lastest_content = lastest_content;
    }

    public String getLastest_time_text() {
        return lastest_time_text;
    }

    public void setLastest_time_text(String lastest_time_text) {
        this.lastest_time_text = lastest_time_text;
    }

    /**
     * Following the boolean is-getter form, this pair exposes a JavaBeans property named
     * "subscribing" rather than "isSubscribing".
     */
    public boolean isSubscribing() {
        return isSubscribing;
    }

    /**
     * The parameter name differs from the field name, so the plain assignment reaches the field
     * without a this qualifier.
     */
    public void setSubscribing(boolean subscribing) {
        isSubscribing = subscribing;
    }

    public String getSubscribe_num() {
        return subscribe_num;
    }

    public void setSubscribe_num(String subscribe_num) {
        this.subscribe_num = subscribe_num;
    }

    public String getArticle_num() {
        return article_num;
    }

    public void setArticle_num(String article_num) {
        this.article_num = article_num;
    }

    public String getArticle_click_num() {
        return article_click_num;
    }

    public void setArticle_click_num(String article_click_num) {
        this.article_click_num = article_click_num;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getSeekhelp_quiz_link() {
        return seekhelp_quiz_link;
    }

    public void setSeekhelp_quiz_link(String seekhelp_quiz_link) {
        this.seekhelp_quiz_link = seekhelp_quiz_link;
    }

    /**
     * This is the object form of the picture, read independently of the text getIndexpic; check
     * each for null on its own.
     */
    public ModHarvestIndexPicBean getIndexpicBean() {
        return indexpicBean;
    }

    public void setIndexpicBean(ModHarvestIndexPicBean indexpicBean) {
        this.indexpicBean = indexpicBean;
    }

    public String getApp_uuid() {
        return app_uuid;
    }

    public void setApp_uuid(String app_uuid) {
        this.app_uuid = app_uuid;
    }
}
