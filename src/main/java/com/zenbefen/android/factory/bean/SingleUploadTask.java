/*
 * Persistent record of one file upload task. It is serializable, and afinal's @Table and @Id
 * annotations map it to the SingleUploadTask SQLite table with taskid as its key. Construction
 * fills taskid, create_time and update_time; every other field stays at null or zero until set. No
 * accessor checks ranges or keeps the progress, chunk and size fields consistent with one another.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.UUID;

import net.tsz.afinal.db.annotation.sqlite.Id;
import net.tsz.afinal.db.annotation.sqlite.Table;

@Table(name = "SingleUploadTask")
public class SingleUploadTask implements Serializable {

    //任务id
    @Id
    private String taskid = UUID.randomUUID().toString().replace("-", "");

    //上传连接
    private String uploadUrl;

    //更新连接
    private String updataUrl;

    //任务开始时间
    private long create_time = System.currentTimeMillis() / 1000;

    //最后更新变化时间
    private long update_time = System.currentTimeMillis() / 1000;

    //上传文件地址
    private String localPath;

    private String fileParam;

    //当前上传进度
    private int progress;

    //任务状态
    private int uploadStatu;

    //初始请求参数
    private String uploadParam;

    //更新接口请求参数
    private String updataParam;

    //当前网速
    private long netSpeed;

    //文件大小
    private long filesize;

    //当前已经上传的大小
    private long uploadSize;

    //文件总片数
    private int chunks;

    //当前第chunk片
    private int chunk;

    //视频封面
    private String videothumb;

    /**
     * taskid is generated at construction as a random UUID with hyphens removed. For example,
     * 123e4567-e89b-12d3-a456-426614174000 becomes the 32-character
     * 123e4567e89b12d3a456426614174000.
     */
    public String getTaskid() {
        return taskid;
    }


    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }


    public String getUploadUrl() {
        return uploadUrl;
    }


    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }


    public String getUpdataUrl() {
        return updataUrl;
    }


    public void setUpdataUrl(String updataUrl) {
        this.updataUrl = updataUrl;
    }


    public String getLocalPath() {
        return localPath;
    }


    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }


    public String getFileParam() {
        return fileParam;
    }


    public void setFileParam(String fileParam) {
        this.fileParam = fileParam;
    }


    /**
     * Both time fields start as System.currentTimeMillis() / 1000, which gives whole seconds with
     * the fraction dropped: 12345678 ms becomes 12345. They come from two separate clock calls, so
     * they can differ by a second.
     */
    public long getCreate_time() {
        return create_time;
    }


    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }


    public long getUpdate_time() {
        return update_time;
    }


    /**
     * Nothing refreshes update_time automatically; it changes only through this setter.
     */
    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }


    public int getProgress() {
        return progress;
    }


    public void setProgress(int progress) {
        this.progress = progress;
    }


    public int getUploadStatu() {
        return uploadStatu;
    }


    /**
     * Status is a bare int with no constants or checks here, and it defaults to 0.
     */
    public void setUploadStatu(int uploadStatu) {
        this.uploadStatu = uploadStatu;
    }


    public String getUploadParam() {
        return uploadParam;
    }


    public void setUploadParam(String uploadParam) {
        this.uploadParam = uploadParam;
    }


    public String getUpdataParam() {
        return updataParam;
    }


    public void setUpdataParam(String updataParam) {
        this.updataParam = updataParam;
    }


    public long getNetSpeed() {
        return netSpeed;
    }


    public void setNetSpeed(long netSpeed) {
        this.netSpeed = netSpeed;
    }


    public long getFilesize() {
        return filesize;
    }


    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }


    public long getUploadSize() {
        return uploadSize;
    }


    public void setUploadSize(long uploadSize) {
        this.uploadSize = uploadSize;
    }


    public int getChunks() {
        return chunks;
    }


    /**
     * No check keeps chunk below chunks or uploadSize within filesize; callers must keep these in
     * step.
     */
    public void setChunks(int chunks) {
        this.chunks = chunks;
    }


    public int getChunk() {
        return chunk;
    }


    public void setChunk(int chunk) {
        this.chunk = chunk;
    }

    public String getVideothumb() {
        return videothumb;
    }

    public void setVideothumb(String videothumb) {
        this.videothumb = videothumb;
    }


}
