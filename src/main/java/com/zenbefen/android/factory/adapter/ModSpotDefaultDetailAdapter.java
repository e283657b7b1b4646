/*
 * Feeds a list view with the rows of a post's detail screen. Rows from new_data_list come first
 * and rows from data_list follow, so one position counts across both lists. getView inflates or
 * reuses a row and setData2View fills it: when currentPostion is 0 a row gets content, media, its
 * first ranked reply and like, comment and manage buttons, otherwise only the content text. Audio
 * play state is kept per row position in states; playAudio, resetState and setPlayState change it
 * and send numbered messages to the handler given to the constructor. Likes, comments and
 * moderation go through a login check, network requests and the praise records in the local
 * FinalDb.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.SpotAudioPlayBean;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.bean.SpotPraiseBean;
import com.zenbefen.android.factory.constants.SpotManageCallBack;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modspotbase.R;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpotManageUtil;
import com.zenbefen.android.factory.util.SpotPraiseDataUtil;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ViewBackGroundUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

/**
 * 帖子详情Adapter
 */
public class ModSpotDefaultDetailAdapter extends DataListAdapter {

    /**
     * Rows added by appendData. They are shown after every row of new_data_list, so their
     * positions are offset by new_data_list's size.
     */
    protected List<SpotBean> data_list =new ArrayList<SpotBean>();
    /**
     * Rows added by setNewData. They take the lowest positions, starting at 0.
     */
    protected List<SpotBean> new_data_list=new ArrayList<SpotBean>();
    /**
     * Local database that SpotPraiseDataUtil reads and writes to remember which items the current
     * user has already liked.
     */
    protected FinalDb fdb;
    protected String topic_id;
    protected boolean isManage;   //此用户是否是管理员用户
    /**
     * Row position last passed to playAudio. -1 means none yet, and resetState returns at once
     * while it is negative.
     */
    protected int play_position = -1;
    protected SpotBean spotBean;
    protected String sign;

    /**
     * Receives this adapter's messages. what 0 carries the audio url in obj and the row in arg1; 2
     * is sent when a playing row is tapped again; 3 comes from resetState with the row in arg1; 4
     * follows a successful moderation action.
     */
    protected Handler handle;
    protected Map<String,String> module_data;
    protected Map<String,String> api_data;
    /**
     * Audio play state per row, keyed by the position as a decimal string, so row 3 uses key "3".
     * Entries are created only by setData2View for post rows with audio, and playAudio does
     * nothing for a position that has no entry.
     */
    protected Map<String, SpotAudioPlayBean> states = new HashMap<String, SpotAudioPlayBean>();
    protected Context mContext;
    /**
     * 0 selects the full row layout in setData2View and allows the header click to open the
     * comment detail. Any other value shows only the content text.
     */
    protected int currentPostion = 0;
    /**
     * Read once in the constructor with default "1", so create_time is treated as seconds unless
     * the module sets this to "0".
     */
    protected String spotTimeType;//时间戳类型 0：时间戳是string类型 其他：时间戳是long类型

    /**
     * sortHander becomes the message target for audio and moderation events. sign is passed on to
     * the navigation, login, image and praise-storage calls.
     */
    public ModSpotDefaultDetailAdapter(Handler sortHander, Context mContext, Map<String,String> module_data, Map<String,String> api_data, String sign) {
        this.module_data = module_data;
        this.api_data = api_data;
        this.sign = sign;
        this.mContext = mContext;
        handle = sortHander;
        fdb = Util.getFinalDb();
        spotTimeType=ConfigureUtils.getMultiValue(module_data, "attrs/spotTimeType", "1");

    }

    /**
     * Used only as the "extra" entry in the bundle sent when a row header opens the comment
     * detail.
     */
    public void setSpotBean(SpotBean spotBean) {
        this.spotBean = spotBean;
    }

