/*
 * Shows a fixed-width recharge dialog where the user picks a top-up package and a payment method,
 * then places an order and starts an Alipay or WeChat payment. On create it renders the currency
 * type, packages and payment methods from JSON stored per request URL. It then requests each again
 * and re-parses only when the fresh JSON differs from the stored copy. Grid taps record the chosen
 * package and method in fields, and the pay button is enabled only once both are set. Pressing it
 * posts the order, fills a RechargeBean from the reply and calls a payment helper loaded by
 * reflection. On success the in-memory balance grows by the package value and the dialog closes.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.PayMethodItemAdapter;
import com.zenbefen.android.factory.adapter.RechargePlusPackageItemAdapter;
import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.OrderPayBean;
import com.zenbefen.android.factory.bean.PlusRechargeBean;
import com.zenbefen.android.factory.bean.RechargeBean;
import com.zenbefen.android.factory.constants.CompLoginConstant;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.listeners.OrderPayCallBack;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.RechargeJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ModUserCenterRechargeOfPlusDialogActivity extends BaseActivity {

    private TextView mTv_recharge_account,mTv_account_name,mTv_recharge;
    private TextView mTv_account_balance;
    private GridView mGv_recharge,mGv_paymethod;
    private RelativeLayout mRl_recharge;
    private ImageView mIv_recharge_close,mTv_coin_icon;

    /**
     * Endpoint URLs built from the API map; each also serves as the storage key for that
     * endpoint's last JSON reply.
     */
    private String mCurrentTypeUrl,mPackageUrl,mPayMethodUrl;
    /**
     * JSON read from storage at startup; fresh responses are compared against these to skip
     * re-parsing identical data.
     */
    private String mCurrentTypeJson,mPackageJson,mPayMethodJson;

    private RechargePlusPackageItemAdapter planAdapter;
    private PayMethodItemAdapter payMethodAdapter;

    /**
     * Replaced wholesale by parsePackageJson; the package grid's click handler indexes into
     * whichever list is current.
     */
    private ArrayList<PlusRechargeBean> packageList = new ArrayList<>();
    private ArrayList<OrderPayBean> mPayMothodList = new ArrayList<>();

    private RechargeBean mRechargeBean;
    /**
     * The package and payment method last tapped; the pay button is usable only while both are
     * non-null.
     */
    private PlusRechargeBean planBean;
    private OrderPayBean payMethodBean;

    /**
     * pay_way holds the selected method's uniqueid and decides in onRecharge whether Alipay,
     * WeChat or nothing is started; currencyType selects which balance variable is shown and
     * updated.
     */
    private String pay_way, coinName = "",coinIcon,currencyType="";
    private String is_bc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing zero for both animations opens the dialog without a transition; finish does the
        // same on close.
        overridePendingTransition(0, 0);
        // Order matters: views must be bound before sizing, listeners and data loading touch them.
        setContentView(R.layout.usercenter0_dialog_recharge_plus_layout);
        assignViews();
        setWindowSize();
        initListener();
        initData();
    }

    private void assignViews(){
        mTv_recharge_account = (TextView)findViewById(R.id.tv_recharge_account);
        mTv_account_name = (TextView)findViewById(R.id.tv_account_name) ;
        mTv_coin_icon = (ImageView)findViewById(R.id.tv_coin_icon) ;
        mTv_account_balance = (TextView)findViewById(R.id.tv_account_balance);
        mGv_recharge = (GridView)findViewById(R.id.gv_recharge);
        mGv_paymethod = (GridView)findViewById(R.id.gv_paytypes);
        mRl_recharge= (RelativeLayout)findViewById(R.id.rl_recharge);
        mTv_recharge = (TextView)findViewById(R.id.tv_recharge);
        mIv_recharge_close = (ImageView)findViewById(R.id.iv_recharge_close);

        //未选择套餐和支付方式前禁用充值按钮
        mRl_recharge.setEnabled(false);
    }

    private void setWindowSize() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Only the width is forced, to 314dp converted to pixels; the height keeps whatever the
        // window attributes already hold.
        lp.width = Util.dip2px(314);
        getWindow().setAttributes(lp);
    }

    private void initData(){
        // Adapters start on the empty lists; later parses push new data through updateDatas and
        // updateData rather than recreating them.
        planAdapter = new RechargePlusPackageItemAdapter(mContext, packageList,coinName);
        mGv_recharge.setAdapter(planAdapter);
        payMethodAdapter = new PayMethodItemAdapter(mContext, mPayMothodList);
        mGv_paymethod.setAdapter(payMethodAdapter);

        initChargeParams();
    }

    /**
     * 初始化充值必要参数
     */
    private void initChargeParams() {
        mCurrentTypeUrl = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/currency_type");
        mPackageUrl = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/package");
        mPayMethodUrl = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/chargeStyleAPI");

        // Each lookup returns the stored bean for that URL, or null on first use, which is turned
        // into an empty string so the empty checks below skip parsing.
        DBDetailBean mCurrentTypeBean = (DBDetailBean) Util.find(fdb,DBDetailBean.class,mCurrentTypeUrl);
        mCurrentTypeJson = (mCurrentTypeBean != null) ? mCurrentTypeBean.getData():"";

        DBDetailBean mChargePlanBean = (DBDetailBean) Util.find(fdb,DBDetailBean.class,mPackageUrl);
        mPackageJson = (mChargePlanBean != null) ? mChargePlanBean.getData():"";

        DBDetailBean mPayMethodBean = (DBDetailBean) Util.find(fdb,DBDetailBean.class,mPayMethodUrl);
        mPayMethodJson = (mPayMethodBean != null) ? mPayMethodBean.getData():"";

        // Stored data is rendered first so the dialog is filled before any network reply arrives.
        if(!Util.isEmpty(mCurrentTypeJson)) {
            parseCurrenyTypeJson(mCurrentTypeJson);
            setUserInfo();
        }
        if(!Util.isEmpty(mPackageJson)) {
            parsePackageJson(mPackageJson);
        }
        if(!Util.isEmpty(mPayMethodJson)){
            parsePayMethodJson(mPayMethodJson);
            payMethodAdapter.updateData(mPayMothodList);
        }
        // All three requests are then issued regardless of stored data; replies arrive
        // asynchronously and may update the views later.
        initCurrenyType();
        getPackageList();
        initPayMethod();
    }

    /**
     * 获取货币类型
     */
    private void initCurrenyType() {
        mDataRequestUtil.request(mCurrentTypeUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // The reply is validated first; only non-empty validated data is saved and parsed,
                // so a failed or empty reply leaves the stored copy untouched.
                String data = RechargeJsonUtil.getValidateData(mContext, response);
                if (!TextUtils.isEmpty(data)) {
                    Util.save(fdb, DBDetailBean.class,data,mCurrentTypeUrl);
                    // The new data is always saved, but the views are refreshed only when it
                    // differs from what was shown at startup.
                    if(!TextUtils.equals(mCurrentTypeJson,data)){
                        parseCurrenyTypeJson(data);
                        setUserInfo();
                    }
                }
            }
        }, null);
    }

    private void parseCurrenyTypeJson(String response){
        try {
            JSONObject object = new JSONObject(response);
            // optString yields an empty string for a missing key, so a reply without currency_type
            // makes setUserInfo show the non-gold balance.
            currencyType = object.optString("currency_type");
            coinName = object.optString("name");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取可供充值套餐
     */
    private void getPackageList(){
        mDataRequestUtil.request(mPackageUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                String data = RechargeJsonUtil.getValidateData(mContext, response);
                if (!TextUtils.isEmpty(data)) {
                    Util.save(fdb, DBDetailBean.class,data,mPackageUrl);
                    if(!TextUtils.equals(mPackageJson,data)) {
                        parsePackageJson(data);
                    }
                }
            }
        }, null);
    }

    /**
     * packageList is replaced even when the result is empty or null (null becomes an empty list),
     * and the adapter is always updated with it. The click handler on the grid reads packageList.
     */
    private void parsePackageJson(String response){
        packageList = RechargeJsonUtil.getPackageList(response);
        if(packageList == null){
            packageList = new ArrayList<>();
        }
        // The adapter receives the same list instance that packageList now points to, keeping grid
        // positions and list indexes aligned.
        planAdapter.updateDatas(packageList);
    }

    /**
     * 获取可供充值类型
     */
    private void initPayMethod() {
        HashMap<String, Object> params = new HashMap<>();
        // Unlike the other two endpoints this one is a POST carrying the user's access token.
        params.put("access_token", Variable.SETTING_USER_TOKEN);

        mDataRequestUtil.post(mPayMethodUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // The raw response, not a validated data field, is what gets stored and parsed
                // here, so the cached value has the same shape as the startup read.
                if (!TextUtils.isEmpty(response)) {
                    Util.save(fdb, DBDetailBean.class,response,mPayMethodUrl);
                    if(!TextUtils.equals(mPayMethodJson,response)){
                        parsePayMethodJson(response);
                        // Guards the adapter against a null result from list parsing.
                        if (null != mPayMothodList) {
                            payMethodAdapter.updateData(mPayMothodList);
                        }
                    }
                }
            }
        }, null, params);
    }

    private void parsePayMethodJson(String response){
        // Replaces the list reference; the payment grid's click handler indexes into whatever list
        // this leaves behind.
        mPayMothodList = JsonUtil.getJsonList(response, OrderPayBean.class);
    }

    /**
     * 设置用户信息（包括用户昵称，货币图标，账户余额）
     */
    private void setUserInfo() {
        //设置账号
        mTv_account_name.setText(Variable.SETTING_USER_NAME);

        //设置货币图标
        if (!Util.isEmpty(coinIcon)) {
            ImageLoaderUtil.loadingImgWithOutAnim(mContext, coinIcon, mTv_coin_icon,R.drawable.news_reward_golden, Util.dip2px(16),Util.dip2px(17));
        }

        //设置账户余额
        if (TextUtils.equals(CompLoginConstant.CURRENCY_TYPE.gold.name(), currencyType)) {
            // The balance is the stored number followed by the coin name, for example "120" and
            // "gold coins" display as "120gold coins".
            mTv_account_balance.setText(Variable.MEMBER_GOLD + coinName);
        } else {
            mTv_account_balance.setText(Variable.GOLD_OR_JIFEN + coinName);
        }
    }

    private void initListener(){
        XXObjectLazyClickListener mXXObjectLazyClickListener = new XXObjectLazyClickListener();
        mIv_recharge_close.setOnClickListener(mXXObjectLazyClickListener);
        mRl_recharge.setOnClickListener(mXXObjectLazyClickListener);

        mGv_recharge.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selection is taken by position from packageList, which must still match what the
                // adapter shows.
                planBean = packageList.get(position);
                // The button label shows the package's cost in yuan, e.g. a cost of 6 reads
                // "立即支付6元".
                mTv_recharge.setText("立即支付" + planBean.getCost() + "元");
                // Only visible children exist, so child i corresponds to adapter position
                // firstVisiblePosition + i; with the first visible position 4, tapping position 6
                // highlights child 2 and resets every other visible child.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View item = (View) mGv_recharge.getChildAt(i).findViewById(R.id.rl_coin);
                    ImageView goods = (ImageView) mGv_recharge.getChildAt(i).findViewById(R.id.iv_choose_icon);
                    if (position == parent.getFirstVisiblePosition() + i) {
                        item.setBackgroundResource(R.drawable.user_recharge_selected_bg);
                        goods.setVisibility(View.VISIBLE);
                    } else {
                        item.setBackgroundResource(R.drawable.user_recharge_unselect_bg);
                        goods.setVisibility(View.GONE);
                    }
                }

                // Enables paying only when a payment method was already chosen; tapping a package
                // first leaves the button disabled.
                if(payMethodBean != null && planBean != null){
                    mRl_recharge.setEnabled(true);
                }else {
                    mRl_recharge.setEnabled(false);
                }
            }
        });

        mGv_paymethod.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same highlight scheme as the package grid, indexing into mPayMothodList by
                // position.
                payMethodBean = mPayMothodList.get(position);
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View item = (View) mGv_paymethod.getChildAt(i).findViewById(R.id.rl_type);
                    ImageView goods = (ImageView) mGv_paymethod.getChildAt(i).findViewById(R.id.iv_choose_icon);
                    if (position == parent.getFirstVisiblePosition() + i) {
                        item.setBackgroundResource(R.drawable.user_recharge_selected_bg);
                        goods.setVisibility(View.VISIBLE);
                    } else {
                        item.setBackgroundResource(R.drawable.user_recharge_unselect_bg);
                        goods.setVisibility(View.GONE);
                    }
                }
                if(payMethodBean != null && planBean != null){
                    mRl_recharge.setEnabled(true);
                }else {
                    mRl_recharge.setEnabled(false);
                }
                // Stored for onRecharge and the payment call, which compare it to "alipay" and
                // "weixin".
                pay_way = payMethodBean.getUniqueid();
                is_bc = payMethodBean.getIS_BC();
            }
        });

    }

    /**
     * Routes clicks from both the close icon and the pay button through one listener, telling them
     * apart by view identity.
     */
    private class XXObjectLazyClickListener extends OnClickEffectiveListener {
        @Override
        public void onClickEffective(View v) {
            if(v == mIv_recharge_close){
                finish();
            }else if(v == mRl_recharge){
                if(planBean != null && payMethodBean != null){
                    onRecharge();
                }else {
                    // If either choice is missing the button is simply disabled again and no order
                    // is sent.
                    mRl_recharge.setEnabled(false);
                }

            }
        }
    }

    private void onRecharge(){
        String planUrl = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/order_update");

        HashMap<String, Object> params = new HashMap<>();
        params.put("access_token", Variable.SETTING_USER_TOKEN);
        // The order references the chosen package by id and the payment platform by the selected
        // method's uniqueid.
        params.put("recharge_package_id", planBean.getId());
        params.put("pay_platform", payMethodBean.getUniqueid());

        mDataRequestUtil.post(planUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Validation is asked to use error_code, message and data as its keys; an empty
                // result leaves the dialog as it was.
                String data = ValidateHelper.getSpecialValidData(mContext, response, null,true, "error_code", "message", "data");
                if(!TextUtils.isEmpty(data)){
                    try {
                        // A new RechargeBean is made per order, so fields absent from the reply
                        // keep the bean's defaults rather than a previous order's values.
                        mRechargeBean = new RechargeBean();
                        JSONObject resultObj = new JSONObject(data);
                        if (resultObj != null) {
                            if (!Util.isEmpty(resultObj.optString("name"))) {
                                mRechargeBean.setName(resultObj.optString("name"));
                            }
                            if (!Util.isEmpty(resultObj.optString("money"))) {
                                mRechargeBean.setPrice(Double.parseDouble(resultObj.optString("money")));
                            }
                            if(!Util.isEmpty(resultObj.optString("order_number"))){
                                mRechargeBean.setOrderNumber(resultObj.optString("order_number"));
                            }

                            // Payment starts only for a positive amount and only when pay_way is
                            // "alipay" or "weixin"; any other method or a zero amount ends here
                            // with no further action.
                            if (mRechargeBean.getPrice() > 0) {
                                if ("alipay".equals(pay_way)) {
                                    bcAliPayorWinXinInvoke(1);  //开始支付宝快捷支付
                                } else if ("weixin".equals(pay_way)) {
                                    bcAliPayorWinXinInvoke(2);  //开始微信快捷支付
                                }
                            }
                        }

                    } catch (JSONException e) {
                        // A malformed order reply re-enables the button so the user can retry,
                        // with the same message as a network error.
                        mRl_recharge.setEnabled(true);
                        CustomToast.showToast(mContext, "提交订单失败", 0, 0);
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                mRl_recharge.setEnabled(true);
                CustomToast.showToast(mContext, "提交订单失败", 0, 0);
            }
        }, params);
    }

    /**
     * 支付宝或者微信充值
     *
     * @param type 1-支付宝；2-微信
     */
    protected void bcAliPayorWinXinInvoke(int type) {
        // Defaults stay empty strings if reading the bean throws; the button is re-enabled in that
        // case.
        String name = "";
        String price = "";
        String alitrade_no = "";
        try {
            name = mRechargeBean.getName();
            price = String.valueOf(mRechargeBean.getPrice());
            alitrade_no = mRechargeBean.getOrderNumber();
        } catch (Exception e) {
            mRl_recharge.setEnabled(true);
        }

        try {
            // The payment helper is located by class name and built with an Activity constructor;
            // any failure in lookup, construction or invocation falls into the catch below and
            // re-enables the button.
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.util.pay.CommonPayUtil");
            Object object = clazz.getConstructor(Activity.class).newInstance(mContext);

            Method method;
            // Type 1 selects goAlipay and any other value selects goWeiXinPay; both take two
            // strings and a callback.
            if (type == 1) {
                method = clazz.getMethod("goAlipay", String.class, String.class, OrderPayCallBack.class);
            } else {
                method = clazz.getMethod("goWeiXinPay", String.class, String.class, OrderPayCallBack.class);
            }

            // The helper receives the order number and the payment way, and reports back through
            // the three callback methods.
            method.invoke(object, alitrade_no, pay_way, new OrderPayCallBack() {
                @Override
                public void paySuccessListener() {
                    // currencyType decides which global balance grows; ConvertUtils.toInt converts
                    // both values, so a balance of "120" plus a package value of "30" becomes
                    // "150".
                    if (currencyType.equals(CompLoginConstant.CURRENCY_TYPE.gold.name())) {
                        Variable.MEMBER_GOLD = String.valueOf(ConvertUtils.toInt(Variable.MEMBER_GOLD) + ConvertUtils.toInt(planBean.getValue()));
                        mTv_account_balance.setText(Variable.MEMBER_GOLD + coinName);
                    } else {
                        Variable.GOLD_OR_JIFEN = String.valueOf(ConvertUtils.toInt(Variable.GOLD_OR_JIFEN) + ConvertUtils.toInt(planBean.getValue()));
                        mTv_account_balance.setText(Variable.GOLD_OR_JIFEN + coinName);
                    }
                    CustomToast.showToast(mContext, "充值成功");
                    mRl_recharge.setEnabled(true);
                    // After a successful payment the dialog closes; failure or cancel only
                    // re-enables the button and keeps it open.
                    resetStatue();
                }
                @Override
                public void payFailListener() {
                    mRl_recharge.setEnabled(true);
                }
                @Override
                public void payCancleListener() {
                    mRl_recharge.setEnabled(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            mRl_recharge.setEnabled(true);
        }
    }


    private void resetStatue(){
        // Both grid selectors are replaced by a colour-0 drawable before the dialog finishes.
        mGv_recharge.setSelector(new ColorDrawable(0));
        mGv_paymethod.setSelector(new ColorDrawable(0));
        finish();
    }

    @Override
    public void finish() {
        // Overridden so every close, including the close icon and resetStatue, also suppresses the
        // exit animation.
        super.finish();
        overridePendingTransition(0,0);
    }

}
