package com.zenbefen.android.factory.model;

import com.zenbefen.android.factory.util.DataRequestUtil;

/**
 * The vote detail's requests; each result goes to the presenter given to the model.
 */
public interface IVoteDetailModel {

    void uploadVote(DataRequestUtil mDataRequestUtil, String url);

    void loadMore(DataRequestUtil mDataRequestUtil, String url);

    void loadNetVote(DataRequestUtil mDataRequestUtil, String url);
}
