/*
 * Immutable pair of layout resource ids for one section; a header id of 0 means the section has no
 * header, which StatelessSection.hasHeader checks.
 */
package com.zenbefen.android.factory.views.recyclerview.section;

/**
 * 一个分区的布局：内容项布局，和头部布局（0 为没有头部）
 */
public class SectionParameters {

    public final int itemResourceId;
    public final int headerResourceId;

    public SectionParameters(int itemResourceId, int headerResourceId) {
        this.itemResourceId = itemResourceId;
        this.headerResourceId = headerResourceId;
    }
}
