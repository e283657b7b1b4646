/*
 * Shows a row of rolling news headlines, either as a horizontally sliding strip of TextViews or,
 * when the module's RollingNewsStyle attribute is "1", through a MarqueeView. setModule_data reads
 * margins and the style from the module config, so it should run before showRollNews. showRollNews
 * picks the mode, builds the content and reveals the view. In strip mode a java.util.Timer task
 * lowers moveSum on a background thread and messages a Handler, which moves converLayout by
 * calling layout() with the new offset. Attaching to the window restarts the timer and detaching
 * stops it, and tapping a headline opens its detail through Go2Util.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.MarqueeView;
import com.zenbefen.android.util.ConvertUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MixTitleHScrollView extends LinearLayout {
    private View view;
    private ImageView imageView;
    private LinearLayout converLayout;
    private MyHandler roolHandler;
    /**
     * Pixels taken off moveSum on each tick; with SPEED the strip moves 2 px every 30 ms, about 67
     * px per second.
     */
    private int moveSpeed = 2;

    /**
     * Current horizontal offset of converLayout, 0 or negative; the timer thread writes it and the
     * handler reads it.
     */
    private int moveSum = 0;

    private int lineWidth = 0;
    private int lineHeight = 0;

    /**
     * Offset past which the strip wraps back to 0, set to minus half the strip width in
     * showRollNews.
     */
    private int moveEnd = 0;

    private static final int SPEED = 30;

    private Timer timer;
    private MyTask task;
    private MarqueeView cycle_marqueeView;
    /**
     * Key/value pairs parsed from the rollNewsType attribute.
     */
    private Map<String, String> diatance = new HashMap<>();
    private int default_top_sideDiatance, default_bootom_sideDiatance;
    private Context context;
    int measuredWidth = 0;//测量文字的宽
    /**
     * Screen width minus 95dp; the strip scrolls only when its headlines' total measured width
     * exceeds this.
     */
    private int titleWidth;//文字最大宽度
    private String mRollingNewsStyle;

    private Map<String, String> module_data;
    private boolean rollNewsAboveCards;

    public MixTitleHScrollView(Context context) {
        super(context);
        this.context = context;
        this.setOrientation(LinearLayout.HORIZONTAL);

        titleWidth = Variable.WIDTH - Util.dip2px(95);
        initView(context);
    }


    public static MixTitleHScrollView getInstance(Context context) {
        return new MixTitleHScrollView(context);
    }


    public MarqueeView getViewFlipper() {
        return cycle_marqueeView;
    }

    /**
     * Returns this so the call can be chained after getInstance.
     */
    public MixTitleHScrollView setModule_data(Map<String, String> module_data) {
        this.module_data = module_data;

        String rollNewsType = ConfigureUtils.getMultiValue(module_data, "attrs/rollNewsType", "");
        mRollingNewsStyle = ConfigureUtils.getMultiValue(module_data, "attrs/RollingNewsStyle", "");
        rollNewsAboveCards = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/rollNewsAboveCards", "0"));
        try {
            // rollNewsType holds entries such as "topOutMargin:10;bottomOutMargin:5", split on ';'
            // and then ':', giving top and bottom margins of 10 and 5 through Util.toDip. An entry
            // without ':' throws on columnarray[1], and the catch skips the rest, so both margins
            // keep their earlier values.
            if (!TextUtils.isEmpty(rollNewsType)) {
                String[] titlearr = rollNewsType.split(";");
                for (String s : titlearr) {
                    String[] columnarray = s.split(":");
                    diatance.put(columnarray[0], columnarray[1]);
                }
                default_top_sideDiatance = ConvertUtils.toInt(diatance.get("topOutMargin"));
                default_bootom_sideDiatance = ConvertUtils.toInt(diatance.get("bottomOutMargin"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        LayoutParams params = new LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        // The margins go on the inflated child, not on this layout.
        params.setMargins(0, Util.toDip(default_top_sideDiatance), 0, Util.toDip(default_bootom_sideDiatance));

        view.setLayoutParams(params);
        return this;
    }

    private void initView(Context context) {
        // Inflated with no parent, so its layout params come only from addView or setModule_data.
        view = LayoutInflater.from(context).inflate(R.layout.mix_title_scroll_layout, null);
        imageView = (ImageView) view.findViewById(R.id.scroll_title_icon);
        converLayout = (LinearLayout) view.findViewById(R.id.conver);
        cycle_marqueeView = (MarqueeView) view.findViewById(R.id.cycle_marqueeView);
        HorizontalScrollView scrollView = (HorizontalScrollView) view.findViewById(R.id.scrollview);
        // Consuming every touch stops the user from dragging the strip, so only the timer moves
        // it.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        addView(view);
        // Stays hidden until showRollNews has at least one item.
        view.setVisibility(View.GONE);
    }

    /**
     * 展示滚动新闻
     */
    public void showRollNews(List<NewsBean> list) {
        if (list != null && list.size() > 0) {
            // The Handler binds to the calling thread's Looper, so showRollNews must run on the UI
            // thread for the layout() calls to happen there.
            if (roolHandler == null) {
                roolHandler = new MyHandler();
            }
            if ("1".equals(mRollingNewsStyle)) {
                setData(list);
            } else {
                setView(list);
            }

            converLayout.measure(converLayout.getMeasuredWidth(), converLayout.getMeasuredHeight());
            lineWidth = converLayout.getMeasuredWidth();
            lineHeight = converLayout.getMeasuredHeight();
            // In the overflowing case setView adds every headline twice. After the strip slides by
            // half its width, the second copy sits where the first began, so jumping back to 0
            // looks seamless.
            moveEnd = -(lineWidth / 2);
            view.setVisibility(View.VISIBLE);
        }
    }

    private void setView(final List<NewsBean> list) {
        cycle_marqueeView.setVisibility(View.GONE);
        converLayout.setVisibility(View.VISIBLE);
        converLayout.removeAllViews();
        measuredWidth = 0;
        int listsize = list.size();
        // The first pass (i < listsize) sums headline widths, and the second adds a duplicate copy
        // only once that sum exceeds titleWidth. Example: with titleWidth 900 and three titles of
        // 400 px, the sum reaches 1200 at i=2, so i=3..5 are also added and the strip scrolls.
        // Three titles of 200 px sum to 600, so only three views are added and nothing moves.
        for (int i = 0; i < listsize * 2; i++) {
            final TextView textView = Util.getNewTextView(context);
            final int poi = i % listsize;
            if (poi >= listsize) {
                return;
            }
            if (rollNewsAboveCards) {
                //滚动文章
                ThemeUtil.setImageResource(imageView, R.drawable.list_scroll_icon_toutiao);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.width = Util.toDip(70);
                layoutParams.height = Util.toDip(45);
                imageView.setLayoutParams(layoutParams);
                imageView.setPadding(Util.dip2px(5), Util.dip2px(12), Util.dip2px(5), Util.dip2px(12));
            } else {
                ImageLoaderUtil.loadingImg(context, list.get(0).getImgUrl(), imageView, Util.toDip(63), Util.toDip(20));
            }
            String title = list.get(poi).getTitle();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(80, 0, 0, 0);
            textView.setId(i);
            textView.setTextSize(16);
            textView.setText(title);

            // Mode 0 is MeasureSpec.UNSPECIFIED, so the TextView reports its natural width with no
            // limit.
            int spec = View.MeasureSpec.makeMeasureSpec(0, 0);
            textView.measure(spec, spec);

            if (i < listsize) {
                measuredWidth += textView.getMeasuredWidth();
            }

            if (measuredWidth > titleWidth) {
                // Index i stays contiguous because every first-pass view is added before any
                // second-pass view.
                converLayout.addView(textView, i, params);
            } else {
                if (i < listsize) {
                    converLayout.addView(textView, i, params);
                }
            }

            // With one headline, its width is forced to titleWidth+1. measuredWidth then exceeds
            // titleWidth, so the i=1 copy is added and even a short headline scrolls.
            if (listsize == 1) {
                if (textView.getLayoutParams() != null) {
                    measuredWidth = titleWidth + 1;
                    //重新设置textview的宽度，目的是，当一行滚动新闻时，文章也能够滚动
                    textView.getLayoutParams().width = measuredWidth;
                }
            }

            // poi is the list index, so both copies of a headline open the same item.
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToDetail(list, poi);
                }
            });

        }
        //当文字内容宽度超过文字最大宽度时，滚动
        if (measuredWidth > titleWidth) {
            // Stops first because runRoll does nothing while a task exists; this gives a fresh
            // Timer and task.
            stopTimer();
            runRoll();
        }

        converLayout.invalidate();
        view.invalidate();
    }


    /**
     * Passes the item's id and title as arguments joined with its module id; the outlink is passed
     * separately to Go2Util.goTo.
     */
    private void goToDetail(List<NewsBean> list, int poi) {
        Map<String, String> args = new HashMap<>();
        args.put("id", list.get(poi).getId());
        args.put("title", list.get(poi).getTitle());
        Go2Util.goTo(context, Go2Util.join(list.get(poi).getModule_id(), "", args), list.get(poi).getOutlink(), "", null);
    }


    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {

            // Runs on the handler's Looper and places converLayout directly at x = moveSum,
            // keeping its measured size.
            converLayout.layout(moveSum, 0, (moveSum + lineWidth), lineHeight);
        }
    }

    private class MyTask extends TimerTask {

        @Override
        public void run() {
            // Example: lineWidth 2000 gives moveEnd -1000. moveSum reaches -1000 after 500 ticks,
            // and the next tick makes it -1002. That resets it to 0 without posting, and the
            // following tick draws at -2.
            moveSum -= moveSpeed;
            if (moveSum < moveEnd) {
                moveSum = 0;
            } else {
                roolHandler.sendEmptyMessage(1);
            }
        }
    }

    public void runRoll() {
        // Created lazily, and scheduled only when a new task is made, so repeated calls do not
        // stack tasks. A cancelled Timer cannot schedule again, which is why stopTimer clears both
        // fields.
        if (timer == null) {
            timer = new Timer();
        }
        if (task == null) {
            task = new MyTask();
            if (roolHandler != null)
                timer.schedule(task, 0, SPEED);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only in strip mode and only when the headlines overflow titleWidth.
        if (converLayout.getVisibility() == View.VISIBLE && measuredWidth > titleWidth) {
            runRoll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the background timer thread while the view is off screen.
        stopTimer();
        super.onDetachedFromWindow();
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    public void setData(final List<NewsBean> list) {
        // Marquee mode: the icon comes from the first item's column_info_index_pic, and each item
        // is inflated by the callback below.
        converLayout.setVisibility(View.GONE);
        cycle_marqueeView.setVisibility(View.VISIBLE);

        if (list != null && list.size() > 0) {
            ImageLoaderUtil.loadingImg(context, list.get(0).getColumn_info_index_pic(), imageView, Util.toDip(63), Util.toDip(20));
            cycle_marqueeView.setNewsList(list);
            cycle_marqueeView.setIMarqueeCallback(new MarqueeView.IMarqueeItem() {

                @Override
                public View getItemView(int position, Object obj) {
                    NewsBean newsBean = (NewsBean) obj;
                    LayoutInflater inflater = LayoutInflater.from(context);
                    View view = inflater.inflate(R.layout.list_item_marquee_view_tv, null);

                    TextView title = (TextView) view.findViewById(R.id.mix10_item_title);

                    title.setText(newsBean.getTitle());
                    return view;
                }
            });
            cycle_marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View view) {
                    // position indexes into the same list given to setNewsList.
                    NewsBean bean = list.get(position);
                    goToDetail(list, position);
                }
            });

            cycle_marqueeView.start();
        }

    }

}
