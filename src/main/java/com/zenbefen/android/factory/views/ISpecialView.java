package com.zenbefen.android.factory.views;

import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.bean.SpecialSlideBean;

import java.util.List;

/**
 * Callbacks for special topic pages. Content loading and header loading report success and failure
 * separately.
 */
public interface ISpecialView {

    /**
     * 专题正常返回
     *
     * @param specialContent 列表没有priase字段，open需要判断是否为null
     */
    void specialContentSuccess(List<SpecialContent> specialContent);

    /**
     * 专题出错<br>
     * 1、没有网<br>
     * 2、返回为null<br>
     */
    void specialContentError();


    /**
     * 更多专题
     *
     * @param specialContent 列表没有priase字段，open需要判断是否为null
     */
    void specialMoreContentSuceess(List<SpecialContent> specialContent);

    /**
     * 专题头部正常返回数据
     * @param bean
     */
    void specialDetailSuccess(SpecialSlideBean bean);

    /**
     * 专题头部请求失败
     */
    void specialDetailError();
}
