/*
 * Stores one record made of an int id and twelve String fields, the last of which is time. Each
 * field is exposed through a getter and setter with no validation or conversion. The class neither
 * extends another type nor implements Serializable, so it only carries whatever values callers
 * set.
 */
package com.zenbefen.android.factory.bean;

public class WeatherConsBean {


    /**
     * This defaults to 0 when never set, which cannot be told apart from a stored id of 0.
     */
    private int id;
    private String cn;
    private String gzzk;
    private String stzs;
    private String xysz;
    private String zhys;
    private String aqys;
    private String xyys;
    private String spxz;
    private String lctz;
    private String zhgs;
    private String jkzs;
    /**
     * This is kept as raw text. No date parsing or formatting happens here, so its format is
     * whatever the setter received.
     */
    private String time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCn() {
        return cn;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    public String getGzzk() {
        return gzzk;
    }

    public void setGzzk(String gzzk) {
        this.gzzk = gzzk;
    }

    public String getStzs() {
        return stzs;
    }

    public void setStzs(String stzs) {
        this.stzs = stzs;
    }

    public String getXysz() {
        return xysz;
    }

    public void setXysz(String xysz) {
        this.xysz = xysz;
    }

    public String getZhys() {
        return zhys;
    }

    public void setZhys(String zhys) {
        this.zhys = zhys;
    }

    public String getAqys() {
        return aqys;
    }

    public void setAqys(String aqys) {
        this.aqys = aqys;
    }

    public String getXyys() {
        return xyys;
    }

    public void setXyys(String xyys) {
        this.xyys = xyys;
    }

    public String getSpxz() {
        return spxz;
    }

    public void setSpxz(String spxz) {
        this.spxz = spxz;
    }

    public String getLctz() {
        return lctz;
    }

    public void setLctz(String lctz) {
        this.lctz = lctz;
    }

    public String getZhgs() {
        return zhgs;
    }

    public void setZhgs(String zhgs) {
        this.zhgs = zhgs;
    }

    public String getJkzs() {
        return jkzs;
    }

    public void setJkzs(String jkzs) {
        this.jkzs = jkzs;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
