/*
 * Abstract section of a sectioned list: its parameters decide whether a header exists, and
 * subclasses report how many content items follow, create their item holders and bind them by
 * position.
 */
package com.zenbefen.android.factory.views.recyclerview.section;

import android.view.View;

import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

/**
 * 分区列表中的一个分区：可有一个头部，后面是若干内容项
 */
public abstract class StatelessSection {

    private final SectionParameters sectionParameters;

    public StatelessSection(SectionParameters sectionParameters) {
        this.sectionParameters = sectionParameters;
    }

    public boolean hasHeader() {
        return sectionParameters.headerResourceId != 0;
    }

    /**
     * 内容项的个数
     */
    public abstract int getContentItemsTotal();

    public abstract RVBaseViewHolder getItemViewHolder(View view);

    public abstract void onBindItemViewHolder(RVBaseViewHolder holder, int position);

    public RVBaseViewHolder getHeaderViewHolder(View view) {
        // The default header holder is a plain RVBaseViewHolder; override this to use a custom
        // one.
        return new RVBaseViewHolder(view);
    }
}
