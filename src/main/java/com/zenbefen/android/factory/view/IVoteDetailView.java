package com.zenbefen.android.factory.view;

/**
 * The vote detail page as its presenter sees it: each result of the page's requests comes back
 * here, with the server's data or the error.
 */
public interface IVoteDetailView {

    void onVoteSuccess(String data);

    void onVoteFail(String error);

    void loadMoreSuccess(String data);

    void loadMoreFail(String error);

    void loadNetSuccess(String data);

    void loadNetFail(String error);
}
