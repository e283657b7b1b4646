package com.zenbefen.android.factory.bean;

/**
 * A picture of the harvest module: the app's IndexPicBean (host, dir, filepath and filename with
 * its size).
 */
public class ModHarvestIndexPicBean extends IndexPicBean {
}
