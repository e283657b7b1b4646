/*
 * Base for search-screen fragments whose subclasses keep, refresh and delete search history,
 * remove keywords and open a result list for a keyword.
 */
package com.zenbefen.android.factory;

import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.base.BaseSimpleFragment;

public abstract class SearchStyleAbstractFragment extends BaseSimpleFragment {

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // The subclass hook runs before the base class builds the content view.
        ChangeView(true);
        return super.getContentView(inflater);
    }

    protected abstract void ChangeView(boolean loads);

    protected abstract void RefrashHistory();

    protected abstract void KeepsHistory(String keyword);

    protected abstract void DeleteHistory();

    protected abstract void setListener();

    public abstract void DeleteKeyWord(String keyword);

    public abstract void goSearchList(String keyword);


}
