/*
 * Contract for a comment row view. init receives the context, a module count passed as a String,
 * and a FinalDb. The remaining methods size the row, set up its views, bind a CommentBean with its
 * position, comment count, screen width and whether to show praise, attach listeners, set icons
 * and color the praise number.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;

import com.zenbefen.android.factory.bean.CommentBean;

import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public interface ICommentBaseView {

    void init(final Context context, final String moduleCount, final FinalDb finalDb);

    /**
     * 设置itemView的导航栏颜色、高度等
     */
    void setSize();

    /**
     * 初始化View
     */
    void initView();

    /**
     * 将传进来的数据，设置到view上
     *
     * @param commentBean
     */
    void setData(final CommentBean commentBean, final int position, final int commentNum, final int screenWidth, final boolean showDianZan);

    /**
     * 设置监听
     *
     * @param commentBean
     */
    void setListener(final CommentBean commentBean);

    /**
     * 设置图标
     */
    void setItemIcons();

    /**
     * 设置点赞数字的颜色
     */
    void setZanNumColor();

    void setModuleData(Map<String, String> moduleData);
}
