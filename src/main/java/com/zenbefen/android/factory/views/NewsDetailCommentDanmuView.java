/*
 * Shows comments one at a time in a RecyclerView that scrolls like bullet comments. setData stores
 * the list and, if it is non-empty, attaches a fresh adapter and the RecyclerView and posts the
 * first message. Each message handled by mHandler inserts the next comment at the top of the
 * adapter, trims the oldest once three are shown, and schedules the next message two seconds
 * later. After the last comment the whole view fades out and its children are removed. hideDanmaku
 * and destory cancel pending messages and remove the RecyclerView at once.
 */
package com.zenbefen.android.factory.views;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.views.recyclerview.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailCommentDanmuView extends LinearLayout {

    private Context mContext;
    private RecyclerView mRecyclerView;
    private List list;
    /**
     * Index of the next comment in list to show; reset to 0 by setData and advanced after each
     * message schedules its successor.
     */
    private int currentIndex;
    private boolean visibile;
    private NewsDetailAdapter mAdapter;

    /**
     * Created during construction with no Looper argument, so it runs on the thread that built the
     * view. With a list of five comments, messages arrive at 0.5 s, 2.5 s, 4.5 s, 6.5 s and 8.5 s,
     * and the sixth, at 10.5 s, finds currentIndex == 5 and starts the fade.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (currentIndex < list.size()) {
                mAdapter.appendData((CommentBean) list.get(currentIndex));
                // From the fourth comment on, the oldest is dropped after each insert, so at most
                // three comments stay beside the placeholder. Example: at currentIndex 3 the items
                // go from [c3, c2, c1, c0, P] to [c3, c2, c1, P].
                if (currentIndex > 2) {
                    mAdapter.removeData();
                }
                // Position 0 holds the newest comment, which the reversed layout draws at the
                // bottom; scrolling there keeps it in view.
                mRecyclerView.scrollToPosition(0);
                try {
                    mHandler.sendEmptyMessageDelayed(1, 2000);
                    currentIndex++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
               // 800 ms fade; when it ends the RecyclerView is removed, but the alpha stays 0
               // until setData resets it to 1.
               animate().alpha(0).setDuration(800).setListener(new Animator.AnimatorListener() {
                   @Override
                   public void onAnimationStart(Animator animation) {

                   }

                   @Override
                   public void onAnimationEnd(Animator animation) {
                       removeAllViews();
                   }

                   @Override
                   public void onAnimationCancel(Animator animation) {

                   }

                   @Override
                   public void onAnimationRepeat(Animator animation) {

                   }
               });
            }
        }
    };

    public NewsDetailCommentDanmuView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public NewsDetailCommentDanmuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public NewsDetailCommentDanmuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        mRecyclerView = new RecyclerView(mContext);
        mRecyclerView.setItemAnimator(new SlideItemAnimator());
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(Util.toDip(2)));
        LinearLayoutManager layout = new LinearLayoutManager(mContext);
        // stackFromEnd together with reverseLayout puts position 0 at the bottom, so items
        // inserted at 0 appear below and push older ones up.
        layout.setStackFromEnd(true);
        layout.setReverseLayout(true);
        // Adds and removes take 400 ms, while the shift of the remaining items takes 800 ms.
        mRecyclerView.getItemAnimator().setAddDuration(400);
        mRecyclerView.getItemAnimator().setMoveDuration(800);
        mRecyclerView.getItemAnimator().setRemoveDuration(400);
        mRecyclerView.setLayoutManager(layout);

    }

    public void setData(List list) {
        this.list = list;
        visibile = true;
        currentIndex = 0;
        setAlpha(1);
        // A null or empty list only resets the state; nothing is attached and no message is
        // posted.
        if (list != null && list.size() > 0) {
            mAdapter = new NewsDetailAdapter();
            mRecyclerView.setAdapter(mAdapter);
            addView(mRecyclerView);
            // The first comment appears 500 ms later; later ones follow every 2000 ms from the
            // handler.
            mHandler.sendEmptyMessageDelayed(1, 500);
        }
    }

    public void hideDanmaku() {
        visibile = false;
        if (getChildCount() > 0) {
            mHandler.removeCallbacksAndMessages(null);
            removeAllViews();
        }
    }


    public void destory() {
        mHandler.removeCallbacksAndMessages(null);
        removeAllViews();
    }

    class NewsDetailAdapter extends BaseRecyclerAdapter<NewsDetailViewHolder> {

        /**
         * Starts with a placeholder bean whose id is "-1"; comments are inserted in front of it,
         * so it stays last.
         */
        private List<CommentBean> items = new ArrayList<>();

        public NewsDetailAdapter() {
            CommentBean commentBean=new CommentBean();
            commentBean.setId("-1");
            items.add(commentBean);
        }

        public void removeData() {
            // Removes the entry just before the placeholder, which is the oldest comment. After
            // the removal that same index equals items.size() - 1, which is why the notified
            // position is computed afterwards. Needs at least two items.
            items.remove(items.size() - 2);
            notifyItemRemoved(items.size() - 1);
        }

        public void appendData(CommentBean bean) {
            if (items == null) {
                items = new ArrayList<>();
            }
            if(bean!=null){
                items.add(0, bean);
            }
            notifyItemInserted(0);
        }

        @Override
        public NewsDetailViewHolder getViewHolder(View view) {
            return new NewsDetailViewHolder(view);
        }


        @Override
        public NewsDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
            return onCreateViewHolder(parent, viewType);
        }

        @Override
        public NewsDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            NewsDetailViewHolder viewHolder;
            // View type 0 is a real comment row; the placeholder's type -1 gets a blank view
            // Util.toDip(1) wide and Util.toDip(300) tall.
            if (viewType == 0) {
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.news_danmu_item_layout, null);
                viewHolder = getViewHolder(itemView);
            } else {
                View view = new View(mContext);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(Util.toDip(1), Util.toDip(300));
                view.setLayoutParams(params);
                viewHolder = getViewHolder(view);
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(NewsDetailViewHolder holder, int position, boolean isItem) {
            // Placeholder rows have no widgets, so only type 0 rows look up their views and fill
            // them.
            if(getAdapterItemViewType(position)==0){
                holder.initView();
                holder.setData(items.get(position));
            }
        }

        @Override
        public int getAdapterItemCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public int getAdapterItemViewType(int position) {
            // The placeholder is recognized purely by its id "-1"; any bean with that id renders
            // as the blank view.
            return "-1".equals(items.get(position).getId()) ? -1 : 0;
        }

    }

    class NewsDetailViewHolder extends RecyclerView.ViewHolder {

        TextView commentName;
        TextView commentContent;
        ImageView commentAvatar;

        public NewsDetailViewHolder(View itemView) {
            super(itemView);
        }

        public void initView() {
            commentName = (TextView) itemView.findViewById(R.id.danmu_comment_name);
            commentContent = (TextView) itemView.findViewById(R.id.danmu_comment_content);
            commentAvatar = (ImageView) itemView.findViewById(R.id.danmu_comment_avatar);
        }

        public void setData(CommentBean bean) {
            commentName.setText(bean.getUserName());
            commentContent.setText(bean.getContent());
            // An empty avatar shows the default icon directly. A non-empty one is loaded as a
            // circle Util.toDip(36) square, with the same default icon passed to the loader.
            if (!TextUtils.isEmpty(bean.getAvatar())) {
                ImageLoaderUtil.loadingCircleImage(mContext, bean.getAvatar(), commentAvatar, Util.toDip(36), Util.toDip(36), Util.toDip(20), R.drawable.comment_user_default_icon);
            } else {
                ThemeUtil.setImageResource(commentAvatar, R.drawable.comment_user_default_icon);
            }
        }
    }

}
