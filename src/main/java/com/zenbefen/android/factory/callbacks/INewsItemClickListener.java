/*
 * Item click callback that passes the clicked video detail bean and its position.
 */
package com.zenbefen.android.factory.callbacks;

import com.zenbefen.android.factory.bean.VideoDetailBean;

public interface INewsItemClickListener {
    void onItemClickListener(VideoDetailBean data, int position);
}
