/*
 * Shows a recharge dialog where the user picks a charge plan and a payment method, posts an order
 * for the plan, and passes the order to a payment utility loaded by reflection. onCreate binds the
 * views, sizes the window, wires the listeners and then loads data. initChargeParams first fills
 * the grids and balance from responses cached in fdb under each request URL, then requests each
 * URL again and reparses only when the fresh response differs from the cached string. The chosen
 * plan and method live in planBean and payMethodBean, and the pay button is enabled only once both
 * are set. A successful payment adds the plan's value to the shared balance in Variable and closes
 * the dialog.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenbefen.android.factory.adapter.PayMethodItemAdapter;
import com.zenbefen.android.factory.adapter.PlanItemAdapter;
import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.OrderPayBean;
import com.zenbefen.android.factory.bean.PlanBean;
import com.zenbefen.android.factory.bean.RechargeBean;
import com.zenbefen.android.factory.constants.CompLoginConstant;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.listeners.OrderPayCallBack;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 充值界面
 */
public class ModUserCenterRechargeDialogActivity extends BaseActivity {
    /**
     * Base of every endpoint built in initData and onRecharge: each path is this base, then
     * Variable.API_KEY, then a resource segment.
     */
    protected static String API_CUSTOM = "https://live.example/clientapi/";

    private TextView mTv_recharge_account;
    private TextView mTv_account_name;
    private ImageView mTv_coin_icon;
    private TextView mTv_account_balance;
    private GridView mGv_recharge;
    private GridView mGv_paymethod;
    private RelativeLayout mRl_recharge;
    private ImageView mIv_recharge_close;
    private TextView mTv_recharge;
    /**
     * Both adapters are created once in initData; because the parse methods replace the list
     * fields, new data reaches a grid only through updateDatas or updateData.
     */
    private PlanItemAdapter planAdapter;
    private PayMethodItemAdapter payMethodAdapter;

    /**
     * Built from the plan_score response in onRecharge and read by bcAliPayorWinXinInvoke for the
     * order number.
     */
    private RechargeBean mRechargeBean;
    /**
     * These hold the cached raw JSON read in initChargeParams. They start as "" rather than null
     * so the equals checks in the response callbacks work when nothing was cached, and an
     * unchanged response skips reparsing.
     */
    private String mScoreJson = "";
    private String mChargePlanJson = "";
    private String mCurrentTypeJson = "";
    private String mPayMethodJson = "";

    private String mScoreUrl;
    private String mChargePlanUrl;
    private String mCurrentTypeUrl;
    private String mPayMethodUrl;
    /**
     * Stays null until a score response carries an icon; setUserInfo loads an image only when this
     * is non-empty.
     */
    private String coinIcon;
    private String coinName = "";
    /**
     * Compared with the gold constant's name to choose whether the balance comes from MEMBER_GOLD
     * or GOLD_OR_JIFEN; while empty, the GOLD_OR_JIFEN branch is used.
     */
    private String currencyType = "";

    /**
     * The plan chosen in the plan grid; it stays null until the first click and gates the pay
     * button with payMethodBean.
     */
    private PlanBean planBean;
    private ArrayList<PlanBean> mPlanBeanList = new ArrayList<>();
    private OrderPayBean payMethodBean;
    private ArrayList<OrderPayBean> mPayMothodList = new ArrayList<>();
    /**
     * Uniqueid of the chosen pay method: onRecharge matches it against "alipay" and "weixin", and
     * it is also handed to the pay utility.
     */
    private String pay_way;
    private String is_bc;
    protected Map<String, String> module_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero animations make the dialog appear without a transition; finish does the same on
        // exit.
        overridePendingTransition(0, 0);
        setContentView(R.layout.usercenter0_dialog_recharge_layout);

