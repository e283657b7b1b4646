package com.zenbefen.android.factory.bean;

/**
 * One entry of the harvest map, read by JsonUtil.getJsonList.
 */
public class ModHarvestMapBean {
}
