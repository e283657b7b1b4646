/*
 * Sends the vote-detail requests for the presenter given at construction and forwards each raw
 * response string to the matching presenter callback. Only uploadVote validates the response;
 * loadMore and loadNetVote pass success and error strings through unchanged.
 */
package com.zenbefen.android.factory.model;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.presenter.OnVoteDetailPresenter;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.util.HGLNet;

public class VoteDetailModel implements IVoteDetailModel {

    private OnVoteDetailPresenter presenter;

    public VoteDetailModel(OnVoteDetailPresenter voteDetailPresenter) {
        presenter=voteDetailPresenter;
    }

    @Override
    public void uploadVote(DataRequestUtil mDataRequestUtil,String url) {
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                if(!ValidateHelper.isHogeValidData(BaseApplication.getInstance(), t)) {
                    presenter.getVoteFail(t);
                } else {
                    presenter.getVoteSuccess(t);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                presenter.getVoteFail("");
            }
        });
    }

    @Override
    public void loadMore(DataRequestUtil mDataRequestUtil,String url) {
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                presenter.getLoadMoreSuccess(t);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                presenter.getLoadMoreFail(error);
            }
        });
    }

    @Override
    public void loadNetVote(DataRequestUtil mDataRequestUtil,String url) {
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                presenter.getloadNetSuccess(t);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                presenter.getLoadNetFail(error);
            }
        });
    }
}
