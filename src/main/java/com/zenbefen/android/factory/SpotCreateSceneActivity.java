/*
 * Screen for composing a "scene" post: a title, a content body, at most one picture, an optional
 * location and a category picked from a popup grid. The post is handed to SpotUploadService, and
 * this screen follows its progress through the "Spot_Scene_Updata" broadcast. Picture paths live
 * in the static Bimp.drr list, which is shared with the image selection and preview screens and is
 * rendered by GridViewAdapter. Categories are read from the local cache and then from the network:
 * a parent id is chosen from the header list, and its child list fills the popup. Leaving with
 * unsent input offers to save a draft row in the local database, and finish always empties the
 * shared picture list.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.bean.SpotHeaderBean;
import com.zenbefen.android.factory.constants.CameraConfig;
import com.zenbefen.android.factory.images.Bimp;
import com.zenbefen.android.factory.images.ImagesSelectionActivity;
import com.zenbefen.android.factory.modspotbase.R;
import com.zenbefen.android.factory.service.SpotUploadService;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ImageCaptureUtil;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ViewBackGroundUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;
import com.zenbefen.android.library.baidumap.util.LocationUtil;
import com.zenbefen.android.util.CheckUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.StorageUtils;
import com.zenbefen.android.util.bitmap.ImageUtils;
import com.zenbefen.android.factory.actionbar.HogeActionBar;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class SpotCreateSceneActivity extends BaseSimpleActivity {
	private EditText create_scene_title_et,create_scene_content_et;
	private NoScrollGridView create_scene_pics_noScrollGridView;
	private LinearLayout create_scene_location_layout;
	private ImageView create_scene_location_iv,create_scene_camera_iv;
	private TextView create_scene_location_tv;
	private LinearLayout create_scene_pics_ll;

	/**
	 * Set just before the camera is launched in showChoice and read back in onActivityResult for
	 * IMAGE_CAPTURE_CODE; because it is static, every instance of this screen shares it.
	 */
	private static String imgPath;		//拍照的图片地址
	private static final int IMAGE_CAPTURE_CODE = 11;
	private static final int IMAGE_CODE = 21;
	/**
	 * Filled in onCreate from StorageUtils.getPath, and the directory is created if it is missing;
	 * MySavePic writes its compressed JPEGs here by appending a file name straight onto this
	 * string.
	 */
	protected String fileDir;
	/**
	 * Written by the phone-number dialog's OK handler with whatever the user typed, before that
	 * input is validated.
	 */
	protected String tel = "";

	private View infoContent;
	private ImageView post_column_image;
	private String scene_title, scene_content;
	private TextView post_column_text;
	private TextView send;
	private String imgUrl;
	private SpotCreateSceneReceiver receiver;
	/**
	 * Becomes true only after a "success" upload broadcast, so the goBackFI_SR call that follows
	 * finishes the screen without asking about a draft.
	 */
	private boolean isSaveDraft = false;
	/**
	 * Empty until a location request succeeds and reset to empty when the location is removed;
	 * sent to the upload service and stored in drafts exactly as held.
	 */
	private String latitude = "";
	private String longitude = "";
	private Dialog locationDialog;
	private LinearLayout itemLayout, mainLayout;
	private View operateView;
	private GridView choose_plate_grid;
	private PopupWindow selectCategoryPop;
	private ArrayList<SpotHeaderBean> typeHeaderlist;//头列表
	private ArrayList<SpotHeaderBean> typelist;//子列表

	private String filepath2;
	private GridViewAdapter gridViewAdapter;

	/**
	 * Selected child category id; submission is refused while it is empty, and it becomes the sid
	 * parameter of the upload URL and the sid of a saved draft.
	 */
	private String current_plate_id;
	/**
	 * Taken from the launch bundle key "sid"; when it equals one of the loaded child category ids,
	 * that category is preselected in place of the first one.
	 */
	private String edit_id;
	private String title;
	/**
	 * Parent category id whose children getChildColumn requests.
	 */
	private String fid;
	/**
	 * Base minimum height for the content box, computed once in onCreate; setRealContentHeight
	 * subtracts room for the picture row from it.
	 */
	private int real_height;

	/**
	 * Menu id of the "创建" send button; onMenuClick tests the literal 8, so the two values must
	 * stay equal.
	 */
	public final int POST_SEND = 8;
	private boolean location_is_add = false;//是否添加了定位
	/**
	 * Set just before the upload service starts and cleared only by a "fail" broadcast; while it
	 * is true, onSubmitAction shows a wait toast instead of sending again.
	 */
	private boolean isUploading = false;
	/**
	 * Bitmaps listed after the Bimp.drr paths in the picture grid; grid position p maps to index p
	 * - Bimp.drr.size() here.
	 */
	private ArrayList<Bitmap> imgList = new ArrayList<Bitmap>();
	/**
	 * Picture count that drives setRealContentHeight; it stays 0 when Bimp.drr is empty.
	 */
	private int currentCount = 0;
	private int real_title_height;
	private int real_content_height = 0;
	/**
	 * Lets the network result in getChildColumn open the category popup only if cached data has
	 * not already opened it.
	 */
	private boolean canShowColumn = true;
	/**
	 * True until the first location callback arrives, so the automatic request from onCreate shows
	 * no progress dialog while later taps do.
	 */
	private boolean isFirstIn = true;
	/**
	 * Non-empty only when an existing draft is being edited; it is the key for updating that draft
	 * row and for deleting it after a successful upload.
	 */
	private String timestap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RelativeLayout mContentView = (RelativeLayout) mLayoutInflater.inflate(
				R.layout.spot1_create_scene, null);
		mContentView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
		setContentView(mContentView);
		initLayout();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		getColumns();

		// Example: if dip2px(150) gives 450, both bar terms give 0 and HEIGHT is 1920, then
		// real_height is 1920 - 450 = 1470.
		real_title_height = 50;
		real_height = Variable.HEIGHT - Util.dip2px(real_title_height + 100) - Util.dip2px(actionBar.getHeight()) - Util.dip2px(ScreenUtil.getStatusBarHeight((Activity)mContext));

		// The directory must exist before MySavePic opens a FileOutputStream inside it.
		fileDir = StorageUtils.getPath(mContext);
		File file = new File(fileDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		initView();
		setListener();
		initActionBarProgressBar();
		registerBroadCast();
		// Runs while isFirstIn is still true, so this automatic lookup shows no progress dialog.
		onGetLocation();
		// Comes after initView because it calls update on gridViewAdapter, which initView creates.
		goToEdit();
	}

	/**
	 * Binds the form views; this must run before any method that reads these fields.
	 */
	private void initLayout() {
		create_scene_title_et = (EditText)findViewById(R.id.create_scene_title_et);
		create_scene_content_et = (EditText)findViewById(R.id.create_scene_content_et);
		create_scene_pics_ll = (LinearLayout)findViewById(R.id.create_scene_pics_ll);
		create_scene_pics_noScrollGridView = (NoScrollGridView)findViewById(R.id.create_scene_pics_noScrollGridView);
		create_scene_location_layout = (LinearLayout)findViewById(R.id.create_scene_location_layout);
		create_scene_location_iv = (ImageView)findViewById(R.id.create_scene_location_iv);
		create_scene_location_tv = (TextView)findViewById(R.id.create_scene_location_tv);
		create_scene_camera_iv = (ImageView)findViewById(R.id.create_scene_camera_iv);
	}

	/**
	 * The keyboard is hidden for every menu action; id 8 is the send button registered as
	 * POST_SEND in initActionBar.
	 */
	@Override
	public void onMenuClick(int mid, View v) {
		Util.hideSoftInput(create_scene_title_et);
		Util.hideSoftInput(create_scene_content_et);
		switch (mid) {
			case HogeActionBar.ACTIONBAR_ICON:
				goBackFI_SR();
				break;
			case 8:
				onSubmitAction();
				break;
			default:
				super.onMenuClick(mid, v);
				break;
		}
	}

	/**
	 * Prefills the form from the launch bundle, which holds a draft's title, content, category,
	 * pictures and key when a draft is reopened.
	 */
	private void goToEdit() {
		scene_content = bundle.getString("content");
		create_scene_content_et.setText(scene_content);
		scene_title = bundle.getString("title");
		create_scene_title_et.setText(scene_title);

		edit_id = bundle.getString("sid");
		imgUrl = bundle.getString("imgUrl");
		timestap = bundle.getString("timestap");
		// A draft with pictures replaces the shared Bimp.drr with the parsed path list and resizes
		// the content box; without pictures, the keyboard is brought up for typing instead.
		if (!TextUtils.isEmpty(imgUrl)) {
			Bimp.drr.clear();
			Bimp.drr = SpotUtil.stringToList(imgUrl);
			CheckCurrentCount();
			gridViewAdapter.update();
		} else {
			// Adjust-resize lets the form shrink above the keyboard. The toggle opens the keyboard
			// because onCreate started it hidden.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			if(imm != null){
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	/**
	 * Builds the picture grid adapter and the full-screen category popup, which stays hidden until
	 * the title view is tapped.
	 */
	private void initView() {
		gridViewAdapter = new GridViewAdapter(this);
		gridViewAdapter.update();
		create_scene_pics_noScrollGridView.setAdapter(gridViewAdapter);
		operateView = mLayoutInflater.inflate(R.layout.spot1_create_scene_edit_pop, null);

		mainLayout = (LinearLayout) operateView.findViewById(R.id.create_scene_edit_pop_mainlayout);
		mainLayout.setAlpha(0.5f);
		itemLayout = (LinearLayout) operateView.findViewById(R.id.create_scene_edit_pop_itemlayout);
		choose_plate_grid = (GridView) operateView.findViewById(R.id.create_scene_choose_plate_grid);

		choose_plate_grid.setBackgroundColor(Color.WHITE);
		// The popup is as large as the screen; the half-transparent mainLayout serves as its
		// backdrop.
		selectCategoryPop = new PopupWindow(operateView ,Variable.WIDTH,Variable.HEIGHT,true);
		selectCategoryPop.setContentView(operateView);

		selectCategoryPop.setOutsideTouchable(true);	//设置点击屏幕外部可关闭PopupWindow
		selectCategoryPop.setFocusable(true);
		// Only touches that no child view consumes reach this listener, so a tap outside the
		// category cells closes the popup; returning false leaves the event unconsumed.
		operateView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (selectCategoryPop != null && selectCategoryPop.isShowing()) {
					selectCategoryPop.dismiss();
				}
				return false;
			}
		});
		// Each time the popup closes, the keyboard reopens on the content field.
		selectCategoryPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				Util.showSoftInput(create_scene_content_et);
			}
		});
	}

	/**
	 * Wires the location toggle, the one-picture camera button, picture grid taps and the
	 * length-limit toasts.
	 */
	private void setListener() {
		create_scene_location_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onGetLocation();
			}
		});

		create_scene_camera_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only one picture is allowed per post, so a second pick is refused with a toast.
				if (Bimp.drr != null && Bimp.drr.size() >=1) {
					showToast("每次提交仅限1张图片", 0);
				}else {
					showChoice();
				}
			}
		});
		create_scene_pics_noScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// Positions past the path entries belong to imgList. Example: with 1 path and 2
				// bitmaps, confirming at position 2 removes imgList index 1. Path entries open the
				// preview at their position.
				if (imgList != null && position >= Bimp.drr.size()) {
					MMAlert.showAlert(mContext,null,"删除附件?","提示",null, null, new MMAlert.OnDialogClick() {
						@Override
						public void onOkListener(String content) {
							imgList.remove(position - Bimp.drr.size());
						}
						@Override
						public void onClickPreListener(EditText et) {
						}
						@Override
						public void onCancelListener(EditText et) {
						}
					}, true);
				}
				else {
					Bundle bundle = new Bundle();
					bundle.putInt(CameraConfig.camera_current_position, position);
					Go2Util.go2ImagesPreview(mContext, bundle);
				}
			}
		});
		create_scene_title_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Fires only when the length is exactly 50, so it warns on reaching the title
				// limit.
				if (s != null && s.length() == 50) {
					showToast("标题最多只可输入五十字", 100);
				}
			}
		});
		create_scene_content_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Same check for the content body at exactly 1000 characters.
				if (s != null && s.length() == 1000) {
					showToast("内容最多只可输入一千字", 100);
				}
			}
		});
	}

	/**
	 * Adds the send button under POST_SEND and replaces the title with a tappable "选择分类" view that
	 * shows the chosen category name.
	 */
	@Override
	protected void initActionBar() {
		super.initActionBar();
		send = Util.getNewTextView(mContext);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, Util.dip2px(8), 0);
		send.setText("创建");
		send.setTextSize(15);
		send.setLayoutParams(params);
		send.setTextColor(ConfigureUtils.getMultiColor(module_data, "attrs/navBarTitleColor",ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff")));
		actionBar.addMenu(POST_SEND,send, false);

		infoContent = LayoutInflater.from(mContext).inflate(R.layout.spot1_create_scene_edit_header, null);
		post_column_text = (TextView) infoContent.findViewById(R.id.create_scene_edit_header_title);
		post_column_image = (ImageView) infoContent.findViewById(R.id.create_scene_edit_header_img);
		post_column_image.setImageBitmap(ImageUtils.getBitMapFromResource(mContext, R.drawable.spot_post_down));
		LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams)post_column_image.getLayoutParams();
		params2.height = Util.toDip(20);
		params2.width = Util.toDip(20);
		post_column_image.setLayoutParams(params2);
		actionBar.setTitleView(infoContent);
		post_column_text.setTextColor(ConfigureUtils.getMultiColor(module_data, "attrs/navBarTitleColor",ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff")));
		post_column_text.setText("选择分类");
		infoContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// After a 300 ms delay the popup is toggled: it closes if it is showing, otherwise
				// it opens below the action bar, but only when child categories exist.
				Util.getHandler(mContext).postDelayed(new Runnable() {
					@Override
					public void run() {
						if (selectCategoryPop != null && selectCategoryPop.isShowing()) {
							selectCategoryPop.dismiss();
						}
						else if (typelist != null && typelist.size() > 0) {
							Util.hideSoftInput(v);		//隐藏软键盘
							selectCategoryPop.showAsDropDown(actionBar);
						}
					}
				}, 300);
			}
		});
	}
	/**
	 * 获取分类
	 */
	private void getColumns() {
		typeHeaderlist = new ArrayList<SpotHeaderBean>();
		final String url = ConfigureUtils.getUrl(api_data, "tuwenol_node");
		DBListBean bean = Util.find(fdb, DBListBean.class, url);
		if (bean != null && !TextUtils.isEmpty(bean.getData())) {
			typeHeaderlist = SpotJsonUtil.getSpotHeaderList(bean.getData());
			if (typeHeaderlist != null && typeHeaderlist.size() > 0) {
				// The parent id is the second header when there are at least two, otherwise the
				// only one. Example: for headers [A, B, C] the children of B are loaded.
				if (typeHeaderlist.size() >= 2) {
					fid = typeHeaderlist.get(1).getId();
				}else if(typeHeaderlist.size() == 1){
					fid = typeHeaderlist.get(0).getId();
				}
				getChildColumn(fid);
			}
		}
		mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				Util.save(fdb, DBListBean.class, response, url);
				typeHeaderlist = SpotJsonUtil.getSpotHeaderList(response);
				if (typeHeaderlist != null && typeHeaderlist.size() > 0) {
					if (typeHeaderlist.size() >= 2) {
						fid = typeHeaderlist.get(1).getId();
					}else if(typeHeaderlist.size() == 1){
						fid = typeHeaderlist.get(0).getId();
					}
					getChildColumn(fid);
				}

			}
		}, new HGLNet.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				// The error toast appears only while a connection exists; offline failures fall
				// back to the cache silently.
				if(Util.isConnected()){
					showToast(R.string.error_connection, 100);
				}
				// Falls back to cached headers, but here fid is reassigned only when at least two
				// headers exist.
				DBListBean bean = Util.find(fdb, DBListBean.class, url);
				if (bean != null && !TextUtils.isEmpty(bean.getData())) {
					typeHeaderlist = SpotJsonUtil.getSpotHeaderList(bean.getData());
					if (typeHeaderlist != null && typeHeaderlist.size() > 0) {
						if (typeHeaderlist.size() >= 2) {
							fid = typeHeaderlist.get(1).getId();
						}
						getChildColumn(fid);
					}
				}
			}
		});
	}

	/**
	 * Loads the child categories of fid, cache first and then network, and selects one of them.
	 * Example: for children [x, y] with edit_id equal to y's id, y is chosen; with no edit_id, x
	 * is chosen.
	 */
	private void getChildColumn(String fid) {
		final String url = ConfigureUtils.getUrl(api_data, "tuwenol_node") + "&fid=" + fid;
		final DBListBean detailBean = Util.find(fdb, DBListBean.class, url);
		if (detailBean != null && !TextUtils.isEmpty(detailBean.getData())) {
			typelist = SpotJsonUtil.getSpotHeaderList(detailBean.getData());
			if (typelist != null && typelist.size() > 0) {
				current_plate_id = typelist.get(0).getId();
				// If edit_id is set but matches no child, current_plate_id stays on the first
				// child while the header text is left unchanged.
				if(!TextUtils.isEmpty(edit_id) && typelist != null && typelist.size() > 0){
					String name = "";
					for(SpotHeaderBean spotbean: typelist){
						if(TextUtils.equals(edit_id, spotbean.getId())){
							name = spotbean.getName();
						}
					}
					if(!TextUtils.isEmpty(name)){
						current_plate_id = edit_id;
						setTitle(current_plate_id, name);
					}
				} else {
					setTitle(current_plate_id, typelist.get(0).getName());
				}
				// Fills the popup grid and opens it once by simulating a tap on the title view;
				// clearing canShowColumn keeps the network result from opening it a second time.
				setColumns();
				infoContent.performClick();
				canShowColumn = false;
			}
		}
		mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				// Stores the raw response under this URL so the next visit can start from the
				// cache.
				Util.save(fdb, DBDetailBean.class, response, url);
				typelist = SpotJsonUtil.getSpotHeaderList(response);
				if (typelist != null && typelist.size() > 0) {
					current_plate_id = typelist.get(0).getId();
					if(!TextUtils.isEmpty(edit_id) && typelist != null && typelist.size() > 0){
						String name = "";
						for(SpotHeaderBean bean: typelist){
							if(TextUtils.equals(edit_id, bean.getId())){
								name = bean.getName();
							}
						}
						if(!TextUtils.isEmpty(name)){
							current_plate_id = edit_id;
							setTitle(current_plate_id, name);
						}
					} else {
						setTitle(current_plate_id, typelist.get(0).getName());
					}
				}
				// Runs even when the list is empty, in which case setColumns hides the item
				// layout.
				setColumns();
				if(canShowColumn){
					infoContent.performClick();
				}
				canShowColumn = false;
			}
		}, new HGLNet.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				// On failure, the cached children read at the start are reused so that a category
				// is still selected.
				if (detailBean != null) {
					typelist = SpotJsonUtil.getSpotHeaderList(detailBean.getData());
					if (typelist != null && typelist.size() > 0) {
						current_plate_id = typelist.get(0).getId();
					}
				}
			}
		});
	}
	/**
	 * Attaches an adapter over typelist to the popup grid; the current category is highlighted and
	 * tapping a cell selects it.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void setColumns() {
		if (typelist != null && typelist.size() > 0) {
			choose_plate_grid.setAdapter(new BaseAdapter() {
				@Override
				public int getCount() {
					return typelist.size();
				}

				@Override
				public Object getItem(int position) {
					return null;
				}

				@Override
				public long getItemId(int position) {
					return 0;
				}

				@Override
				public View getView(final int position, View convertView, ViewGroup parent) {
					if(convertView == null){
						convertView = mLayoutInflater.inflate(R.layout.spot1_create_scene_edit_header_item, null);
					}
					TextView name = (TextView)convertView.findViewById(R.id.create_scene_edit_header_name);
					SpotHeaderBean spotHeaderBean = typelist.get(position);
					// The cell whose id equals current_plate_id gets the configured theme colour
					// for its text and border; the others are grey.
					if(TextUtils.equals(current_plate_id, typelist.get(position).getId())){
						name.setTextColor(ConfigureUtils.getMultiColorByMain(module_data,ConfigureUtils.config_map,"attrs/button_backgroundcolor","attrs/colorScheme", "#ffffff"));
						name.setBackgroundDrawable(ViewBackGroundUtil.myCustomShape(5,Color.WHITE,1, ConfigureUtils.getMultiColorByMain(module_data,ConfigureUtils.config_map,"attrs/button_backgroundcolor","attrs/colorScheme", "#ffffff")));
					}else {
						name.setTextColor(Color.parseColor("#8f8f8f"));
						name.setBackgroundDrawable(ViewBackGroundUtil.myCustomShape(5,Color.WHITE,1,0x8f8f8f8f));
					}
					// Names of five or more characters use 11sp, shorter ones 13sp; a
					// four-character name, for example, gets 13.
					if(spotHeaderBean.getName().length() >=5){
						name.setTextSize(11);
					}else {
						name.setTextSize(13);
					}
					name.setText(spotHeaderBean.getName());
					// Each cell's text view handles its own tap, setting the category and closing
					// the popup; the grid item listener below does the same.
					name.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							setTitle(typelist.get(position).getId(), typelist.get(position).getName());
							selectCategoryPop.dismiss();
						}
					});
					return convertView;
				}
			});
			choose_plate_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					setTitle(typelist.get(position).getId(), typelist.get(position).getName());
					selectCategoryPop.dismiss();
				}
			});
		}
		else {
			// With no child categories, the category item area is hidden.
			Util.setVisibility(itemLayout, View.GONE);
		}
	}

	/**
	 * Stores the selected id for submission and highlighting, and shows the name in the action bar
	 * title view.
	 */
	protected void setTitle(String id, String name) {
		current_plate_id = id;
		title = name;
		post_column_text.setText(title);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Recounts pictures on every return to this screen, since selection or preview screens may
		// have changed Bimp.drr.
		checkImageListCount();
	}

	/**
	 * Resets the count, finishes every image selection screen listed in the static choicePicsList,
	 * then recounts from Bimp.drr.
	 */
	private void checkImageListCount(){
		currentCount = 0;
		if(ImagesSelectionActivity.choicePicsList != null){
			for(int i = 0; i < ImagesSelectionActivity.choicePicsList.size(); i++){
				ImagesSelectionActivity.choicePicsList.get(i).finish();
			}
		}
		CheckCurrentCount();
	}

	/**
	 * Updates the count only when the list has entries; otherwise it keeps the caller's value,
	 * which is 0 after checkImageListCount.
	 */
	private void CheckCurrentCount(){
		if(Bimp.drr != null && Bimp.drr.size() >0){
			currentCount = Bimp.drr.size();
		}
		setRealContentHeight();
	}

	/**
	 * More than six pictures takes 110dp from the content height and one to six take 65dp. With
	 * none, the picture row is hidden and the full real_height is used; one picture, for example,
	 * gives real_height - dip2px(65).
	 */
	private void setRealContentHeight(){
		if(currentCount > 0){
			Util.setVisibility(create_scene_pics_ll, View.VISIBLE);
			if (currentCount > 6) {
				real_content_height = real_height - Util.dip2px(110);
			}else {
				real_content_height = real_height - Util.dip2px(65);
			}
		}else {
			Util.setVisibility(create_scene_pics_ll, View.GONE);
			real_content_height = real_height;
		}
		create_scene_content_et.setMinHeight(real_content_height);
	}

	/**
	 * Asks for a phone number, prefilled from the stored mobile or from the preference saved under
	 * the user id key. A valid entry is stored and submits the post; an invalid one shows a toast.
	 */
	protected void showDialog() {
		MMAlert.showInputDialog(mContext,
				ImageUtils.getBitMapFromResource(mContext,
						R.drawable.dialog_mobile_2x),
				getString(R.string.input_mobile), 0, new MMAlert.OnDialogClick() {
					@Override
					public void onClickPreListener(EditText et) {
						if (!TextUtils.isEmpty(Variable.SETTING_USER_MOBILE)) {
							et.setText(Variable.SETTING_USER_MOBILE);
							et.setSelection(Variable.SETTING_USER_MOBILE
									.length());
						} else if (!TextUtils
								.isEmpty(Variable.SETTING_USER_ID)) {
							String tel = mSharedPreferenceService.get(
									Variable.SETTING_USER_ID, "");
							if (!TextUtils.isEmpty(tel)) {
								et.setText(tel);
								et.setSelection(tel.length());
							}
						}
					}
					@Override
					public void onOkListener(String content) {
						tel = content;
						if (isMobileNO(content)) {
							if (!TextUtils.isEmpty(Variable.SETTING_USER_ID)) {
								mSharedPreferenceService.put(
										Variable.SETTING_USER_ID, content);
							}
							Util.hideSoftInput(create_scene_title_et);
							Util.hideSoftInput(create_scene_content_et);
							onSubmitAction();
						} else {
							showToast(R.string.input_mobile, Toast.LENGTH_SHORT);
						}
					}
					@Override
					public void onCancelListener(EditText et) {
						Util.hideSoftInput(et);
					}
				});
		// After 100 ms a timer thread toggles the keyboard so it opens over the input dialog.
		Timer timer = new Timer();
		TimerTask showTask = new TimerTask() {
			@Override
			public void run() {
				InputMethodManager m = (InputMethodManager) mContext
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		};
		timer.schedule(showTask, 100);
	}

	/**
	 * Empty or null input is rejected without calling CheckUtil.
	 */
	protected boolean isMobileNO(String mobiles) {
		return TextUtils.isEmpty(mobiles) ? false : CheckUtil.checkPHONE(mobiles);
	}

	/**
	 * 提交
	 */
	private void onSubmitAction() {
		if (isUploading) {
			showToast("正在上传,请稍后...", 0);
		} else {
			scene_title = create_scene_title_et.getText().toString();
			scene_content = create_scene_content_et.getText().toString();
			if (TextUtils.isEmpty(scene_title)) {
				showToast("请输入现场标题", 0);
			} else if (TextUtils.isEmpty(scene_content)) {
				showToast("请输入现场摘要", 0);
			}else if(TextUtils.isEmpty(current_plate_id)){
				showToast("请选择版块", 0);
			} else {
				if(!Util.isConnected()){
					showToast(getResources().getString(R.string.no_connection), 100);
				}else {
					// Set before sendData so that a second tap during the upload hits the wait
					// toast.
					isUploading = true;
					sendData();
				}
			}
		}
	}
	/**
	 * 发送
	 */
	private void sendData() {
		String url = ConfigureUtils.getUrl(api_data, "tuwenol_topic_create")+"&sid="+current_plate_id;
		Intent intent = new Intent(this, SpotUploadService.class);
		intent.putExtra("type", "0");
		intent.putExtra("uploadUrl", url);
		intent.putExtra("title", scene_title);
		intent.putExtra("brief", scene_content);
		// The address is added only when a location text is shown, but lat and lon are always
		// sent, even as empty strings.
		if (!TextUtils.isEmpty(create_scene_location_tv.getText().toString())) {
			intent.putExtra("address", create_scene_location_tv.getText().toString());
		}
		intent.putExtra("lat", latitude);
		intent.putExtra("lon", longitude);
		ArrayList<String> pics = new ArrayList<>();
		// The shared Bimp.drr list itself becomes the picture list; the cast requires it to be an
		// ArrayList at run time.
		pics = (ArrayList<String>) Bimp.drr;
		intent.putStringArrayListExtra("picUrlList", pics);
		startService(intent);
	}
	/**
	 * Asks about a draft when nothing has been uploaded yet and the title, the content or the
	 * picture list is non-empty; otherwise it just closes.
	 */
	@Override
	public void goBackFI_SR() {
		if ((!isSaveDraft && !TextUtils.isEmpty(create_scene_title_et.getText().toString())) ||
				(!isSaveDraft && !TextUtils.isEmpty(create_scene_content_et.getText().toString())) ||
				(!isSaveDraft && Bimp.drr.size()>0) ) {
			showDraftDialog();
		} else {
			finish();
		}
	}
	/**
	 * 提示是否需要保存为草稿
	 */
	private void showDraftDialog(){
		MMAlert.showAlert(mContext,null, "是否需要保存为草稿？","提示","是","否", new MMAlert.OnDialogClick() {
			@Override
			public void onOkListener(String content) {
				saveToDraft();
				finish();
			}
			@Override
			public void onClickPreListener(EditText et) {
			}
			@Override
			public void onCancelListener(EditText et) {
				finish();
			}
		}, true);
	}

	/**
	 * Each close empties the shared picture list, so the next compose screen starts with no
	 * pictures.
	 */
	@Override
	public void finish() {
		super.finish();
		clearCurrentPics();
		overridePendingTransition(R.anim.anim_fade_in, R.anim.slide_out_right);
	}
	/**
	 * 保存草稿
	 */
	private void saveToDraft(){
		if(!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)){
			SpotBean bean = new SpotBean();
			bean.setContent(create_scene_content_et.getText().toString());
			bean.setTitle(create_scene_title_et.getText().toString());
			if(Bimp.drr.size() > 0){
				bean.setImgUrl(SpotUtil.listToString(Bimp.drr));
			}else {
				bean.setImgUrl("");
			}

			int time = (int)System.currentTimeMillis();
			Timestamp tsTemp = new Timestamp(time);
			bean.setTimestap(tsTemp.toString());
			// create_time is whole seconds since the epoch; for example 12345678 ms becomes
			// "12345".
			Long tsLong = System.currentTimeMillis()/1000;
			String ts = tsLong.toString();
			bean.setCreate_time(ts);

			bean.setLatitude(latitude);
			bean.setLongitude(longitude);
			// des "0" is the value the update and delete conditions match on when they find this
			// draft later.
			bean.setDes("0");
			bean.setType(0);
			bean.setSid(current_plate_id);
			bean.setUser_id(Variable.SETTING_USER_ID);
			// A reopened draft, identified by its timestap, is updated in place by user, des and
			// timestap; otherwise a new row is inserted. quoteSqlValue doubles quotes inside those
			// conditions.
			if (!TextUtils.isEmpty(timestap)) {
				fdb.update(bean, "user_id='" + quoteSqlValue(Variable.SETTING_USER_ID) + "' and des='0' and timestap='" + quoteSqlValue(timestap) +"'");
			}else {
				fdb.save(bean);
			}
			showToast("保存成功", 102);
		}
	}
	/**
	 * 获取定位
	 */
	private void onGetLocation() {
		if(location_is_add){
			MMAlert.showAlert(mContext,null,"确定要删除地址信息吗？","提示",null, null, new MMAlert.OnDialogClick() {
				@Override
				public void onOkListener(String content) {
					latitude = "";
					longitude = "";
					ThemeUtil.setImageResource(mContext, create_scene_location_iv, R.drawable.spot_post_edit_location_off);
					create_scene_location_tv.setText("");
					create_scene_location_tv.setHint("显示位置");
					location_is_add = false;
				}
				@Override
				public void onClickPreListener(EditText et) {
				}
				@Override
				public void onCancelListener(EditText et) {
				}
			}, true);
		}else {
			if(!Util.isConnected()){
				showToast(getResources().getString(R.string.no_connection), 0);
			}else {
				// The progress dialog is skipped only for the automatic first request from
				// onCreate.
				if (!isFirstIn) {
					locationDialog = MMProgress.showProgress(mContext, "正在定位,请稍后...",true);
				}
				LocationUtil.getLocation(BaseApplication.getInstance(), new CurrentLocationListener() {
					@Override
					public void onReceiveLocationFail() {
						isFirstIn = false;
						if (locationDialog != null && locationDialog.isShowing()) {
							locationDialog.dismiss();
						}
						CustomToast.showToast(mContext,"获取定位失败", 101);
					}
					@Override
					public void onReceiveLocationSuccess(BDLocation location) {
						isFirstIn = false;
						if (locationDialog != null && locationDialog.isShowing()) {
							locationDialog.dismiss();
						}
						// Coordinates are read from the global Variable fields rather than from
						// the callback's location argument.
						longitude = Variable.LNG;
						latitude = Variable.LAT;
						// The address, blue text, "on" icon and added flag are set only when a
						// province name is known; otherwise the coordinates are kept but the next
						// tap asks for a location again.
						if (!TextUtils.isEmpty(Variable.LOCATION_PROVINCE_NAME)) {
							String address = Variable.LOCATION_PROVINCE_NAME + Variable.LOCATION_CITY_NAME + Variable.LOCATION_DISTRICT_NAME;
							create_scene_location_tv.setTextColor(Color.parseColor("#22b4f1"));
							create_scene_location_tv.setText(address);
							ThemeUtil.setImageResource(mContext, create_scene_location_iv, R.drawable.spot_post_edit_location_on);
							location_is_add = true;
						}
					}
				});
			}
		}
	}
	/**
	 * 选择图片/拍照
	 */
	@SuppressLint("SimpleDateFormat")
	protected void showChoice() {
		MMAlert.showAlert(mContext,"选择图片",getResources().getStringArray(R.array.select_img_item), null, new MMAlert.OnAlertSelectId() {
			@Override
			public void onClick(int whichButton) {
				switch (whichButton) {
					case 0:
						String path = ImageCaptureUtil.getPicSavePath(mContext);
						SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
						String picName = format.format(new Date()) + ".jpg";
						imgPath = path + picName;
						Intent intent = ImageCaptureUtil.getCaptureIntent(mContext, path, picName);
						startActivityForResult(intent,IMAGE_CAPTURE_CODE);
						break;
					case 1:
						Bundle bundle = new Bundle();
						bundle.putInt(CameraConfig.camera_button_color, ConfigureUtils.getMultiColorByMain(module_data, ConfigureUtils.config_map, "attrs/button_backgroundcolor", "attrs/colorScheme", "#ffffff"));
						bundle.putInt(CameraConfig.camera_image_max_num, 1);
						Go2Util.go2ImagesSelection(mContext, bundle);
						break;
					default:
						break;
				}
			}
		});
	}
	/**
	 * 清除未发送的图片
	 */
	public void clearCurrentPics() {
		Bimp.clearContainer();
	}
	/**
	 * Empty on this screen, so nothing runs for this hook.
	 */
	@Override
	protected void left2Right() {
	}
	/**
	 * Refreshes the picture grid when the user returns from another screen, creating the adapter
	 * first if it is missing.
	 */
	@Override
	protected void onRestart() {
		if (gridViewAdapter == null) {
			gridViewAdapter = new GridViewAdapter(mContext);
		}
		gridViewAdapter.update();
		super.onRestart();
	}

	/**
	 * Shows the Bimp.drr file paths first and then the imgList bitmaps; positions below
	 * Bimp.drr.size() are file images and the rest are bitmap tiles.
	 */
	@SuppressLint("HandlerLeak")
	private class GridViewAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		public GridViewAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		/**
		 * The refresh is posted through picsHandler, so notifyDataSetChanged runs later on the
		 * handler's thread rather than inside the caller.
		 */
		public void update() {
			loading();
		}

		@Override
		public int getCount() {
			return Bimp.drr.size()+imgList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.images_item_published_grida,
						parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView
						.findViewById(R.id.item_grida_image);
				holder.item_relative = (RelativeLayout)convertView.findViewById(R.id.post_edit_video_layout);
				holder.video_image = (ImageView)convertView.findViewById(R.id.post_edit_pic_4);
				holder.video_image_play_bt = (ImageView)convertView.findViewById(R.id.post_edit_video_play_btn);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// File entries load a thumbnail from disk; bitmap entries show the alternate tile with
			// the play button hidden.
			if (position<Bimp.drr.size()&&position >= 0) {
				holder.item_relative.setVisibility(View.GONE);
				holder.image.setVisibility(View.VISIBLE);
				ImageLoaderUtil.loadingImg(mContext, new File(Bimp.drr.get(position)), holder.image, ImageLoaderUtil.loading_50);
			}else {
				holder.item_relative.setVisibility(View.VISIBLE);
				holder.image.setVisibility(View.GONE);
				holder.video_image_play_bt.setVisibility(View.GONE);
				holder.video_image.setImageBitmap(imgList.get(position-Bimp.drr.size()));
				
			}
			return convertView;
		}
		public class ViewHolder {
			public ImageView image,video_image_play_bt,video_image;
			public RelativeLayout item_relative;
		}
		/**
		 * Created while the adapter is built on the UI thread, so messages are handled on that
		 * thread's looper; message 1 refreshes the grid through the outer gridViewAdapter field.
		 */
		Handler picsHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 1:
						gridViewAdapter.notifyDataSetChanged();
						break;
				}
				super.handleMessage(msg);
			}
		};


		public void loading() {
			Message message = new Message();
			message.what = 1;
			picsHandler.sendMessage(message);
		}
	}
	/**
	 * Only camera results are handled here; a successful shot is shrunk by Bimp.getSmallBitmap and
	 * saved in the background.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		mContext.getContentResolver();

		switch (requestCode) {
			case IMAGE_CAPTURE_CODE:
				if (Activity.RESULT_OK == resultCode) {
					Bitmap bitmap = Bimp.getSmallBitmap(imgPath);
					new MySavePic().execute(bitmap);
				}
				break;
			default:
				break;
		}
	}
	/**
	 * Writes the captured bitmap as a JPEG at quality 80 into fileDir, named by the current
	 * second, then adds that path to Bimp.drr on the UI thread.
	 */
	protected class MySavePic extends AsyncTask<Bitmap, String, String> {
		Bitmap bitmap=null;
		@Override
		protected String doInBackground(Bitmap... params) {
			bitmap = params[0];
			filepath2 = fileDir
					+ new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA)
					.format(new Date()) + ".jpg";
			File file = new File(filepath2);
			try {
				FileOutputStream fout = new FileOutputStream(file.getPath());
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fout);
				fout.flush();
				fout.close();
				return "Handler Success";
			} catch (Exception e) {
				e.printStackTrace();
				return "Handler Fail";
			}
		}
		@Override
		protected void onPostExecute(String result) {
			// Adds the path, recounts to resize the content box and refreshes the grid.
			Bimp.drr.add(filepath2);
			checkImageListCount();
			gridViewAdapter.update();

		}
	}
	/**
	 * Back triggers the draft check; other keys go on to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			goBackFI_SR();
			// Consuming Back keeps the default handling from closing the screen before the draft
			// check.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Empties the shared pictures and unregisters the receiver once; clearing the field makes a
	 * repeated call skip the unregister.
	 */
	@Override
	protected void onDestroy() {
		clearCurrentPics();
		if(receiver != null){
			mContext.unregisterReceiver(receiver);
			receiver = null;
		}
		super.onDestroy();
	}

	/**
	 * The null check keeps the receiver from being registered twice.
	 */
	private void registerBroadCast() {
		if(receiver == null){
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("Spot_Scene_Updata");
			receiver = new SpotCreateSceneReceiver();
			registerReceiver(receiver, intentFilter);
		}
	}

	/**
	 * Reacts to the upload service: "update" moves the progress bar, "fail" allows a retry, and
	 * "success" removes the source draft and leaves the screen.
	 */
	private class SpotCreateSceneReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("Spot_Scene_Updata")){
				String state = intent.getStringExtra("upload_state");
				String backstr = intent.getStringExtra("backstr");
				int type = intent.getIntExtra("type", 0);
				boolean from_setStatus = intent.getBooleanExtra("from_setStatus", false);
				if(TextUtils.equals(state, "success")){
					// A type of -1 suppresses the toast; any other value is passed on as the toast
					// type.
					if(type != -1){
						CustomToast.showToast(mContext, backstr, type);
					}
					// A post made from a draft deletes that draft row, matched by user, timestap
					// and des '0'.
					if(!TextUtils.isEmpty(timestap)){
						fdb.deleteByWhere(SpotBean.class, "user_id='"+ quoteSqlValue(Variable.SETTING_USER_ID) +"'and timestap='"+ quoteSqlValue(timestap) +"'and des='0'");
					}
					actionBar.hideProgress();
					// Must be set before goBackFI_SR so the screen closes without the draft
					// prompt.
					isSaveDraft = true;
					goBackFI_SR();
					sendRefreshBroadCast();
				}else if (TextUtils.equals(state, "update")) {
					int currentProgress = intent.getIntExtra("progress", 0);
					actionBar.setProgress(currentProgress);
				}else if (TextUtils.equals(state, "fail")) {
					if(type != -1){
						CustomToast.showToast(mContext, backstr, type);
					}
					actionBar.hideProgress();
					isUploading = false;
				}
			}
		}
	}
	/** 
	 * 发送刷新广播
	 */
	private void sendRefreshBroadCast() {
		Intent intent = new Intent();  
		intent.setPackage(Variable.PACKAGE_NAME);
		intent.setAction("Spot_Index_Updata");  
		intent.putExtra("update",  "1");
		sendBroadcast(intent);  
	}

	/**
	 * Doubles each single quote so the value can sit inside a quoted SQL literal, for example a'b
	 * becomes a''b; String.valueOf turns null into "null".
	 */
	private static String quoteSqlValue(String value) {
		return String.valueOf(value).replace("'", "''");
	}
}
