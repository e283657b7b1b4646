package com.zenbefen.android.factory.presenter;

import com.zenbefen.android.factory.util.DataRequestUtil;

/**
 * What the vote detail page asks of its presenter.
 */
public interface IVoteDetailPresenter {

    /**
     * Loads the vote.
     */
    void getNetVote(DataRequestUtil mDataRequestUtil, String url);

    /**
     * Sends the user's choice.
     */
    void vote(DataRequestUtil mDataRequestUtil, String url);

    /**
     * Loads the next page.
     */
    void getMore(DataRequestUtil mDataRequestUtil, String url);
}
