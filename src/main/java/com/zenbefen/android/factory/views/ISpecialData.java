package com.zenbefen.android.factory.views;

/**
 * Data source for special topic pages. The listeners are nested types of SpecialData.
 */
public interface ISpecialData {
    /**
     * 获取专题首页数据
     *
     * @param specialId
     * @param listener
     */
    void getSpecialDeatail(String specialId, SpecialData.getDetailListener listener);

    /**
     * 获取专题列表页数据
     *
     * @param specialId
     * @param page      页码
     * @param listener
     */
    void getSpecialList(String specialId, int page, int num, int offset, SpecialData.getContentListener listener);
}