        // Views must be bound before initListener and initData, which attach listeners and
        // adapters to them and may write cached data into them.
        assignViews();
        setWindowSize();
        initListener();
        initData();
    }

    private void assignViews() {
        mTv_recharge_account = (TextView) findViewById(R.id.tv_recharge_account);
        mTv_account_name = (TextView) findViewById(R.id.tv_account_name);
        mTv_coin_icon = (ImageView) findViewById(R.id.tv_coin_icon);
        mTv_account_balance = (TextView) findViewById(R.id.tv_account_balance);
        mGv_recharge = (GridView) findViewById(R.id.gv_recharge);
        mGv_paymethod = (GridView) findViewById(R.id.gv_paytypes);
        mRl_recharge = (RelativeLayout) findViewById(R.id.rl_recharge);
        mTv_recharge = (TextView) findViewById(R.id.tv_recharge);
        mIv_recharge_close = (ImageView) findViewById(R.id.iv_recharge_close);

        // The pay button starts disabled; the grid listeners enable it only when both a plan and a
        // pay method are selected.
        mRl_recharge.setEnabled(false);
    }

    private void setWindowSize() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Only the width is set, to 80% of Variable.WIDTH; for example, 1080 gives 864, and the
        // height keeps the layout's value.
        lp.width = (int) (Variable.WIDTH * 0.8);
        getWindow().setAttributes(lp);
    }

    private void initData() {
        mScoreUrl = API_CUSTOM + Variable.API_KEY + "/score/";
        mChargePlanUrl = API_CUSTOM + Variable.API_KEY + "/charge_plans/";
        mCurrentTypeUrl = API_CUSTOM + Variable.API_KEY + "/currency_type/";
        // Unlike the other three URLs, the pay-method endpoint comes from the configured API map
        // rather than API_CUSTOM.
        mPayMethodUrl = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/chargeStyleAPI");

        // coinName is passed here before any score data is parsed, so the plan adapter is
        // refreshed with the current name each time the score or plans change.
        planAdapter = new PlanItemAdapter(mContext, mPlanBeanList, coinName);
        mGv_recharge.setAdapter(planAdapter);

        payMethodAdapter = new PayMethodItemAdapter(mContext, mPayMothodList);
        mGv_paymethod.setAdapter(payMethodAdapter);
        module_data = ConfigureUtils.getModuleData("xxlive");
        initChargeParams();
    }

    /**
     * 初始化API请求的一些参数信息
     */
    private void initChargeParams() {
        //金币的json 信息
        DBDetailBean mScoreBean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, mScoreUrl);
        // A missing cache row becomes "", so the Util.isEmpty checks below skip parsing and the
        // later equals comparison still works.
        mScoreJson = (null != mScoreBean ? mScoreBean.getData() : "");
        //充值套餐
        DBDetailBean mChargePlanBean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, mChargePlanUrl);
        mChargePlanJson = (null != mChargePlanBean ? mChargePlanBean.getData() : "");
        //支付方式
        DBDetailBean mPayMethodBean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, mPayMethodUrl);
        mPayMethodJson = (null != mPayMethodBean ? mPayMethodBean.getData() : "");
        //判断当前是金币还是积分
        DBDetailBean mCurrentTypeBean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, mCurrentTypeUrl);
        mCurrentTypeJson = (null != mCurrentTypeBean ? mCurrentTypeBean.getData() : "");

        // Cached data fills the UI before any request returns, so the dialog shows the last known
        // plans, methods and balance at once.
        if (!Util.isEmpty(mScoreJson)) {
            parseGlobalScoreJson(mScoreJson);
        }
        if (!Util.isEmpty(mChargePlanJson)) {
            parseChargePlansJson(mChargePlanJson);
            planAdapter.updateDatas(mPlanBeanList, coinName);
        }
        if (!Util.isEmpty(mPayMethodJson)) {
            parsePayMethodJson(mPayMethodJson);
            payMethodAdapter.updateData(mPayMothodList);
        }
        if (!Util.isEmpty(mCurrentTypeJson)) {
            parseCurrenyTypeJson(mCurrentTypeJson);
            // The balance is drawn from cache only when a currency type was cached; otherwise
            // initCurrenyType decides when setUserInfo first runs.
            setUserInfo();
        }

        ///////////////以下提交请求
        //金币的json 信息
        initGlobalScore();
        //充值套餐
        initChargePlans();
        //支付方式
        initPayMethod();

        //判断当前是金币还是积分
        initCurrenyType();
    }

    /**
     * Requests score info and caches the response even when it is empty, unlike the other fetches.
     * The UI is reparsed and refreshed only when the response differs from the cached JSON. On
     * error, coinName falls back to the R.string.glod resource.
     */
    private void initGlobalScore() {
        DataRequestUtil.getInstance(mContext).xxrequest(mScoreUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                Util.save(fdb, DBDetailBean.class, response, mScoreUrl);
                if (!mScoreJson.equals(response)) {
                    //返回结果
                    parseGlobalScoreJson(response);
                    // The plan adapter is refreshed too because it displays coinName beside each
                    // plan.
                    planAdapter.updateDatas(mPlanBeanList, coinName);
                    setUserInfo();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                coinName = mContext.getResources().getString(R.string.glod);
            }
        });
    }

    /**
     * Reads "icon" and "name" from the score JSON. A name containing "-" keeps only the part after
     * the first hyphen: "a-b" becomes "b" and "a-b-c" also becomes "b". A missing name or
     * malformed JSON sets coinName to R.string.glod; a missing icon leaves coinIcon unchanged.
     */
    private void parseGlobalScoreJson(String response) {
        JSONObject resultObj;
        try {
            resultObj = new JSONObject(response);
            if (resultObj != null) {
                if (!Util.isEmpty(JsonUtil.parseJsonBykey(resultObj, "icon"))) {
                    coinIcon = JsonUtil.parseJsonBykey(resultObj, "icon");
                }
                if (!Util.isEmpty(JsonUtil.parseJsonBykey(resultObj, "name"))) {
                    String coinname = JsonUtil.parseJsonBykey(resultObj, "name");
                    if (coinname.contains("-")) {
                        coinName = coinname.split("-")[1];
                    } else {
                        coinName = coinname;
                    }
                } else {
                    coinName = mContext.getResources().getString(R.string.glod);
                }
            }
        } catch (JSONException e) {
            coinName = mContext.getResources().getString(R.string.glod);
        }
    }

    /**
     * Refreshes the plan list. An empty response is neither cached nor parsed, and errors are
     * ignored, so the cached plans stay on screen.
     */
    private void initChargePlans() {
        DataRequestUtil.getInstance(mContext).xxrequest(mChargePlanUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!Util.isEmpty(response)) {
                    Util.save(fdb, DBDetailBean.class, response, mChargePlanUrl);
                    if (!mChargePlanJson.equals(response)) {
                        //返回结果
                        parseChargePlansJson(response);
                        if (mPlanBeanList != null) {
                            planAdapter.updateDatas(mPlanBeanList, coinName);
                        }
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
            }
        });
    }

    private void parseChargePlansJson(String response) {
        // This replaces the list reference, so planAdapter keeps showing the old list until
        // updateDatas is called with this one.
        mPlanBeanList = JsonUtil.getJsonList(response, PlanBean.class);
    }

    /**
     * Refreshes the pay-method list the same way as initChargePlans, but through request instead
     * of xxrequest.
     */
    private void initPayMethod() {
        DataRequestUtil.getInstance(mContext).request(mPayMethodUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!Util.isEmpty(response)) {
                    Util.save(fdb, DBDetailBean.class, response, mPayMethodUrl);
                    if (!mPayMethodJson.equals(response)) {
                        //返回结果
                        parsePayMethodJson(response);
                        if (mPayMothodList != null) {
                            payMethodAdapter.updateData(mPayMothodList);
                        }
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
            }
        });
    }

    private void parsePayMethodJson(String response) {
        mPayMothodList = JsonUtil.getJsonList(response, OrderPayBean.class);
    }


    /**
     * Makes sure the balance is drawn at least once: when the response is empty or the request
     * fails and nothing was cached, setUserInfo runs with currencyType still empty.
     */
    private void initCurrenyType() {
        DataRequestUtil.getInstance(mContext).xxrequest(mCurrentTypeUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!Util.isEmpty(response)) {
                    Util.save(fdb, DBDetailBean.class, response, mCurrentTypeUrl);
                    if (!mCurrentTypeJson.equals(response)) {
                        //返回结果
                        parseCurrenyTypeJson(response);
                        setUserInfo();
                    }
                } else {
                    if (Util.isEmpty(mCurrentTypeJson)) {
                        setUserInfo();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (Util.isEmpty(mCurrentTypeJson)) {
                    setUserInfo();
                }
            }
        });
    }

    /**
     * Parsed with fastjson; when the key is absent, currencyType keeps its previous value.
     */
    private void parseCurrenyTypeJson(String response) {
        com.alibaba.fastjson.JSONObject obj = JSON.parseObject(response);
        if (obj.containsKey("currency_type")) {
            currencyType = obj.getString("currency_type");
        }
    }

    /**
     * The balance text is the stored balance string followed by coinName. For example,
     * currencyType "gold", MEMBER_GOLD "120" and a coinName of "coins" give "120coins".
     */
    private void setUserInfo() {
        mTv_account_name.setText(Variable.SETTING_USER_NAME);
        if (!Util.isEmpty(coinIcon)) {
            ImageLoaderUtil.loadingImgWithOutAnim(mContext, coinIcon, mTv_coin_icon, R.drawable.spot_live_icon_mine_gold, Util.dip2px(20), Util.dip2px(18));
        }
        if (currencyType.equals(CompLoginConstant.CURRENCY_TYPE.gold.name())) {
            mTv_account_balance.setText(Variable.MEMBER_GOLD + coinName);
        } else {
            mTv_account_balance.setText(Variable.GOLD_OR_JIFEN + coinName);
        }
    }

    private void initListener() {
        // One listener instance serves both the close icon and the pay button; onClickEffective
        // tells them apart by view identity.
        XXObjectLazyClickListener mXXObjectLazyClickListener = new XXObjectLazyClickListener();
        mIv_recharge_close.setOnClickListener(mXXObjectLazyClickListener);
        mRl_recharge.setOnClickListener(mXXObjectLazyClickListener);
        mGv_recharge.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // position indexes mPlanBeanList directly, so this list must be the same one the
                // adapter currently shows.
                planBean = mPlanBeanList.get(position);
                mTv_recharge.setText("立即支付" + planBean.getCost() + "元");
                // getChildAt only returns views that are currently on screen. This loop walks the
                // laid-out children and offsets them by the first visible position.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View item = mGv_recharge.getChildAt(i).findViewById(R.id.rl_coin);
                    ImageView goods = (ImageView) mGv_recharge.getChildAt(i).findViewById(R.id.iv_choose_icon);
                    // For example, with first visible position 4, child index 2 is adapter
                    // position 6; only that child gets the selected background and check icon.
                    if (position == parent.getFirstVisiblePosition() + i) {
                        item.setBackgroundDrawable(ThemeUtil.getDrawable(R.drawable.user_recharge_selected_bg));
                        goods.setVisibility(View.VISIBLE);
                    } else {
                        item.setBackgroundDrawable(ThemeUtil.getDrawable(R.drawable.user_recharge_unselect_bg));
                        goods.setVisibility(View.GONE);
                    }
                }
                // The pay button needs both selections, so picking a plan first leaves it disabled
                // until a pay method is chosen as well.
                if (null == payMethodBean || planBean == null) {
                    mRl_recharge.setEnabled(false);
                } else {
                    mRl_recharge.setEnabled(true);
                }
            }
        });
        mGv_paymethod.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // This mirrors the plan grid: it highlights the tapped visible child and then
                // re-evaluates whether the pay button can be enabled.
                payMethodBean = mPayMothodList.get(position);
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View item = mGv_paymethod.getChildAt(i).findViewById(R.id.rl_type);
                    ImageView goods = (ImageView) mGv_paymethod.getChildAt(i).findViewById(R.id.iv_choose_icon);
                    if (position == parent.getFirstVisiblePosition() + i) {
                        item.setBackgroundDrawable(ThemeUtil.getDrawable(R.drawable.user_recharge_selected_bg));
                        goods.setVisibility(View.VISIBLE);
                    } else {
                        item.setBackgroundDrawable(ThemeUtil.getDrawable(R.drawable.user_recharge_unselect_bg));
                        goods.setVisibility(View.GONE);
                    }
                }
                if (null == payMethodBean || planBean == null) {
                    mRl_recharge.setEnabled(false);
                } else {
                    mRl_recharge.setEnabled(true);
                }
                // The method's id is captured at selection time; onRecharge reads it later to
                // choose the payment channel.
                pay_way = payMethodBean.getUniqueid();
                is_bc = payMethodBean.getIS_BC();
            }
        });
    }

    private class XXObjectLazyClickListener extends OnClickEffectiveListener {
        @Override
        public void onClickEffective(View v) {
            if (v == mIv_recharge_close) {
                finish();
            } else if (v == mRl_recharge) {
                if (null == planBean || payMethodBean == null) {
                    mRl_recharge.setEnabled(false);
                } else {
                    // Disabling the button before posting stops a second order while one is in
                    // flight; the error paths and the pay callbacks enable it again.
                    mRl_recharge.setEnabled(false);
                    onRecharge();
                }
            }
        }
    }

    /**
     * Posts the user token and the selected plan id to plan_score, then builds mRechargeBean from
     * the response's name, price and orderNumber. Payment starts only when the price is above zero
     * and pay_way is "alipay" (type 1) or "weixin" (type 2); any other pay_way starts no payment.
     */
    private void onRecharge() {
        String planUrl = API_CUSTOM + Variable.API_KEY + "/plan_score/";
        HashMap<String, Object> params = new HashMap<>();
        params.put("access_token", Variable.SETTING_USER_TOKEN);
        params.put("plan_id", planBean.getId());

        DataRequestUtil.getInstance(mContext).xxpost(planUrl, new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        // The response must pass ValidateHelper before it is parsed; the false
                        // argument is passed through to that check.
                        if (ValidateHelper.isValidData(mContext, response, false)) {
                            JSONObject resultObj;
                            try {
                                mRechargeBean = new RechargeBean();
                                resultObj = new JSONObject(response);
                                if (resultObj != null) {
                                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(resultObj, "name"))) {
                                        mRechargeBean.setName(JsonUtil.parseJsonBykey(resultObj, "name"));
                                    }
                                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(resultObj, "price"))) {
                                        // The price arrives as a string and is parsed to a double;
                                        // a non-empty value that is not numeric throws
                                        // NumberFormatException, which the JSONException handler
                                        // below does not catch.
                                        mRechargeBean.setPrice(Double.parseDouble(JsonUtil.parseJsonBykey(resultObj, "price")));
                                    }

                                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(resultObj, "orderNumber"))) {
                                        mRechargeBean.setOrderNumber(JsonUtil.parseJsonBykey(resultObj, "orderNumber"));
                                    }
                                    if (mRechargeBean.getPrice() > 0) {
                                        if ("alipay".equals(pay_way)) {
                                            bcAliPayorWinXinInvoke(1);
                                        } else if ("weixin".equals(pay_way)) {
                                            bcAliPayorWinXinInvoke(2);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                mRl_recharge.setEnabled(true);
                                // A malformed order response enables the button again so the user
                                // can retry.
                                CustomToast.showToast(mContext, "提交订单失败", 0, 0);
                            }
                        }
                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {
                        // A failed order request enables the button again and shows a toast.
                        mRl_recharge.setEnabled(true);
                        CustomToast.showToast(mContext, "提交订单失败", 0, 0);
                    }
                }, params
        );
    }

    /**
     * Takes the order number from mRechargeBean, then loads CommonPayUtil by name and constructs
     * it with this activity. It calls goAlipay for type 1 and goWeiXinPay for any other type,
     * passing the order number, pay_way and a callback. Any reflection failure is caught, and the
     * pay button is enabled again.
     */
    protected void bcAliPayorWinXinInvoke(int type) {
        String alitrade_no = "";
        try {
            String out_trade_name = mRechargeBean.getName();
            String out_trade_money = String.valueOf(mRechargeBean.getPrice());
            alitrade_no = mRechargeBean.getOrderNumber();

        } catch (Exception e) {
            mRl_recharge.setEnabled(true);
        }
        try {
            // the pay utility is loaded by reflection
            Class clazz = Class.forName("com.zenbefen.android.factory.util.pay.CommonPayUtil");
            Constructor constructor = clazz.getConstructor(Activity.class);
            Object object = constructor.newInstance(mContext);

            Method method;
            if (type == 1) {
                method = clazz.getMethod("goAlipay", String.class, String.class, OrderPayCallBack.class);
            } else {
                method = clazz.getMethod("goWeiXinPay", String.class, String.class, OrderPayCallBack.class);
            }
            method.invoke(object, alitrade_no, pay_way, new OrderPayCallBack() {

                @Override
                public void paySuccessListener() {
                    if (currencyType.equals(CompLoginConstant.CURRENCY_TYPE.gold.name())) {
                        // The stored balance string is parsed and increased by the plan's value:
                        // "120" plus a plan value of 50 gives "170", which is written back and
                        // shown.
                        Variable.MEMBER_GOLD = String.valueOf(Integer.parseInt(Variable.MEMBER_GOLD) + planBean.getValue());
                        mTv_account_balance.setText(Variable.MEMBER_GOLD + coinName);
                    } else {
                        Variable.GOLD_OR_JIFEN = String.valueOf(Integer.parseInt(Variable.GOLD_OR_JIFEN) + planBean.getValue());
                        mTv_account_balance.setText(Variable.GOLD_OR_JIFEN + coinName);
                    }
                    CustomToast.showToast(mContext, "充值成功", 0, 0);
                    mRl_recharge.setEnabled(true);
                    // After a successful payment, the selectors are cleared and the dialog closes.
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

    private void resetStatue() {
        // A ColorDrawable with color 0 is fully transparent, which removes the visible selection
        // highlight from both grids.
        mGv_recharge.setSelector(new ColorDrawable(0));
        mGv_paymethod.setSelector(new ColorDrawable(0));
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
