/*
 * Minimal StatelessSection built from SectionParameters. It reports zero content items, returns
 * null for the item holder, binds nothing in onBindItemViewHolder and hands header holder creation
 * to the superclass unchanged.
 */
package com.zenbefen.android.factory.views.recyclerview.section;

import android.view.View;

import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

public class BaseSimpleSection extends StatelessSection {


    public BaseSimpleSection(SectionParameters sectionParameters) {
        super(sectionParameters);
    }

    @Override
    public int getContentItemsTotal() {
        return 0;
    }

    @Override
    public RVBaseViewHolder getItemViewHolder(View view) {

        return null;
    }

    @Override
    public void onBindItemViewHolder(RVBaseViewHolder holder, int position) {

    }

    @Override
    public RVBaseViewHolder getHeaderViewHolder(View view) {


        return super.getHeaderViewHolder(view);
    }
}
