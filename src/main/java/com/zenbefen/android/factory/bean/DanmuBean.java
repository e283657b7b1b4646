/*
 * Holds one danmu record as twenty-one String properties, each with a plain getter and setter,
 * plus a toString that lists most of them. Nothing is parsed, checked or converted. Setters store
 * what they are given, including null, and getters return it unchanged. Times, font size, color
 * and coordinates are all kept as text, so callers that need numbers must parse them and handle
 * bad input themselves. There is no shared state and no required call order, and every field is
 * null until set.
 */
package com.zenbefen.android.factory.bean;

/**
 * Unlike ExtraBean or FavorBean this class is not Serializable, so Java serialization of it, or of
 * an object that holds it, fails with NotSerializableException.
 */
public class DanmuBean {
    private String playtime;
    private String model;
    private String fontsize;
    private String color;
    private String createtime;
    private String content;
    private String bundle_id;
    private String module_id;
    private String content_id;
    private String user_id;
    private String user_name;
    /**
     * location_x and location_y are Strings, so a coordinate of 12.5 arrives as the text "12.5"
     * and must be parsed before any arithmetic.
     */
    private String location_x;
    private String location_y;
    private String source_bundle;
    private String source_id;
    private String source_title;
    private String original_content_title;
    private String original_content_id;

    /**
     * id and the two program time fields sit apart from the rest but behave the same way: plain
     * Strings that stay null until set.
     */
    private String id;
    private String program_start_time;
    private String program_end_time;


    public String getSource_id() {
        return source_id;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * playtime is kept as text, so comparing two values as Strings orders them by character, and
     * "10" sorts before "9" unless both are parsed first.
     */
    public String getPlaytime() {
        return playtime;
    }

    public void setPlaytime(String playtime) {
        this.playtime = playtime;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getFontsize() {
        return fontsize;
    }

    public void setFontsize(String fontsize) {
        this.fontsize = fontsize;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getSource_title() {
        return source_title;
    }

    public void setSource_title(String source_title) {
        this.source_title = source_title;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getLocation_x() {
        return location_x;
    }

    public void setLocation_x(String location_x) {
        this.location_x = location_x;
    }

    public String getLocation_y() {
        return location_y;
    }

    public void setLocation_y(String location_y) {
        this.location_y = location_y;
    }

    public String getSource_bundle() {
        return source_bundle;
    }

    public void setSource_bundle(String source_bundle) {
        this.source_bundle = source_bundle;
    }

    public String getOriginal_content_title() {
        return original_content_title;
    }

    public void setOriginal_content_title(String original_content_title) {
        this.original_content_title = original_content_title;
    }

    public String getOriginal_content_id() {
        return original_content_id;
    }

    public void setOriginal_content_id(String original_content_id) {
        this.original_content_id = original_content_id;
    }


    public String getProgram_start_time() {
        return program_start_time;
    }

    /**
     * The start and end times are stored independently, and nothing checks that program_start_time
     * comes before program_end_time.
     */
    public void setProgram_start_time(String program_start_time) {
        this.program_start_time = program_start_time;
    }

    public String getProgram_end_time() {
        return program_end_time;
    }

    public void setProgram_end_time(String program_end_time) {
        this.program_end_time = program_end_time;
    }

    @Override
    public String toString() {
        // Builds one line of the form DanmuBean{playtime='…', …}. id and source_id are not part of
        // it, so two beans that differ only in those fields print the same. Null fields appear as
        // the text null inside the quotes, e.g. color='null'.
        return "DanmuBean{" +
                "playtime='" + playtime + '\'' +
                ", model='" + model + '\'' +
                ", fontsize='" + fontsize + '\'' +
                ", color='" + color + '\'' +
                ", createtime='" + createtime + '\'' +
                ", content='" + content + '\'' +
                ", bundle_id='" + bundle_id + '\'' +
                ", module_id='" + module_id + '\'' +
                ", content_id='" + content_id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", user_name='" + user_name + '\'' +
                ", location_x='" + location_x + '\'' +
                ", location_y='" + location_y + '\'' +
                ", source_bundle='" + source_bundle + '\'' +
                ", source_title='" + source_title + '\'' +
                ", original_content_title='" + original_content_title + '\'' +
                ", original_content_id='" + original_content_id + '\'' +
                ", program_start_time='" + program_start_time + '\'' +
                ", program_end_time='" + program_end_time + '\'' +
                '}';
    }
}
