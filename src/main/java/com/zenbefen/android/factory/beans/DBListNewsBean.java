/*
 * Declares an int id and two String fields, with no accessors or methods.
 */
package com.zenbefen.android.factory.beans;

public class DBListNewsBean {

    private int id;
    private String imgurl;
    private String newsid;
}
