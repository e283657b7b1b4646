/*
 * Shows the signed-in user's account bindings: a header with mobile and email rows, and a list of
 * the qq, sina and weixin login platforms, each styled as bound or unbound. onCreate shows a
 * loading layout, wires a ThirdPlatUtil callback, builds the header and adapter, then fetches
 * platforms. onResume fetches user info, and either response reveals the list after a one-second
 * delay. Tapping an unbound row starts a third-party login whose callback binds the account on the
 * server and reloads userBean; tapping a bound row asks for confirmation and unbinds. Bound state
 * lives in row view tags, userBean and bindBeans, and changes are broadcast as "updatePlat"
 * events.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.BindPlatBean;
import com.zenbefen.android.factory.bean.ThirdBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.comploginbase.R;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MobileLoginUtil;
import com.zenbefen.android.factory.util.ThirdPlatUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindTypeTwoActivity extends BaseSimpleActivity {
    private ListView mListView;
    private ThirdPlatUtil bindUtil;
    private MobileLoginUtil loginUtil;
    /**
     * Bound platforms of the current user; reassigned from userBean in the bind callback and in
     * every getView call, and pruned by removeBindPlats.
     */
    private List<BindPlatBean> bindBeans;

    private RelativeLayout bind_mobile_layout;
    private TextView bind_mobile_text;
    private ImageView bind_mobile_img;

    private RelativeLayout bind_email_layout;
    private TextView bind_email_text;
    private ImageView bind_email_img;

    private PlatAdapter adapter;
    /**
     * Scheme color from configuration, used for unbound text and outlines; it is set in
     * initHeaderView before any row is styled.
     */
    private int main_color;
    /**
     * Starts true so the first onResume loads the user. onBindAction clears it so that returning
     * from a third-party login skips the reload, since the bind callback reloads instead. The
     * header row clicks set it again.
     */
    private boolean isGetUserInfo = true;
    /**
     * Starts as an empty bean rather than null, so header clicks and getView can read it before
     * the first user-info response.
     */
    private UserBean userBean = new UserBean();
    /**
     * Read from the launch bundle. When true, the mobile and email header is not attached to the
     * list and the title names third-party platforms.
     */
    private boolean isShowHeader = false;
    private TextView bind_other_header_tv;
    private View bind_other_header_line;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the window background so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.login0_bind_2_layout);
        initBaseViews();
        // Registers for EventBus delivery to onEventMainThread; this is paired with the unregister
        // in onDestroy.
        EventUtil.getInstance().register(this);
        String userLoginType = ConfigureUtils.getMultiValue(
                ConfigureUtils.config_map, "attrs/userLoginType", "");
        if ("2".equals(userLoginType)) {
        }
        loginUtil = MobileLoginUtil.getInstance(mActivity, 2);
        isShowHeader = bundle.getBoolean("isShowHeader");
        if (isShowHeader) {
            actionBar.setTitle(mContext.getString(R.string.user_bind_third_plat));
        } else {
            actionBar.setTitle(mContext.getString(R.string.user_bind_account));
        }

        mListView = (ListView) findViewById(R.id.list_view);
        // The request layout acts as the loading state until a user-info or platform response
        // reveals the list.
        Util.setVisibility(mRequestLayout, View.VISIBLE);
        Util.setVisibility(mListView, View.GONE);

        // The five-argument callback binds the returned third-party account on the server. It then
        // reloads the user, restyles the header and rows, and broadcasts the new bindings. The
        // other overload is left empty.
        bindUtil = ThirdPlatUtil
                .getInstance(mActivity, new ThirdPlatUtil.IThirdPlat() {
                    @Override
                    public void callBack(String plat, String icon, UserBean ub,
                                         String uid, ThirdBean bean) {
                    }

                    @Override
                    public void callBack(String name, String avatar,
                                         String type, String uid, ThirdBean bean) {
                        loginUtil.onBindAction(uid, type, avatar,
                                name, new MobileLoginUtil.IMobileLogin() {
                                    @Override
                                    public void callBack(Object backData) {
                                        // Reloads the user after a bind so the row styles and
                                        // bindBeans include the new platform.
                                        loginUtil
                                                .getUserInfo(new MobileLoginUtil.IMobileLogin() {
                                                    @Override
                                                    public void callBack(
                                                            Object backData) {
                                                        if (backData != null) {
                                                            userBean = (UserBean) backData;
                                                            initHeaderItem(userBean);
                                                            if (null != adapter) {
                                                                adapter.notifyDataSetChanged();
                                                                if (mListView
                                                                        .getVisibility() == View.GONE) {
                                                                    // If the list is still hidden, it is revealed and
                                                                    // the loading layout hidden after a one-second
                                                                    // delay.
                                                                    mHandler.postDelayed(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            Util.setVisibility(
                                                                                    mRequestLayout,
                                                                                    View.GONE);
                                                                            Util.setVisibility(
                                                                                    mListView,
                                                                                    View.VISIBLE);
                                                                        }
                                                                    }, 1000L);
                                                                }
                                                            }
                                                            if (userBean != null) {
                                                                bindBeans = userBean
                                                                        .getBindPlats();
                                                                // Listeners receive the updated binding list under
                                                                // "updatePlat", tagged with this activity's sign.
                                                                EventUtil
                                                                        .getInstance()
                                                                        .post(new EventBean(
                                                                                sign,
                                                                                "updatePlat",
                                                                                bindBeans));
                                                            }
                                                        }
                                                    }
                                                });
                                    }
                                }, bean);
                    }
                });
        // Order matters: initHeaderView creates the adapter and header views that setListener and
        // the getPlat callback then use.
        initHeaderView();
        setListener();
        getPlat();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registers with LoginUtil on every start; it is unregistered only in onDestroy.
        LoginUtil.getInstance(mContext).register(this);
    }

    private void setListener() {
        bind_mobile_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "1" means the mobile number is bound, which opens the bind screen with operation
                // 9. Otherwise operation 4 is used, and isGetUserInfo is set so onResume reloads
                // the user on return.
                if ("1".equals(userBean.getIs_bind_mobile())) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("opration_type", 9);
                    Go2Util.goBindActivity(mContext, sign, bundle);
                } else {
                    isGetUserInfo = true;
                    Bundle bundle = new Bundle();
                    bundle.putInt("opration_type", 4);
                    Go2Util.goBindActivity(mContext, sign, bundle);
                }
            }
        });

        bind_email_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule for email: operation 10 when bound, otherwise 5 with a reload on
                // return.
                if ("1".equals(userBean.getIs_bind_email())) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("opration_type", 10);
                    Go2Util.goBindActivity(mContext, sign, bundle);
                } else {
                    isGetUserInfo = true;
                    Bundle bundle = new Bundle();
                    bundle.putInt("opration_type", 5);
                    Go2Util.goBindActivity(mContext, sign, bundle);
                }
            }
        });
    }

    // 邮箱 手机
    private void assignViews(View view) {
        // Looked up in the inflated header, so these fields are set even when the header is never
        // attached to the list.
        bind_mobile_layout = (RelativeLayout) view
                .findViewById(R.id.bind_mobile_layout);
        bind_mobile_img = (ImageView) view.findViewById(R.id.bind_mobile_img);
        bind_mobile_text = (TextView) view.findViewById(R.id.bind_mobile_text);
        bind_email_layout = (RelativeLayout) view
                .findViewById(R.id.bind_email_layout);
        bind_email_img = (ImageView) view.findViewById(R.id.bind_email_img);
        bind_email_text = (TextView) view.findViewById(R.id.bind_email_text);
        bind_other_header_tv = (TextView) view.findViewById(R.id.bind_other_header_tv);
        bind_other_header_line = view.findViewById(R.id.bind_other_header_line);
    }

    private void initHeaderView() {
        View headerView = LayoutInflater.from(mContext).inflate(
                R.layout.login0_bind_2_header_layout, null);
        assignViews(headerView);
        // The header is attached only when isShowHeader is false; when it is true, the mobile and
        // email rows exist but are never shown.
        if (!isShowHeader) {
            mListView.addHeaderView(headerView);
        }


        adapter = new PlatAdapter();
        mListView.setAdapter(adapter);

        // Falls back to white when the config has no colorScheme. Both header buttons get this
        // color for text and outline before user data arrives.
        main_color = ConfigureUtils.getMultiColor(ConfigureUtils.config_map,
                "attrs/colorScheme", "#ffffff");
        bind_mobile_text.setTextColor(main_color);
        bind_email_text.setTextColor(main_color);
        loginUtil.setStrokeBg(bind_mobile_text, main_color);
        loginUtil.setStrokeBg(bind_email_text, main_color);
    }

    // 初始化头部绑定项
    private void initHeaderItem(UserBean bean) {
        // Bound rows show the update label for email or mobile; unbound rows show the add-bind
        // label.
        resetItem(bean.getIs_bind_email(),
                mContext.getString(R.string.user_update_email), bind_email_img,
                bind_email_text, R.drawable.bind_email_gray,
                R.drawable.bind_email);
        resetItem(bean.getIs_bind_mobile(),
                mContext.getString(R.string.user_update_mobile),
                bind_mobile_img, bind_mobile_text,
                R.drawable.bind_mobile_gray, R.drawable.bind_mobile);

    }

    private void getPlat() {
        loginUtil.getLoginPlat(new MobileLoginUtil.IMobileLogin() {
            @Override
            public void callBack(Object backData) {
                // Keeps only qq, sina and weixin entries and drops null entries and other marks;
                // for example, marks [mobile, qq, weixin] yield [qq, weixin]. A null or empty
                // response appends nothing and leaves the list hidden until a user-info response
                // reveals it.
                if (backData != null) {
                    ArrayList<UserBean> list = (ArrayList<UserBean>) backData;
                    if (list != null && list.size() > 0) {
                        ArrayList<UserBean> selectlist = new ArrayList<UserBean>();
                        for (UserBean userBean : list) {
                            if (null != userBean
                                    && ("qq".equals(userBean.getMark())
                                    || "sina".equals(userBean.getMark()) || "weixin"
                                    .equals(userBean.getMark()))) {
                                selectlist.add(userBean);
                            }
                        }
                        // The third-party section label and divider appear only once platforms
                        // have been returned.
                        Util.setVisibility(bind_other_header_line, View.VISIBLE);
                        Util.setVisibility(bind_other_header_tv, View.VISIBLE);
                        adapter.appendData(selectlist);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Util.setVisibility(mRequestLayout, View.GONE);
                                Util.setVisibility(mListView, View.VISIBLE);
                            }
                        }, 1000L);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also passed to ThirdPlatUtil after the base handling.
        bindUtil.onActivityResultAction(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the user on the first resume and after a header-row screen returns, but not
        // after a third-party login started by onBindAction.
        if (isGetUserInfo) {
            loginUtil.getUserInfo(new MobileLoginUtil.IMobileLogin() {
                @Override
                public void callBack(Object backData) {
                    if (backData != null) {
                        userBean = (UserBean) backData;
                        initHeaderItem(userBean);
                        if (null != adapter) {
                            adapter.notifyDataSetChanged();
                            // Uses the same delayed reveal as the other callbacks, so whichever
                            // response comes first shows the list.
                            if (mListView.getVisibility() == View.GONE) {
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Util.setVisibility(mRequestLayout,
                                                View.GONE);
                                        Util.setVisibility(mListView,
                                                View.VISIBLE);
                                    }
                                }, 1000L);
                            }
                        }
                    }
                }
            });
        }
    }

    private void resetItem(String value, String name, ImageView img,
                           TextView text, int grayId, int normalId) {
        // Only the string "1" counts as bound; null, empty or any other value styles the row as
        // unbound.
        if (!"1".equals(value)) {
            resetItemOfUnBind(img, text, grayId);
        } else {
            resetItemOfBind(name, img, text, normalId);
        }
    }

    /**
     * Overload for list rows: it restores the platform's name label, then applies the unbound
     * style.
     */
    private void resetItemOfUnBind(ViewHolder holder, String name, int grayId) {
        holder.bind_mobile_name.setText(name);
        resetItemOfUnBind(holder.bind_mobile_img, holder.bind_mobile_text, grayId);
    }

    /**
     * A null tag on the text view marks the row as unbound; the row click listener reads this tag
     * to choose binding over unbinding.
     */
    private void resetItemOfUnBind(ImageView img, TextView text, int grayId) {
        ThemeUtil.setImageResource(mContext, img, grayId);
        text.setTextColor(main_color);
        text.setText(mContext.getString(R.string.user_add_bind));
        loginUtil.setStrokeBg(text, main_color);
        text.setTag(null);
    }

    /**
     * Bound rows use a fixed grey for text and outline. The "binded" tag is what the row click
     * listener checks before offering to unbind.
     */
    private void resetItemOfBind(String name, ImageView img, TextView text, int normalId) {
        ThemeUtil.setImageResource(mContext, img, normalId);
        text.setTextColor(0xFFBABABA);
        // When no label is passed, as list rows do, the text shows the unbind string.
        text.setText(TextUtils.isEmpty(name) ? mContext
                .getString(R.string.user_unbind) : name);
        loginUtil.setStrokeBg(text, 0xFFBABABA);
        text.setTag("binded");
    }

    private void onBindAction(String mark) {
        // Cleared so the next onResume skips the reload; the IThirdPlat callback reloads after
        // binding instead.
        isGetUserInfo = false;
        // qq first clears ThirdPlatUtil's user bean; sina starts directly. Any other mark, not
        // only weixin, goes to the weixin flow.
        if (TextUtils.equals("qq", mark)) {
            bindUtil.setUserBean(null);
            bindUtil.getQQData();
        } else if (TextUtils.equals("sina", mark)) {
            bindUtil.getSinaData();
        } else {
            bindUtil.bindOfWeixin();
        }
    }

    private void onUnBindAction(String mark, String platform_id,
                                String plat_name, ViewHolder holder) {
        // Nothing is sent until the user confirms; the cancel button is added with no listener.
        CustomDialog dialog = new CustomDialog(mContext);
        dialog.setTitle(mContext
                .getString(R.string.user_confirm_unbind))
                .addButton(mContext.getString(R.string.user_confirm),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loginUtil.onUnbindAction(mark, platform_id,
                                        new MobileLoginUtil.IMobileLogin() {
                                            @Override
                                            public void callBack(Object backData) {
                                                // Runs for any backData. sina and qq call
                                                // ThirdPlatUtil's unbind for that platform and reset
                                                // the row; weixin only resets the row; tencent only
                                                // calls its unbind. Every mark is then removed from
                                                // bindBeans.
                                                if (TextUtils.equals("sina",
                                                        mark)) {
                                                    bindUtil.unBindSina();
                                                    resetItemOfUnBind(holder,
                                                            plat_name,
                                                            R.drawable.bind_sina_gray);
                                                } else if (TextUtils.equals(
                                                        "tencent", mark)) {
                                                    bindUtil.unBindTencent();
                                                } else if (TextUtils.equals(
                                                        "qq", mark)) {
                                                    bindUtil.unBindQQ();
                                                    resetItemOfUnBind(holder,
                                                            plat_name,
                                                            R.drawable.bind_qq_gray);
                                                } else if (TextUtils.equals(
                                                        "weixin", mark)) {
                                                    resetItemOfUnBind(holder,
                                                            plat_name,
                                                            R.drawable.bind_weixin_gray);
                                                }
                                                removeBindPlats(mark);

                                            }
                                        });
                            }
                        })
                .addButton(mContext.getString(R.string.user_cancel), null)
                .show();
    }

    private void removeBindPlats(String mark) {
        // Removes only the first entry whose type equals mark. The break is required, because
        // continuing a for-each loop after remove throws ConcurrentModificationException. The
        // broadcast happens only for a non-empty list, and mark must not be null.
        if (bindBeans != null && bindBeans.size() > 0) {
            for (BindPlatBean platBean : bindBeans) {
                if (mark.equals(platBean.getType())) {
                    bindBeans.remove(platBean);
                    break;
                }
            }
            EventUtil.getInstance().post(
                    new EventBean(sign, "updatePlat", bindBeans));
        }
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean eventBean) {
        // The weixin entry event carries a String code, which is handed to ThirdPlatUtil. The
        // annotation makes EventBus deliver it on the main thread.
        if (EventUtil.isEvent(eventBean, "weixin", "weixin_entry_action")) {
            bindUtil.getCode((String) eventBean.object);
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the LoginUtil registration from onStart and the EventBus registration from
        // onCreate.
        super.onDestroy();
        LoginUtil.getInstance(mContext).unregister(this);
        EventUtil.getInstance().unregister(this);
    }

    /**
     * Cached views of one list row, stored in the row's tag, whatever platform the row shows.
     */
    class ViewHolder {
        RelativeLayout bind_mobile_layout;
        TextView bind_mobile_text;
        ImageView bind_mobile_img;
        TextView bind_mobile_name;
        View bind_line;
    }

    /**
     * Rows for the filtered platforms. Binding state is recomputed from userBean in every getView,
     * so notifyDataSetChanged after a user reload restyles every row.
     */
    class PlatAdapter extends DataListAdapter {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Row views are inflated and cached only for new rows; recycled rows reuse the holder
            // kept in their tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.login0_bind_2_layout_item, null);

                holder.bind_mobile_layout = (RelativeLayout) convertView
                        .findViewById(R.id.bind_mobile_layout);
                holder.bind_mobile_img = (ImageView) convertView
                        .findViewById(R.id.bind_mobile_img);
                holder.bind_mobile_name = (TextView) convertView
                        .findViewById(R.id.bind_mobile_name);
                holder.bind_mobile_text = (TextView) convertView
                        .findViewById(R.id.bind_mobile_text);
                holder.bind_line = convertView.findViewById(R.id.bind_line);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final UserBean bean = (UserBean) items.get(position);
            String name = bean.getName();
            // Re-read for each row so a reloaded userBean is reflected here and in
            // removeBindPlats.
            bindBeans = userBean.getBindPlats();
            if (null != bindBeans && bindBeans.size() > 0) {
                int j = bindBeans.size();

                // For each platform, the loop applies the unbound style for each non-matching
                // entry, then switches to bound and stops at the first match. The final state is
                // therefore bound only if a match exists. Example: with bindBeans [sina, qq] and a
                // qq row, i=0 (sina) styles it unbound, then i=1 (qq) appends the account name and
                // styles it bound.
                if ("qq".equals(bean.getMark())) {
                    for (int i = 0; i < j; i++) {
                        BindPlatBean platBean = bindBeans.get(i);
                        if ("qq".equals(platBean.getType())) {
                            // The label becomes name plus the third_name in parentheses, falling
                            // back to nick_name when third_name is empty. The button text becomes
                            // the unbind string because null is passed as its label.
                            name += "("
                                    + (TextUtils.isEmpty(platBean
                                    .getThird_name()) ? platBean
                                    .getNick_name() : platBean.getThird_name())
                                    + ")";
                            // The platform id stored on the icon is what onUnBindAction sends. The
                            // unbound style does not clear it, but the click checks the text tag
                            // first.
                            holder.bind_mobile_img.setTag(platBean
                                    .getPlatform_id());
                            resetItemOfBind(null, holder.bind_mobile_img,
                                    holder.bind_mobile_text, R.drawable.bind_qq);
                            break;
                        } else {
                            resetItemOfUnBind(holder.bind_mobile_img,
                                    holder.bind_mobile_text, R.drawable.bind_qq_gray);
                        }
                    }
                } else if ("sina".equals(bean.getMark())) {

                    for (int i = 0; i < j; i++) {
                        BindPlatBean platBean = bindBeans.get(i);
                        if ("sina".equals(platBean.getType())) {
                            name += "("
                                    + (TextUtils.isEmpty(platBean
                                    .getThird_name()) ? platBean
                                    .getNick_name() : platBean.getThird_name())
                                    + ")";
                            holder.bind_mobile_img.setTag(platBean
                                    .getPlatform_id());
                            resetItemOfBind(null, holder.bind_mobile_img,
                                    holder.bind_mobile_text, R.drawable.bind_sina);
                            break;
                        } else {
                            resetItemOfUnBind(holder.bind_mobile_img,
                                    holder.bind_mobile_text, R.drawable.bind_sina_gray);
                        }
                    }
                } else if ("weixin".equals(bean.getMark())) {

                    for (int i = 0; i < j; i++) {
                        BindPlatBean platBean = bindBeans.get(i);
                        if ("weixin".equals(platBean.getType())) {
                            name += "("
                                    + (TextUtils.isEmpty(platBean
                                    .getThird_name()) ? platBean
                                    .getNick_name() : platBean.getThird_name())
                                    + ")";
                            holder.bind_mobile_img.setTag(platBean
                                    .getPlatform_id());
                            resetItemOfBind(null, holder.bind_mobile_img,
                                    holder.bind_mobile_text,
                                    R.drawable.bind_weixin);
                            break;
                        } else {
                            resetItemOfUnBind(holder.bind_mobile_img,
                                    holder.bind_mobile_text,
                                    R.drawable.bind_weixin_gray);
                        }
                    }
                } else {
                    // Any other mark matches entries by its own value and uses the mobile icons;
                    // getMark must not be null here.
                    for (int i = 0; i < j; i++) {
                        BindPlatBean platBean = bindBeans.get(i);
                        if (bean.getMark().equals(platBean.getType())) {
                            name += "("
                                    + (TextUtils.isEmpty(platBean
                                    .getThird_name()) ? platBean
                                    .getNick_name() : platBean.getThird_name())
                                    + ")";
                            holder.bind_mobile_img.setTag(platBean
                                    .getPlatform_id());
                            resetItemOfBind(null, holder.bind_mobile_img,
                                    holder.bind_mobile_text,
                                    R.drawable.bind_mobile);
                            break;
                        } else {
                            resetItemOfUnBind(holder.bind_mobile_img,
                                    holder.bind_mobile_text,
                                    R.drawable.bind_mobile_gray);
                        }
                    }
                }
            } else {
                // With no bindings at all, every row shows as unbound with the grey mobile icon.
                resetItemOfUnBind(holder.bind_mobile_img,
                        holder.bind_mobile_text, R.drawable.bind_mobile_gray);
            }
            // Set after the loops so any appended account name is shown.
            holder.bind_mobile_name.setText(name);

            ViewHolder lineHolder = holder;
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) lineHolder.bind_line
                    .getLayoutParams();
            // The last row's divider spans Variable.WIDTH; every other divider is shorter by
            // Util.toDip(60.0f), which leaves an inset.
            if (position == items.size() - 1) {
                lp.width = Variable.WIDTH;
            } else {
                lp.width = Variable.WIDTH - Util.toDip(60.0f);
            }
            lineHolder.bind_line.setLayoutParams(lp);

            final ViewHolder clickHolder = holder;
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A bound row (text tag set) that has a platform id opens the unbind dialog. A
                    // bound row without an id does nothing, and an unbound row starts binding.
                    if (null != clickHolder.bind_mobile_text.getTag()) {
                        if (null != clickHolder.bind_mobile_img.getTag()) {
                            String platform_id = (String) clickHolder.bind_mobile_img
                                    .getTag();
                            onUnBindAction(bean.getMark(), platform_id,
                                    bean.getName(), clickHolder);
                        }
                    } else {
                        onBindAction(bean.getMark());
                    }
                }
            });
            return convertView;
        }
    }
}
