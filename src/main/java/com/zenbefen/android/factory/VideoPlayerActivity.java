/*
 * Plays a video full-screen in landscape, either from a list of related videos passed in the
 * launch bundle or from a single url. onCreate builds the player from "videotype". initDate copies
 * the bundle extras into fields and turns each VodBean into a PlayBean for the episode adapter.
 * loadData then either requests the item detail (ads and statistics) before giving the selected
 * PlayBean to the player, or plays the url directly. The player calls back through
 * VideoPlayListener to load a url, share, comment or go back. A click report is sent when the
 * detail parses and again on a restart after onStop, and a duration report is sent on every
 * onStop.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.AdBaseBean;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.player.util.ADJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ViewHolder;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.videocache.DownloadInfo;
import com.zenbefen.android.factory.videocache.DownloadManager;
import com.zenbefen.android.factory.videocache.DownloadRequestCallBack;
import com.zenbefen.android.factory.videocache.DownloadService;
import com.zenbefen.android.factory.videocache.util.VideoCacheUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.security.EncodeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own VideoPlayListener. Most fields are set once from the launch bundle in
 * initDate, which runs before the player is configured.
 */
@SuppressLint("NewApi")
public class VideoPlayerActivity extends BaseSimpleActivity implements VideoPlayListener {

	/**
	 * Created in onCreate from videotype. Each lifecycle callback below forwards to it.
	 */
	private VideoPlayerBase mVideoViewLayout;
	private String url;
	private String logo_url;
	private long duration;
	private String timestamp;
	/**
	 * Aspect ratio handed to the player. initDate resets it to 4:3 whatever was set before.
	 */
	private int ratioWidth=4, ratioHeight=3;
	/**
	 * Position of the selected item in both vodlist and playBeans. It is read from the bundle only
	 * in list mode and otherwise stays 0.
	 */
	private int playIndex=0;
	private String title;
	private int videotype;
	/**
	 * id_2 is the item id used by the detail request, comment and download. In list mode loadData
	 * overwrites it with the selected VodBean's id.
	 */
	private String id_2,column_id,content_url,pic_url;
	private Map<String, String> share_map;
	private String is_audio,audio_pic_url;
	private LinearLayout container;
	/**
	 * Null in single-url mode. A non-null list switches initDate and share into list mode.
	 */
	private ArrayList<VodBean> vodlist;
	private String module_id;
	private String bundle_id;
	private String content_id;
	private String column_name;
	private DownloadManager downloadmanager;
	
