/*
 * Links the vote detail page to its model in both directions. The page calls the three request
 * methods, which only forward the DataRequestUtil and URL to the model. The model was built with
 * this presenter as its callback and reports through the OnVoteDetailPresenter methods, and each
 * of these passes its string straight to the matching view method. The presenter keeps no state
 * other than the two references.
 */
package com.zenbefen.android.factory.presenter;

import com.zenbefen.android.factory.model.IVoteDetailModel;
import com.zenbefen.android.factory.model.VoteDetailModel;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.view.IVoteDetailView;

/**
 * Joins the vote detail page and its model: the page's requests go to the model, the model's
 * results to the page.
 */
public class VoteDetailPresenter implements IVoteDetailPresenter, OnVoteDetailPresenter {

    private final IVoteDetailView view;
    private final IVoteDetailModel model;

    public VoteDetailPresenter(IVoteDetailView view) {
        this.view = view;
        // The model gets this presenter as its result callback, so every reply comes back through
        // the get...Success and get...Fail methods below.
        this.model = new VoteDetailModel(this);
    }

    @Override
    public void getNetVote(DataRequestUtil mDataRequestUtil, String url) {
        model.loadNetVote(mDataRequestUtil, url);
    }

    @Override
    public void vote(DataRequestUtil mDataRequestUtil, String url) {
        model.uploadVote(mDataRequestUtil, url);
    }

    @Override
    public void getMore(DataRequestUtil mDataRequestUtil, String url) {
        model.loadMore(mDataRequestUtil, url);
    }

    /**
     * The callback names and view method names do not match one to one; for example,
     * getloadNetSuccess goes to loadNetSuccess, so check the pairings when adding one.
     */
    @Override
    public void getVoteSuccess(String data) {
        view.onVoteSuccess(data);
    }

    @Override
    public void getVoteFail(String error) {
        view.onVoteFail(error);
    }

    @Override
    public void getLoadMoreSuccess(String data) {
        view.loadMoreSuccess(data);
    }

    @Override
    public void getLoadMoreFail(String error) {
        view.loadMoreFail(error);
    }

    @Override
    public void getloadNetSuccess(String data) {
        view.loadNetSuccess(data);
    }

    @Override
    public void getLoadNetFail(String error) {
        view.loadNetFail(error);
    }
}
