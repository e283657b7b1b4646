package com.zenbefen.android.factory.presenter;

/**
 * Results the vote model hands back to the presenter.
 */
public interface OnVoteDetailPresenter {

    void getVoteSuccess(String data);

    void getVoteFail(String error);

    void getLoadMoreSuccess(String data);

    void getLoadMoreFail(String error);

    void getloadNetSuccess(String data);

    void getLoadNetFail(String error);
}