	private CloudStatisticsShareBean statisticsShareBean;
	/**
	 * Set only by parseVodBean from a successful detail response, so it stays null in single-url
	 * mode, where no request is made.
	 */
	private VodBean mVodBean;
	private VideoDetailDramatAdapter dramaadapter;
	/**
	 * One PlayBean per VodBean in the same order, so playIndex indexes both lists. An empty list
	 * makes loadData skip the request and lets loadVideoUrl act.
	 */
	private List<PlayBean> playBeans = new ArrayList<>();
	/**
	 * The starting value 0 means onStart on first launch sends no click report.
	 */
	private int videoState = 0;// onStop 后为-1

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = LayoutInflater.from(this).inflate(R.layout.player_activity,
				null);
		container = (LinearLayout) view.findViewById(R.id.container);
		setContentView(view,false);
		actionBar.setHide_actionBar(true);
		actionBar.setVisibility(View.GONE);
		videotype=bundle.getInt("videotype",11);
		mVideoViewLayout = VideoPlayer.getVideoPlayerStandard(mContext,videotype);
		// Must follow creation of the player, because in list mode initDate calls setDramaAdapter
		// on it.
		initDate();
		// This chain reads title, id_2, column_id and logo_url, so it has to run after initDate.
		// In list mode logo_url is never read and stays null.
		mVideoViewLayout.setVideoLayoutBaseData(sign,module_data, ratioWidth,ratioHeight, Variable.WIDTH)
				.setUploadData(false, id_2, title, column_id, column_name)
				.setProgramName(title).displayLogo(logo_url)
				.setOnVideoPlayListener(this)
				.onOrientationLandscape();
		container.addView(mVideoViewLayout);
		// In list mode this starts the detail request. Otherwise it hands the single url straight
		// to the player.
		loadData();
	}
	/**
	 * In list mode the item fields come from each VodBean and title from the entry at playIndex,
	 * set only when playIndex is inside the list. In single-url mode they come from the bundle
	 * extras. A missing "playIndex" gives 0 through getInt's default.
	 */
	private void initDate() {
		vodlist=(ArrayList<VodBean>) bundle.getSerializable("vodlist");
		if(vodlist !=null){//相关视频
			playIndex=bundle.getInt("playIndex");
			for(VodBean mVodBean:vodlist){
				PlayBean playBean = new PlayBean();
				playBean.setId(mVodBean.getContent_id());
				playBean.setCanplay(true);
				playBean.setImg(mVodBean.getIndexpic());
				playBean.setM3u8(mVodBean.getVideo());
				playBean.setTitle(mVodBean.getTitle());
				playBean.setDates(mVodBean.getDuration());
				playBeans.add(playBean);
			}
			// The adapter colours the row at playIndex as the playing one.
			dramaadapter = new VideoDetailDramatAdapter(mContext,module_data);
			dramaadapter.appendData((ArrayList)playBeans);
			mVideoViewLayout.setDramaAdapter(dramaadapter);
			dramaadapter.setSelected(playIndex);
			if(vodlist.size()>playIndex){
				title=vodlist.get(playIndex).getTitle();
			}
		}else{
			 url = bundle.getString("url");
			logo_url=bundle.getString("logo_url");
			timestamp=bundle.getString("timestamp");
			duration=bundle.getLong("duration");
			title=bundle.getString("title");
			pic_url=bundle.getString("pic_url");
			content_url=bundle.getString("content_url");
		}
		// Read in both modes.
		share_map=(Map<String, String>) bundle.getSerializable("share_map");
		ratioWidth=4; ratioHeight=3;;
		id_2 = bundle.getString("id");
		column_id = bundle.getString("column_id");
		column_name=bundle.getString("column_name");
		bundle_id=bundle.getString("bundle_id");
		module_id=bundle.getString("module_id");
		content_id=bundle.getString("content_fromid");
		is_audio=bundle.getString("is_audio");
		audio_pic_url=bundle.getString("audio_pic_url");
		
		// A null or empty content_url becomes "". In list mode it is never read from the bundle,
		// so it always ends up "".
		if(TextUtils.isEmpty(content_url)){
			content_url="";
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		mVideoViewLayout.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mVideoViewLayout.onPause();
	}
	@Override
	protected void onStart() {
		super.onStart();
		// True only after onStop has run, so a return to this screen repeats the click report once
		// the statistics bean exists.
		if (videoState == -1) {
			if (statisticsShareBean != null) {
				afterPageFinished();
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		mVideoViewLayout.onStop();
		// Set before the duration report so the next onStart knows the screen was stopped.
		videoState = -1;
		// Integer division by 1000 drops the remainder, so 95400 is reported as "95".
		onStatisticsAction(mContext,String.valueOf(mVideoViewLayout.getCurrentDuration()/1000));
	}

	/**
	 * Sends a click event built from the statistics bean. It is called by parseVodBean after a
	 * detail response and by onStart after a stop.
	 */
	public void afterPageFinished() {
		if(statisticsShareBean != null){
			HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(mContext, statisticsShareBean, String.valueOf(StatsEventType.click)));
		}
	}

	
	@Override
	protected void onDestroy() {
		// The player is torn down before the activity's own teardown.
		mVideoViewLayout.onDestroy();
		super.onDestroy();
	}

	/**
	 * In list mode the detail request uses the id and column of the VodBean at playIndex rather
	 * than the bundle's "id" and "column_id". Otherwise a PlayBean holding only url and id_2 is
	 * played with no request and no ad data.
	 */
	private void loadData() {
		if(playBeans !=null && playBeans.size()>0){
			if(playBeans.size()>0){
				id_2=vodlist.get(playIndex).getId();
				column_id=vodlist.get(playIndex).getColumn_id();
			}
			// For id 12 and column 3 this gives the "item" API url followed by
			// "&id=12&column_id=3".
			String data_url = ConfigureUtils.getUrl(api_data, "item")
					+ "&id=" + id_2 + "&column_id=" + column_id;
			mDataRequestUtil.request(data_url,
					new HGLNet.SuccessResponseListener() {

						@Override
						public void successResponse(String t) {
							// On invalid response data the player falls back to the selected
							// related video, without ad data.
							if(!ValidateHelper.isHogeValidData(VideoPlayerActivity.this, t)){
								mVideoViewLayout.setDramaDataList(playBeans);
								mVideoViewLayout.initAdData(null, playBeans.get(playIndex));
								mVideoViewLayout.setPlayBean(playBeans.get(playIndex));
								return;
							}
							// Ads and the VodBean come from the same response. parseVodBean also
							// sends the click report.
							AdBaseBean mAdBaseBean = ADJsonUtil.parseAdData(t);
							parseVodBean(t);
							if(playBeans.size()>0){
								mVideoViewLayout.setDramaDataList(playBeans);
								mVideoViewLayout.initAdData(mAdBaseBean,playBeans.get(playIndex));
								mVideoViewLayout.setPlayBean(playBeans.get(playIndex));
							}else{
								mVideoViewLayout.initAdData(mAdBaseBean, url);
							}
						}
					}, new HGLNet.ErrorResponseListener() {

						@Override
						public void errorResponse(String entity) {
							// A failed request plays the selected related video, without ad data.
							mVideoViewLayout.setDramaDataList(playBeans);
							mVideoViewLayout.initAdData(null, playBeans.get(playIndex));
							mVideoViewLayout.setPlayBean(playBeans.get(playIndex));
						}
					});
		}else{
			PlayBean playBean = new PlayBean();
			playBean.setM3u8(url);
			playBean.setId(id_2);
			mVideoViewLayout.setPlayBean(playBean);
		}
	
	}
	@Override
	public void loadVideoUrl(String url) {
		if(playBeans.size()<=0){
		mVideoViewLayout.setVideoUrl(url);
		if(TextUtils.equals("1", is_audio)){
			ImageView img=mVideoViewLayout.getImageOnVideoView();
			if(!TextUtils.isEmpty(audio_pic_url) && img !=null){
				Util.setVisibility(img, View.VISIBLE);
				ImageLoaderUtil.loadingImg(mContext,Util.getImageUrlByWidthHeight(audio_pic_url, Variable.HEIGHT, Variable.WIDTH), img);
			}else{
				Util.setVisibility(img,View.GONE);
			}
		}
		}
	}
	
	@Override
	public void fullScreen() {
		
	}
	@Override
	public void share() {
		Bundle bundle = new Bundle();
		if(vodlist !=null && vodlist.size()>0){
			VodBean vodBean=vodlist.get(playIndex);
			String text = "我正通过@" + Variable.APP_NAME + " 客户端观看《" + vodBean.getTitle() + "》 ";
			bundle.putString("title", vodBean.getTitle());
			bundle.putString("content", text);
			bundle.putString("module", sign);
			// This local map shadows the field of the same name and is looked up again from sign.
			Map<String, String> module_data = ConfigureUtils.getModuleData(sign);
			if (module_data != null && TextUtils.equals("ModVod", ConfigureUtils.getMultiValue(module_data, "native_uniqueid", ""))) {
				String outlink;
				// The link gains the vod detail route only for modules whose native_uniqueid is
				// "ModVod". A content_url "page?x=1" gets "&_hgOutLink=vod/newsDetail&id=7"
				// appended, while "page" gets "?_hgOutLink=vod/newsDetail&id=7".
				if (!TextUtils.isEmpty(vodBean.getContent_url()) && vodBean.getContent_url().contains("?")) {
					outlink = "&_hgOutLink=vod/newsDetail&id=" + vodBean.getId();
				} else {
					outlink = "?_hgOutLink=vod/newsDetail&id=" + vodBean.getId();
				}
				bundle.putString("content_url", vodBean.getContent_url()+outlink);
			}else{
				bundle.putString("content_url", vodBean.getContent_url());
			}
			bundle.putString("pic_url", vodBean.getIndexpic());
			bundle.putString("from_full_video","1");
			bundle.putSerializable("CloudStatisticsbean", getCloudShareBean(vodBean));
		}else{
		
			String text = "我正通过@" + Variable.APP_NAME + " 客户端观看《" + title + "》 ";
			bundle.putString("title", title);
			bundle.putString("content", text);
			bundle.putString("module", sign);
			bundle.putString("content_url", content_url);
			bundle.putString("pic_url", pic_url);
			bundle.putString("from_full_video","1");
			// In single-url mode mVodBean is never set, so getCloudShareBean returns null and null
			// is stored.
			bundle.putSerializable("CloudStatisticsbean", getCloudShareBean(mVodBean));
		}	
		
		Go2Util.goShareActivity(this, sign, bundle, share_map);
	}
	@Override
	public void comment() {
		// Commenting needs both an item id and a module id. Without either the call does nothing.
		if (TextUtils.isEmpty(id_2) || TextUtils.isEmpty(module_id)) {
			return;
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("cmid", id_2);
			// bundle_id is passed on as app_uniqueid and module_id as mod_uniqueid.
			bundle.putString("app_uniqueid", bundle_id);
			bundle.putString("mod_uniqueid", module_id);
			bundle.putString("content_id", content_id);
			bundle.putString("column_id", column_id);
		
			Go2Util.goToComment(mContext, this.sign, false, bundle);
		}
	}
	@Override
	protected void left2Right() {
		
	}
	@Override
	protected void right2Left() {
		
	}
	
	@Override
	public void back() {
		finish();
	}
	/**
	 * The manager is created on first use and reused after that.
	 */
	public void downloadVideo(String video_url){
		if(downloadmanager==null){
			downloadmanager=DownloadService.getDownloadManager(BaseApplication.getInstance(),fdb,R.drawable.app_logo);
		}
		// The folder name is the md5 of the url, so the same url always maps to the same folder.
		// Whether that folder exists decides between queueing and showing the cache.
		String path=VideoCacheUtil.getPath(mContext, Variable.PACKAGE_NAME) + EncodeUtils.md5(video_url) + "/";
		File path_video=new File(path);
		// id_2 must be a decimal integer; a null or non-numeric id stops the download before the
		// folder is made.
		int videoId;
		try {
			videoId=Integer.parseInt(id_2);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return;
		}
		// A missing folder is created and the download queued under title, with the current time
		// in milliseconds as its creation time. An existing folder shows a toast and opens the
		// MyCache module instead.
		if(!path_video.exists()){
			path_video.mkdirs();
			DownloadInfo downloadinfo=new DownloadInfo();
			downloadinfo.setDownloadUrl(video_url);
			downloadinfo.setAutoRename(true);
			downloadinfo.setFileName(title);
			downloadinfo.setFileSavePath(path);
			downloadinfo.setVideo_id(videoId);
			downloadinfo.setIndexpic(pic_url);
			downloadinfo.setCreate_time(""+System.currentTimeMillis());
			downloadinfo.setIs_audio("");
			downloadmanager.addNewDownload(mContext,downloadinfo,new DownloadRequestCallBack<>());
		}else {
			CustomToast.showToast(mContext, "已在下载列表中", 0);
			Go2Util.goTo(mContext, Go2Util.join(sign, "MyCache", null),"", "",null);
		}
	}
	// 获取统计相关的类
	public CloudStatisticsShareBean getCloudBean(VodBean mVodBean) {
		// Returns null for a null VodBean. An empty bundle_id falls back to "vod", and the content
		// type is always set to content.
		CloudStatisticsShareBean statisticsShareBean = null;
		if (mVodBean != null) {
			statisticsShareBean = new CloudStatisticsShareBean();
			statisticsShareBean.setSite_id(mVodBean.getSite_id());
			if(TextUtils.isEmpty(mVodBean.getBundle_id())){
				statisticsShareBean.setBundle_id("vod");
			}else{
				statisticsShareBean.setBundle_id(mVodBean.getBundle_id());
			}
			statisticsShareBean.setColumn_id(mVodBean.getColumn_id());
			statisticsShareBean.setColumn_name(mVodBean.getColumn_name());
			statisticsShareBean.setContent_fromid(mVodBean.getContent_fromid());
			statisticsShareBean.setContent_id(mVodBean.getContent_id());
			statisticsShareBean.setPublish_time(mVodBean.getPublish_time());
			statisticsShareBean.setTitle(mVodBean.getTitle());
			statisticsShareBean.setModule_id(mVodBean.getModule_id());
			statisticsShareBean.setContent_type(String.valueOf(StatsContentType.content));
		}
		return statisticsShareBean;
	}

	/**
	 * The statistics bean has to be built before afterPageFinished, which skips the report while
	 * the bean is null.
	 */
	private void parseVodBean(String t) {
		mVodBean = JsonUtil.getVodBean(t);
		statisticsShareBean = getCloudBean(mVodBean);
		afterPageFinished();
	}

	/**
	 * Reports only after a detail response has been parsed. data_num is overwritten on each stop,
	 * so each report carries the latest play time.
	 */
	private void onStatisticsAction(Context mContext,String playTime){
		if(mVodBean != null && statisticsShareBean != null){
			statisticsShareBean.setData_num(playTime);
			HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getLiveContentParams(mContext, statisticsShareBean, String.valueOf(StatsEventType.duration)));
		}
	}
	
	/**
	 * Builds the same copy as getCloudBean except that no content type is set. The result goes
	 * into the share bundle.
	 */
	private CloudStatisticsShareBean getCloudShareBean(VodBean mVodBean) {
		CloudStatisticsShareBean statisticsShareBean = null;
		if (mVodBean != null) {
			statisticsShareBean = new CloudStatisticsShareBean();
			statisticsShareBean.setSite_id(mVodBean.getSite_id());
			if(TextUtils.isEmpty(mVodBean.getBundle_id())){
				statisticsShareBean.setBundle_id("vod");
			}else{
				statisticsShareBean.setBundle_id(mVodBean.getBundle_id());
			}
			statisticsShareBean.setColumn_id(mVodBean.getColumn_id());
			statisticsShareBean.setColumn_name(mVodBean.getColumn_name());
			statisticsShareBean.setContent_fromid(mVodBean.getContent_fromid());
			statisticsShareBean.setContent_id(mVodBean.getContent_id());
			statisticsShareBean.setPublish_time(mVodBean.getPublish_time());
			statisticsShareBean.setTitle(mVodBean.getTitle());
			statisticsShareBean.setModule_id(mVodBean.getModule_id());
		}
		return statisticsShareBean;
	}
	 
	/**
	 * Draws one row per PlayBean with its picture, title and time. The row equal to selected uses
	 * the scheme colour, which is "#FF148F50" when the config has none. Other playable rows are
	 * white and rows that cannot play are grey.
	 */
	public class VideoDetailDramatAdapter extends DataListAdapter {
		private Context mContext;
		private int mainColor;
		private View convertView;
		private Map<String, String> module_data;
		
		public List getItems() {
			return super.getItems();
		}

		public VideoDetailDramatAdapter(Context context, Map<String, String> module_data) {
			this.mContext = context;
			mainColor =  ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#FF148F50");
		}

		@SuppressLint("SimpleDateFormat")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			this.convertView = convertView;
			// A new row is inflated only when no recycled view is passed in.
			if (convertView == null) {
				new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.video_typetwo_player_drama, null);
			}
			ImageView dramaIcon = ViewHolder.getView(convertView, R.id.player_drama_video_icon);
			TextView dramaTitle = ViewHolder.getView(convertView, R.id.player_drama_video_title);
			TextView dramaTime = ViewHolder.getView(convertView, R.id.player_drama_video_time);
			// Items are the PlayBeans given to appendData in initDate, so the cast holds for this
			// adapter.
			PlayBean bean =(PlayBean)items.get(position);
			dramaTitle.setText(bean.getTitle());
			dramaTime.setText(bean.getDates());
			ImageLoaderUtil.loadingImg(mContext, bean.getImg(),dramaIcon, R.drawable.default_logo_50);
			if(bean.isCanplay()){
				if(selected==position){
					dramaTitle.setTextColor(mainColor);
					dramaTime.setTextColor(mainColor);
				}else{
					dramaTitle.setTextColor(Color.parseColor("#FFFFFF"));
					dramaTime.setTextColor(Color.parseColor("#FFFFFF"));
				}
			}else{
				dramaTitle.setTextColor(Color.parseColor("#666666"));
				dramaTime.setTextColor(Color.parseColor("#666666"));
			}
			return convertView;
		}
	}

}