    @Override
    public int getCount() {
        // Both lists count. With 2 new rows and 5 old rows there are 7 positions, and positions 0
        // and 1 are the new rows.
        return data_list.size()+new_data_list.size();
    }
    /**
     * Adds to the end of data_list without removing duplicates. The elements must be SpotBean,
     * because setData2View reads them as SpotBean.
     */
    @Override
    public void appendData(ArrayList data) {
        data_list.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Does not refresh the list. The new values are used the next time rows are bound.
     */
    public void setData(boolean isManage,String topic_id,int currentPostion) {
        this.currentPostion = currentPostion;
        this.topic_id = topic_id;
        this.isManage = isManage;
    }

    /**
     * Both lists are emptied before the refresh, so getCount drops to 0.
     */
    public void clearData() {
        data_list.clear();
        new_data_list.clear();
        notifyDataSetChanged();
    }

    /**
     * Rows appended here come before every data_list row, so each data_list row moves down by the
     * number of rows added.
     */
    public void setNewData(ArrayList data) {
        new_data_list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        // Rows are never looked up through getItem; setData2View maps positions onto the two lists
        // itself.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // The layout is inflated without a parent, so the list view sets the row's size when
            // it adds the row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.spot1_detail_list_item, null);
            holder.mSubmitHeadContentLayout = (RelativeLayout)convertView.findViewById(R.id.submit_head_content_layout);
            holder.mSpotDetailHeadImg = (CircleImageView)convertView.findViewById(R.id.spot_detail_head_img);
            holder.is_reporter = (ImageView) convertView.findViewById(R.id.is_reporter);
            // Hidden until setData2View checks the row's reporter flag.
            holder.is_reporter.setVisibility(View.GONE);
            holder.mSpotDetailNameTv = (TextView)convertView.findViewById(R.id.spot_detail_name_tv);
            holder.mSpotDetailTimeTv = (TextView)convertView.findViewById(R.id.spot_detail_time_tv);
            holder.mSpotDetailContentTv = (TextView)convertView.findViewById(R.id.spot_detail_content_tv);
            holder.mContentLayout = (LinearLayout) convertView.findViewById(R.id.spot_detail_content_layout);
            holder.mSpotVideoLayout = (LinearLayout) convertView.findViewById(R.id.spot_video_layout);
            holder.mSpotImageLayout = (LinearLayout) convertView.findViewById(R.id.spot_image_layout);
            holder.mSpotAudioLayout = (LinearLayout) convertView.findViewById(R.id.spot_audio_layout);
            holder.spot_details_reports_bottom_view = convertView.findViewById(R.id.spot_details_reports_bottom_view);
            holder.spot_details_reports_top_view = convertView.findViewById(R.id.spot_details_reports_top_view);
            holder.function_main = (RelativeLayout) convertView.findViewById(R.id.function_main);
            holder.spot_funtion_1 = (LinearLayout) convertView.findViewById(R.id.spot_funtion_1);
            holder.spot_function_zan_iv = (ImageView) convertView.findViewById(R.id.spot_function_zan_iv);
            holder.spot_function_zan = (TextView) convertView.findViewById(R.id.spot_function_zan);
            holder.spot_funtion_2 = (LinearLayout) convertView.findViewById(R.id.spot_funtion_2);
            holder.spot_function_commemnt = (TextView) convertView.findViewById(R.id.spot_function_commemnt);
            holder.spot_funtion_3 = (LinearLayout) convertView.findViewById(R.id.spot_funtion_3);
            holder.spot_function_sets = (TextView) convertView.findViewById(R.id.spot_function_sets);
            // The card colour comes from the module setting attrs/card_color, white by default,
            // and is applied only when a row is first inflated.
            convertView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/card_color", "#ffffff"));
            //加载评论
            holder.reply_content_rl=(RelativeLayout) convertView.findViewById(R.id.reply_content_rl);
            holder.reply_name= (TextView) convertView.findViewById(R.id.reply_name);
            holder.reply_time= (TextView) convertView.findViewById(R.id.reply_time);
            holder.reply_content = (TextView)convertView.findViewById(R.id.reply_content);
            holder.reply_attachment_ll = (LinearLayout) convertView.findViewById(R.id.reply_attachment_ll);
            holder.reply_image_layout = (LinearLayout) convertView.findViewById(R.id.reply_image_layout);
            holder.reply_audio_layout = (LinearLayout) convertView.findViewById(R.id.reply_audio_layout);
            holder.reply_video_layout = (LinearLayout) convertView.findViewById(R.id.reply_video_layout);
            // The rounded reply box background is built once per inflated row and kept when the
            // row is reused.
            holder.reply_content_rl.setBackgroundDrawable(
                    ViewBackGroundUtil.myCustomShape(8, 0xfff4f4f4,1,2,0xffd4d4d4));
            //设置头像大小

            RelativeLayout.LayoutParams user_img_params= (RelativeLayout.LayoutParams) holder.mSpotDetailHeadImg.getLayoutParams();
            // The avatar is sized to 22dp, the same size that setData2View asks the image loader
            // for.
            user_img_params.height= Util.dip2px(22);
            user_img_params.width= Util.dip2px(22);
            holder.mSpotDetailHeadImg.setLayoutParams(user_img_params);

            RelativeLayout.LayoutParams is_reporter_params= (RelativeLayout.LayoutParams) holder.is_reporter.getLayoutParams();
            is_reporter_params.height= Util.dip2px(8);
            is_reporter_params.width= Util.dip2px(8);
            // The reporter badge is 8dp square and sits 13dp from the top and left of its parent
            // layout.
            int margins = Util.dip2px(13);
            is_reporter_params.setMargins(margins,margins,0,0);
            holder.is_reporter.setLayoutParams(is_reporter_params);

            // The holder is stored in the tag, so reused rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setData2View(holder, position);

        return convertView;
    }

    /**
     * Picks the row's bean, formats its time and fills either the full layout or the compact
     * layout. It then binds the like icon, avatar, reporter badge and click handlers for every
     * row.
     */
    protected void setData2View(final ViewHolder holder, final int position) {
        SpotBean selectedBean;
        // Maps the position across both lists. With 2 new rows, position 1 reads new_data_list[1]
        // and position 5 reads data_list[3].
        if(new_data_list!=null && position<new_data_list.size()){
            selectedBean= new_data_list.get(position) ;
        }else{
            selectedBean= data_list.get(position-(new_data_list==null ?0 : new_data_list.size()));
        }

        final SpotBean bean = selectedBean;
        holder.mSpotDetailNameTv.setText(bean.getUsername());
        String time = "";
        // With type "0", create_time must match "yyyy-MM-dd HH:mm". The parse result is thrown
        // away; the parse only raises ParseException for the fallback below. Any other type reads
        // create_time as epoch seconds.
        try {
            if(TextUtils.equals(spotTimeType,"0")){
                if(TextUtils.isEmpty(bean.getCreate_time())){
                    time = "";
                }else{
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    sdf.parse(bean.getCreate_time());
                    time = DataConvertUtil.formatTime(bean.getCreate_time(), "yyyy-MM-dd HH:mm");
                }
            }else{
                if(TextUtils.isEmpty(bean.getCreate_time())){
                    time = "";
                }else{
                    // Seconds become milliseconds, so "60" becomes 60000 ms.
                    time = DataConvertUtil.getRefrshTime(Long.parseLong(bean.getCreate_time()) * 1000,"yyyy-MM-dd HH:mm");
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            if(TextUtils.isEmpty(bean.getCreate_time())){
                time = "";
            }else{
                time = DataConvertUtil.getRefrshTime(bean.getCreate_time(), "yyyy-MM-dd HH:mm",
                        "yyyy-MM-dd HH:mm");
            }
        } catch (ParseException e) {
            e.printStackTrace();
            try {
                time = DataConvertUtil.timestampToString(Long.parseLong(bean.getCreate_time()) * 1000, "yyyy-MM-dd HH:mm");
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
                time = "";
            }
        }
        holder.mSpotDetailTimeTv.setText(time);
        if(currentPostion == 0){
            if(isManage) {
                // Managers see the status in brackets in its own colour, white by default,
                // followed by the content in black. Both are bold through Html.fromHtml.
                String status_text = "[ "+bean.getStatus_text()+" ]";
                String status_colour;
                if(TextUtils.isEmpty(bean.getStatus_colour())){
                    status_colour=  "#ffffff";
                }else{
                    status_colour=bean.getStatus_colour();
                }
                String text;
                if(TextUtils.isEmpty(bean.getContent())){
                    text = "";
                }else{
                    text= bean.getContent();
                }

                String text_html = "<strong><font color='"+status_colour+"'>" + status_text +
                        "</font><font color='#000000'>" + text + "</font></strong>";
                holder.mSpotDetailContentTv.setText(Html.fromHtml(text_html));
            } else {
                holder.mSpotDetailContentTv.setText(bean.getContent());
            }

            holder.function_main.setVisibility(View.VISIBLE);
            // The manage button and its listener are set on every bind, because a reused row may
            // have come from a row with different rights.
            if(isManage) {
                Util.setVisibility(holder.spot_funtion_3, View.VISIBLE);
                holder.spot_funtion_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        manageComment(bean);
                    }
                });
            } else {
                Util.setVisibility(holder.spot_funtion_3, View.GONE);
            }
            //显示发贴人信息模块
            if(holder.mContentLayout.getVisibility()==View.GONE){
                holder.mContentLayout.setVisibility(View.VISIBLE);
            }

            Util.setVisibility(holder.spot_funtion_2,View.VISIBLE);
            // An empty or "0" comment count shows the comment label text instead of a number.
            if(!Util.isEmpty(bean.getCommentCount()) && !TextUtils.equals("0",bean.getCommentCount() )) {
                holder.spot_function_commemnt.setText(bean.getCommentCount());
            }else{
                holder.spot_function_commemnt.setText("评论");
            }

            Util.setVisibility(holder.spot_funtion_1,View.VISIBLE);
            // An empty or "0" like count shows "0".
            if(!Util.isEmpty(bean.getDingCount()) && !TextUtils.equals("0",bean.getDingCount() )) {
                holder.spot_function_zan.setText(bean.getDingCount());
            }else{
                holder.spot_function_zan.setText("0");
            }

            //设置楼主 贴子图片视频语音
            if(bean.getMaterial() != null && bean.getMaterial().size() > 0) {
                //清空图片、视频、语音

                if(holder.mSpotImageLayout.getChildCount()>0)
                {
                    // Old media views are removed first, because the row may still hold another
                    // item's images, video or audio.
                    holder.mSpotImageLayout.removeAllViews();
                }
                if(holder.mSpotVideoLayout.getChildCount()>0)
                {
                    holder.mSpotVideoLayout.removeAllViews();
                }
                if(holder.mSpotAudioLayout.getChildCount()>0)
                {
                    holder.mSpotAudioLayout.removeAllViews();
                }

                //查找第一个视频或语音素材
                ImageData video_imageDate = null;
                ImageData audio_imageDate = null;
                // The loop stops at the first video or audio item, so at most one of the two is
                // set. For a list of audio then video, only the audio is shown.
                for (int i = 0, l = bean.getMaterial().size(); i < l; i++)
                {
                    ImageData imageData = bean.getMaterial().get(i);
                    if(TextUtils.equals(imageData.getTitle(), "video"))
                    {
                        video_imageDate = imageData;
                        break;
                    }
                    else if(TextUtils.equals(imageData.getTitle(),"audio"))
                    {
                        audio_imageDate = imageData;
                        break;
                    }
                }

                //设置视频数据
                if(video_imageDate != null) {
                    // The width is the screen width less 116 raw pixels, and the height is 60% of
                    // that. A WIDTH of 1080 gives 964 by 578.
                    int w = Variable.WIDTH - 116;
                    int h = (int) (w * 0.6);
                    Util.setVisibility(holder.mSpotAudioLayout,View.GONE);
                    SpotUtil.addVideoToView(mContext,w,h,video_imageDate,holder.mSpotVideoLayout);
                } else {
                    Util.setVisibility(holder.mSpotVideoLayout,View.GONE);
                    Util.setVisibility(holder.mSpotAudioLayout,View.GONE);
                }
                //设置语音的数据
                if(audio_imageDate != null) {
                    Util.setVisibility(holder.mSpotVideoLayout,View.GONE);
                    SpotAudioPlayBean audioBean;
                    // An existing entry is reused, so a playing row keeps its state across
                    // rebinds. A missing entry is created as not playing. Both outer branches do
                    // the same thing when the key is absent.
                    if (states.size() > 0) {
                        if (states.containsKey("" + position)) {
                            audioBean = states.get("" + position);
                        } else {
                            audioBean = new SpotAudioPlayBean();
                            audioBean.setPlay_state(false);
                            states.put("" + position, audioBean);
                        }
                    } else {
                        audioBean = new SpotAudioPlayBean();
                        audioBean.setPlay_state(false);
                        states.put("" + position, audioBean);
                    }

                    ImageView audioImg = SpotUtil.addAudioToView(mContext, audio_imageDate, audioBean, holder.mSpotAudioLayout);

                    // A row marked as playing gets the looping three-frame animation; any other
                    // row gets the still icon.
                    if (audioBean != null && audioBean.isPlay_state()) {
                        startAnim(audioImg);
                    } else {
                        ThemeUtil.setImageResource(mContext,audioImg, R.drawable.audio_player_icon);
                    }

                    final String audio_url = audio_imageDate.getContent();
                    // The tap goes to playAudio with this row's position. Any exception is caught
                    // and printed, so a failed tap does not end the app.
                    holder.mSpotAudioLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                playAudio(audio_url, position);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    Util.setVisibility(holder.mSpotAudioLayout,View.GONE);
                }

                //设置图片的数据
                ArrayList<String> picsList = bean.getPicsUrlList();
                ArrayList<ImageData> picList = bean.getPicList();
                ArrayList<ImageData> imageList = new ArrayList<ImageData>();
                for (int i = 0; i < picList.size(); i++) {
                    ImageData imageData = picList.get(i);
                    if(imageData != null && TextUtils.equals(imageData.getTitle(), "image")) {
                        imageList.add(imageData);
                    }
                }

                if(imageList != null && imageList.size() > 0) {
                    // Images are the screen width less 58dp wide and 60% of that high.
                    int imageWidth = Variable.WIDTH - Util.dip2px(58);
                    int imageHeight = (int) (imageWidth * 0.6);
                    SpotUtil.addImagesToView(sign,mContext, picsList, imageList, holder.mSpotImageLayout, imageWidth, imageHeight, true);
                } else {
                    holder.mSpotImageLayout.setVisibility(View.GONE);
                }

            }
            else
            {
                // With no material at all, all three media areas are hidden.
                Util.setVisibility(holder.mSpotAudioLayout,View.GONE);
                Util.setVisibility(holder.mSpotImageLayout,View.GONE);
                Util.setVisibility(holder.mSpotVideoLayout,View.GONE);
            }

            // The first ranked reply is shown only in the full layout.
            setReplyData(holder,bean);

        }else{
            // The compact layout hides the reply box, the action buttons and the content layout,
            // and keeps only the text.
            Util.setVisibility(holder.reply_content_rl,View.GONE);
            holder.mSpotDetailContentTv.setText(bean.getContent());
            holder.function_main.setVisibility(View.GONE);
            holder.mContentLayout.setVisibility(View.GONE);
        }



        // The local praise record is checked 200 ms later to choose between the liked and the
        // unliked icon for this bean.
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                ArrayList<SpotPraiseBean> praiseNum = SpotPraiseDataUtil.getSupportDate(fdb, sign, bean.getId(), Variable.SETTING_USER_ID);
                if (praiseNum != null && praiseNum.size() > 0) {
                    ThemeUtil.setImageResource(mContext, holder.spot_function_zan_iv, R.drawable.spot_detail_zan_on);
                } else {
                    ThemeUtil.setImageResource(mContext, holder.spot_function_zan_iv, R.drawable.spot_detail_zan);
                }
            }
        }, 200);

        // The like views are tagged with the position. The comment button is tagged with the bean
        // id, which commentListener reads back as the thread id.
        holder.spot_function_zan.setTag(position);
        holder.spot_function_zan_iv.setTag(position);
        holder.spot_funtion_2.setOnClickListener(commentListener);
        holder.spot_funtion_2.setTag(bean.getId());

        // With no avatar the default user image is shown; otherwise the avatar is loaded at 22dp
        // square.
        if (bean.getAvatar() != null) {
            SpotUtil.loadImage(mContext,bean.getAvatar(),holder.mSpotDetailHeadImg, Util.dip2px(22),Util.dip2px(22),0);
        } else {
            ThemeUtil.setImageResource(mContext, holder.mSpotDetailHeadImg, R.drawable.spot_default_user_2x);
        }
        // The badge is shown only when is_reporter is exactly "1".
        if(TextUtils.equals(bean.getIs_reporter(),"1")){
            Util.setVisibility(holder.is_reporter,View.VISIBLE);
        }else{
            Util.setVisibility(holder.is_reporter,View.GONE);
        }
        // A tap on the like area runs zanAction with this row's bean, position and icon.
        holder.spot_funtion_1.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                zanAction(bean, position, holder.spot_function_zan_iv);
            }
        });
        holder.mSubmitHeadContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The comment detail opens only in the full layout and only for a bean with a
                // non-empty id. It gets the topic, the thread id, the manager flag and spotBean.
                if(currentPostion == 0 && !TextUtils.isEmpty(bean.getId())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("topic_id", topic_id);
                    bundle.putString("thread_id", bean.getId());
                    bundle.putBoolean("isManage", isManage);
                    bundle.putSerializable("extra", spotBean);
                    Go2Util.goTo(mContext, Go2Util.join(sign, "SpotCommentDetail", null), null, null, bundle);
                }
            }
        });

    }

    /**
     * Fills the reply box from the first entry of ranking_reply only. The box is hidden when that
     * list is null or empty, or when its first entry is null.
     */
    protected void setReplyData(ViewHolder holder, SpotBean bean) {
        ArrayList<SpotBean> ranking_replyList=bean.getRanking_reply();
        if(ranking_replyList!=null && ranking_replyList.size()>0 && ranking_replyList.get(0)!=null){
            SpotBean replyBean=ranking_replyList.get(0);
            if(replyBean!=null){
                holder.reply_name.setText(replyBean.getUsername());
                try {
                    String s;
                    if(TextUtils.isEmpty(replyBean.getCreate_time())){
                        s="";
                    }else{
                        // "000" is appended to the seconds text to get milliseconds, so "60"
                        // becomes 60000. Text that is not a number leaves the time empty.
                        s=DataConvertUtil.timestampToString(Long.parseLong(replyBean.getCreate_time()+"000"), "yyyy-MM-dd HH:mm");
                    }
                    holder.reply_time.setText(s);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    holder.reply_time.setText("");
                }
                String text;
                if(TextUtils.isEmpty(replyBean.getContent())){
                    text = "";
                }else{
                    text= replyBean.getContent();
                }
                holder.reply_content.setText(text);
                // The reply's media views are cleared first for the same reason as the post's: the
                // row may be reused.
                if(replyBean.getMaterial() != null && replyBean.getMaterial().size() > 0) {
                    //清空图片、语音、视频

                    if(holder.reply_image_layout.getChildCount()>0)
                    {
                        holder.reply_image_layout.removeAllViews();
                    }
                    if(holder.reply_audio_layout.getChildCount()>0)
                    {
                        holder.reply_audio_layout.removeAllViews();
                    }
                    if(holder.reply_video_layout.getChildCount()>0)
                    {
                        holder.reply_video_layout.removeAllViews();
                    }

                    //查找第一个视频或语音素材
                    ImageData video_imageDate = null;
                    ImageData audio_imageDate = null;
                    // As for the post, only the first video or audio item is used.
                    for (int i = 0, l = replyBean.getMaterial().size(); i < l; i++)
                    {
                        ImageData imageData = replyBean.getMaterial().get(i);
                        if(TextUtils.equals(imageData.getTitle(), "video"))
                        {
                            video_imageDate = imageData;
                            break;
                        }
                        else if(TextUtils.equals(imageData.getTitle(),"audio"))
                        {
                            audio_imageDate = imageData;
                            break;
                        }
                    }

                    //设置视频数据
                    if(video_imageDate != null) {
                        // The reply video is the screen width less 136 raw pixels, 20 narrower
                        // than the post video, and 60% of that high.
                        int w = Variable.WIDTH - 136;
                        int h = (int) (w * 0.6);
                        Util.setVisibility(holder.reply_audio_layout,View.GONE);
                        SpotUtil.addVideoToView(mContext,w,h,video_imageDate,holder.reply_video_layout);
                    } else {
                        Util.setVisibility(holder.reply_audio_layout,View.GONE);
                        Util.setVisibility(holder.reply_video_layout,View.GONE);
                    }
                    //设置语音的数据
                    if(audio_imageDate != null) {
                        Util.setVisibility(holder.reply_video_layout,View.GONE);
                        // The reply audio always starts as not playing. It is not stored in
                        // states, and no click listener is set here, so it shows the still icon.
                        SpotAudioPlayBean audioBean = new SpotAudioPlayBean();
                        audioBean.setPlay_state(false);

                        ImageView audioImg = SpotUtil.addAudioToView(mContext, audio_imageDate, audioBean, holder.reply_audio_layout);

                        ThemeUtil.setImageResource(mContext,audioImg, R.drawable.audio_player_icon);
                    } else {
                        Util.setVisibility(holder.reply_audio_layout,View.GONE);
                    }

                    //设置图片的数据
                    ArrayList<String> picsList = replyBean.getPicsUrlList();
                    ArrayList<ImageData> picList = replyBean.getPicList();

                    if(picsList != null && picsList.size() > 0) {
                        int imageWidth = Variable.WIDTH - 136;
                        int imageHeight = (int) (imageWidth * 0.6);
                        SpotUtil.addImagesToView(sign,mContext, picsList, picList, holder.reply_image_layout, imageWidth, imageHeight, true);
                        Util.setVisibility(holder.reply_image_layout,View.VISIBLE);
                    } else {
                        Util.setVisibility(holder.reply_image_layout,View.GONE);
                    }

                    // The attachment container is shown whenever the reply has any material, even
                    // if each media area inside it is hidden.
                    Util.setVisibility(holder.reply_attachment_ll,View.VISIBLE);
                }else{
                    Util.setVisibility(holder.reply_attachment_ll,View.GONE);
                }
                Util.setVisibility(holder.reply_content_rl,View.VISIBLE);
            }else{
                Util.setVisibility(holder.reply_content_rl,View.GONE);
            }
        }else{
            Util.setVisibility(holder.reply_content_rl,View.GONE);
        }
    }

    /**
     * Without a token the user gets a login prompt, and the login callback is empty, so the like
     * is not sent after logging in. With a token, the like request is sent only if no local praise
     * record exists 200 ms later, so a repeat tap on a liked item does nothing.
     */
    protected void zanAction(final SpotBean bean, final int position, final ImageView imageview) {
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            CustomToast.showToast(mContext, "需登录后才可点赞", 100);
            LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                @Override
                public void onLoginSuccess(Context mContext) {

                }
            });
        } else {
            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    ArrayList<SpotPraiseBean> praiseNum = SpotPraiseDataUtil.getSupportDate(fdb, sign, bean.getId(), Variable.SETTING_USER_ID);
                    if (praiseNum == null || praiseNum.size() <= 0) {
                        clickZanAction(bean.getId(), position, imageview);
                    }
                }
            }, 200);

        }
    }

    /**
     * Status "0" or "2" offers approve and delete, and status "1" offers send back and delete. Any
     * other status returns without showing a dialog.
     */
    protected void manageComment(final SpotBean bean) {
        final String status = bean.getStatus();
        final String id = bean.getId();
        String[] items = null;
        if(TextUtils.equals("0", status) || TextUtils.equals("2", status)) {
            items = new String[]{"通过", "删除"};
        } else if(TextUtils.equals("1", status)) {
            items = new String[]{"打回", "删除"};
        } else {
            return;
        }

        MMAlert.showAlert(mContext, null, items, null, new MMAlert.OnAlertSelectId() {
            @Override
            public void onClick(int whichButton) {

                // The callback is stored in a static field before the request is made, so it is in
                // place when the request finishes. On success it sends message 4; both outcomes
                // clear it.
                SpotManageUtil.MANAGE_CALLBACK = new SpotManageCallBack() {
                    @Override
                    public void manageSuccess(String state) {
                        super.manageSuccess(state);
                        Message msg = new Message();
                        msg.what = 4;
                        handle.sendMessage(msg);
                        clearManageCallBack();
                    }

                    @Override
                    public void manageFailed() {
                        super.manageFailed();
                        clearManageCallBack();
                    }
                };

                switch (whichButton) {

                    case 0:
                        // Option 0 sets status to 1 for items at "0" or "2", and to 2 for items at
                        // "1". An item at "2" gets "&id=<id>&status=1".
                        String url = ConfigureUtils.getUrl(api_data, "tuwenol_thread_audit") + "&id=" + id;
                        if (TextUtils.equals("0", status) || TextUtils.equals("2", status)) {
                            url += "&status=1";
                        } else {
                            url += "&status=2";
                        }
                        SpotManageUtil.doPassOrBack(mContext, url);
                        break;
                    case 1:
                        // Option 1 deletes the item with type=2.
                        String deleteurl = ConfigureUtils.getUrl(api_data, "tuwenol_delete") + "&id=" + id + "&type=2";
                        SpotManageUtil.doDelete(mContext, deleteurl);
                        break;
                }

            }
        });
    }

    /**
     * If the row at play_position is marked as playing, it is set to not playing and message 3 is
     * sent with that row. The list is refreshed unless the early return is taken.
     */
    public void resetState() {
        if (states == null || states.size() <= 0 || play_position < 0) {
            return;
        }
        for (int i = 0, l = states.size(); i < l; i++) {
            if (states.get("" + play_position) != null) {
                if (states.get("" + play_position).isPlay_state()) {
                    states.get("" + play_position).setPlay_state(false);
                    Message msg = new Message();
                    msg.what = 3;
                    msg.arg1 = play_position;
                    handle.sendMessage(msg);
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Builds a new looping animation for each call, with three frames of 500 ms each, so one cycle
     * lasts 1.5 s.
     */
    public void startAnim(ImageView img) {
        //图片集合
        AnimationDrawable animation = new AnimationDrawable();
        int[] res = {R.drawable.audio_player_one_icon, R.drawable.audio_player_two_icon,
                R.drawable.audio_player_three_icon};
        for (int i = 0; i < res.length; i++) {
            animation.addFrame(ThemeUtil.getDrawable(res[i]), 500);
        }
        animation.setOneShot(false);
        img.setImageDrawable(animation);
        animation.start();
    }

    /**
     * The position must already have an entry in states, which only rows with audio get in
     * setData2View.
     */
    public void setPlayState(int position) {
        states.get("" + position).setPlay_state(false);
        notifyDataSetChanged();
    }

    /**
     * A tap on a playing row marks it stopped and sends message 2. Otherwise the row is marked
     * playing, AudioService gets a pause intent, any other previously played row is marked
     * stopped, and message 0 carries the url and the position. For example, if row 1 plays and row
     * 4 is tapped, "1" becomes false, "4" becomes true, and arg1 is 4.
     */
    protected void playAudio(String url, int position) {
        SpotAudioPlayBean audiobean = states.get("" + position);

        if (audiobean != null) {
            if (audiobean.isPlay_state()) {
                audiobean.setPlay_state(false);
                handle.sendEmptyMessage(2);
            } else {
                audiobean.setPlay_state(true);
                Intent intent = new Intent(mContext, AudioService.class);
                intent.putExtra("state", "pause");
                intent.putExtra("mode", "live");
                mContext.startService(intent);
                if (play_position != position && play_position > -1) {
                    states.get("" + play_position).setPlay_state(false);
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = url;
                    msg.arg1 = position;
                    handle.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = url;
                    msg.arg1 = position;
                    handle.sendMessage(msg);
                }
            }
            // The tapped row becomes play_position in both cases, and the refresh redraws the
            // icons from states.
            play_position = position;
            notifyDataSetChanged();
        }
    }

    OnClickEffectiveListener listener;

    public void setVideoPlayListener(OnClickEffectiveListener listener) {
        this.listener = listener;
    }

    /**
     * One listener is shared by every row. It reads the thread id from the tag that setData2View
     * set on the comment button.
     */
    View.OnClickListener commentListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            // Without a token the user sees a prompt, and the login screen opens 500 ms later with
            // no callback.
            if(TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                CustomToast.showToast(mContext,"请先登录",100);
                Util.getHandler(mContext).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoginUtil.getInstance(mContext).goLogin(sign,null);
                    }
                },500);
                return;
            }
            String id = (String)arg0.getTag();
            Bundle bundle = new Bundle();
            bundle.putString("topic_id",topic_id);
            bundle.putString("thread_id",id);
            bundle.putBoolean("sendComment",true);

            // Opens the comment composer with request code 111, so the caller receives its result
            // under that code.
            Go2Util.startDetailActivityForResult(mContext, sign, "SpotCreateComment", null, bundle, 111);
        }
    };

    /**
     * An id of "-1" likes the topic itself, without a thread_id. Any other id likes that thread
     * within topic_id. The response is used only if ValidateHelper accepts it.
     */
    protected void clickZanAction(final String id, final int position, final ImageView mSpotItemzanImg) {
        String url;
        if(id.equals("-1")) {
            url = ConfigureUtils.getUrl(api_data,"tuwenol_interact")+"&type=ding&topic_id="+topic_id;
        } else {
            url = ConfigureUtils.getUrl(api_data,"tuwenol_interact")+"&type=ding&topic_id="+topic_id+"&thread_id="+id;
        }
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if(ValidateHelper.isHogeValidData(mContext, response)) {
                    if(position != -1) {
                        // Rows are numbered with new_data_list first and data_list after it. A
                        // position past the list end is dropped.
                        List<SpotBean> list = data_list;
                        int index = position;
                        if(new_data_list != null && position < new_data_list.size()) {
                            list = new_data_list;
                        } else if(new_data_list != null) {
                            index = position - new_data_list.size();
                        }
                        if(list == null || list.size() <= index) {
                            return;
                        }
                        final SpotBean b = list.get(index);
                        try {
                            // A count shown as the like label is taken as no likes and becomes
                            // "1". A number goes up by one, so "7" becomes "8". Both paths turn
                            // the icon on and save a praise record 200 ms later.
                            if(TextUtils.equals("赞",b.getDingCount())){
                                b.setDingCount("1");
                                ThemeUtil.setImageResource(mContext,mSpotItemzanImg,R.drawable.spot_detail_zan_on);
                                Util.getHandler(mContext).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        SpotPraiseDataUtil.saveSupportDate(fdb, sign, id, Variable.SETTING_USER_ID);
                                    }
                                }, 200);

                            }else{
                                b.setDingCount(""+(Integer.parseInt(b.getDingCount()) + 1));
                                ThemeUtil.setImageResource(mContext,mSpotItemzanImg,R.drawable.spot_detail_zan_on);
                                Util.getHandler(mContext).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        SpotPraiseDataUtil.saveSupportDate(fdb, sign, id, Variable.SETTING_USER_ID);
                                    }
                                }, 200);
                            }
                        } catch (NumberFormatException e) {
                            b.setDingCount("1");
                        }
                        // The same object is written back, and the refresh shows the new count.
                        list.set(index, b);
                        notifyDataSetChanged();
                    } else {
                        // With position -1 the topic icon gets the active image, and the praise
                        // record is saved under topic_id instead of a thread id.
                        ThemeUtil.setImageResource(mContext,mSpotItemzanImg,R.drawable.spot_z2_active);
                        Util.getHandler(mContext).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SpotPraiseDataUtil.saveSupportDate(fdb, sign, topic_id, Variable.SETTING_USER_ID);
                            }
                        }, 200);
                    }
                }
            }
        }, null);
    }

    /**
     * Holds the views of one inflated row, so that a reused row is filled again without new
     * findViewById lookups.
     */
    class ViewHolder {
        CircleImageView mSpotDetailHeadImg;
        RelativeLayout mSubmitHeadContentLayout;
        LinearLayout mContentLayout;
        TextView mSpotDetailNameTv;
        TextView mSpotDetailTimeTv;
        TextView mSpotDetailContentTv;
        LinearLayout mSpotImageLayout;
        LinearLayout mSpotAudioLayout;
        LinearLayout mSpotVideoLayout;
        View spot_details_reports_bottom_view;
        View spot_details_reports_top_view;

        RelativeLayout function_main;
        LinearLayout spot_funtion_1;
        ImageView spot_function_zan_iv;
        TextView spot_function_zan;
        LinearLayout spot_funtion_2;
        TextView spot_function_commemnt;
        LinearLayout spot_funtion_3;
        TextView spot_function_sets;
        ImageView is_reporter;

        //评论
        RelativeLayout reply_content_rl;
        TextView reply_name;
        TextView reply_time;
        TextView reply_content;
        LinearLayout reply_attachment_ll;
        LinearLayout reply_image_layout;
        LinearLayout reply_audio_layout;
        LinearLayout reply_video_layout;
    }

}
