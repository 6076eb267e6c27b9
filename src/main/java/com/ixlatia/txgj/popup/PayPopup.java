/*
 * Bottom sheet that shows a price and lets the user pay either through the Alipay helper or
 * through the WeChat Open SDK. Nothing responds to taps until initData runs, because initData is
 * what attaches the three click handlers. A tap on a payment row picks one of four request
 * methods, depending on whether the price equals "1". Each method fetches an order with a GET that
 * carries MainActivity.token in a token header, parses the JSON with Gson, writes
 * MainActivity.orderId and starts the payment SDK. It then dismisses the popup on the UI thread.
 * The two WeChat paths also set MainActivity.isPayVip before sending the payment request.
 */
package com.ixlatia.txgj.popup;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lxj.xpopup.core.BottomPopupView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ixlatia.txgj.R;
import com.ixlatia.txgj.alipay.Alipay;
import com.ixlatia.txgj.bean.AliPayBean;
import com.ixlatia.txgj.bean.WXPayBean;
import com.ixlatia.txgj.http.ApiUrl;
import com.ixlatia.txgj.ui.MainActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PayPopup extends BottomPopupView {


    private RelativeLayout rl_ali;
    private RelativeLayout rl_wx;
    private String price;

    public PayPopup(Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
    }

    /**
     * Sets the price label to the yuan sign followed by the raw string, so "9.9" shows as ￥9.9. It
     * then attaches the cancel, Alipay and WeChat handlers. price must not be null, because both
     * payment handlers call price.equals on it.
     */
    public void initData(Activity activity, String price) {
        this.price = price;
        TextView tv_price = findViewById(R.id.tv_price);
        TextView tv_cancel = findViewById(R.id.tv_cancel);

        tv_price.setText("￥" + price);
        tv_cancel.setText("取消");

        rl_ali = findViewById(R.id.rl_ali);
        rl_wx = findViewById(R.id.rl_wx);

        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        rl_ali.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact string "1" selects startPay. Any other text, even "1.0" or " 1",
                // goes to startPayVip.
                if (price.equals("1")) {
                    startPay(activity);
                } else {
                    startPayVip(activity);
                }
            }
        });

        rl_wx.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same split as the Alipay row: "1" goes to startPayByWX and anything else goes to
                // startPayVipByWX.
                if (price.equals("1")) {
                    startPayByWX(activity);
                } else {
                    startPayVipByWX(activity);
                }
            }
        });

    }

    /**
     * Requests an Alipay order string from ApiUrl.aliPay and launches Alipay with false as the
     * third argument. It differs from startPayVip only in the URL and that flag.
     */
    private void startPay(Activity activity) {
        String url = ApiUrl.aliPay;
        //获取okHttpClient对象
        OkHttpClient okHttpClient = new OkHttpClient();
        //configure the request
        Request request = new Request.Builder()
                .url(url)
                .get()
                .header("token", MainActivity.token)
                .build();
        Call call = okHttpClient.newCall(request);
        // OkHttp delivers these callbacks on its own background thread, not the main thread, so
        // the popup is dismissed through the activity's main thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only closes the popup. No message is shown, and
                // MainActivity.orderId keeps its previous value.
                activity.runOnUiThread(() -> dismiss());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any status other than 200 returns here, so orderId is not updated and the popup
                // stays open.
                if (response.code() != 200) {
                    return;
                }
                // ResponseBody.string() reads the whole body and can be consumed only once. The
                // JSON needs a result object holding orderStr and orderId, or the getResult()
                // chain throws.
                String body = response.body().string();
                AliPayBean bean = new Gson().fromJson(body, AliPayBean.class);
                String orderInfo = bean.getResult().getOrderStr();
                // The order id is written to MainActivity's static field before Alipay is
                // launched, so it is already set when the payment flow starts.
                MainActivity.orderId = bean.getResult().getOrderId();
                Log.i("Pay", "okHttpGet enqueue: onResponse:" + orderInfo);
                // getAliPay is called on OkHttp's callback thread. Only the dismiss is posted to
                // the UI thread.
                Alipay.getAliPay(activity, orderInfo, false);
                activity.runOnUiThread(() -> dismiss());
            }
        });
    }

    /**
     * Same flow as startPay, but it requests from ApiUrl.aliPayVip and passes true as getAliPay's
     * third argument.
     */
    private void startPayVip(Activity mActivity) {
        String url = ApiUrl.aliPayVip;
        //获取okHttpClient对象
        OkHttpClient okHttpClient = new OkHttpClient();
        //configure the request
        Request request = new Request.Builder()
                .url(url)
                .get()
                .header("token", MainActivity.token)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mActivity.runOnUiThread(() -> dismiss());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != 200) {
                    return;
                }
                String body = response.body().string();
                AliPayBean bean = new Gson().fromJson(body, AliPayBean.class);
                String orderInfo = bean.getResult().getOrderStr();
                MainActivity.orderId = bean.getResult().getOrderId();
                Log.i("Pay", "okHttpGet enqueue: onResponse:" + orderInfo);
                Alipay.getAliPay(mActivity, orderInfo, true);
                mActivity.runOnUiThread(() -> dismiss());
            }
        });
    }

    /**
     * Fetches WeChat prepay fields from ApiUrl.wXPay and sends a PayReq through the WeChat Open
     * SDK.
     */
    private void startPayByWX(Activity mActivity) {
        String url = ApiUrl.wXPay;
        //获取okHttpClient对象
        OkHttpClient okHttpClient = new OkHttpClient();
        //configure the request
        Request request = new Request.Builder()
                .url(url)
                .get()
                .header("token", MainActivity.token)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mActivity.runOnUiThread(() -> dismiss());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != 200) {
                    return;
                }
                // isPayVip is set only after a 200 reply. startPayVipByWX sets it to true, so the
                // last successful WeChat order request decides its value.
                MainActivity.isPayVip = false;
                String body = response.body().string();
                WXPayBean.ResultBean bean = new Gson().fromJson(body, WXPayBean.class).getResult();
                MainActivity.orderId = bean.getOrderId();
                //微信支付
                IWXAPI api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID");
                api.registerApp("YOUR_WECHAT_APP_ID");
                // PayReq copies partnerId, prepayId, nonceStr, timeStamp and sign from the
                // server's result. packageValue is the fixed "Sign=WXPay" value used for WeChat
                // app payments.
                PayReq req = new PayReq();
                req.appId = "YOUR_WECHAT_APP_ID";
                req.partnerId = bean.getPartnerId();
                req.prepayId = bean.getPrepayId();
                req.packageValue = "Sign=WXPay";
                req.nonceStr = bean.getNonceStr();
                req.timeStamp = bean.getTimeStamp();
                req.sign = bean.getSign();
                // sendReq hands the request to the WeChat app. The payment outcome is not seen
                // here, and the popup is dismissed right after sending.
                api.sendReq(req);
                mActivity.runOnUiThread(() -> dismiss());
            }
        });
    }

    /**
     * Identical to startPayByWX except that it uses ApiUrl.wXPayVip and sets MainActivity.isPayVip
     * to true.
     */
    private void startPayVipByWX(Activity mActivity) {
        String url = ApiUrl.wXPayVip;
        //获取okHttpClient对象
        OkHttpClient okHttpClient = new OkHttpClient();
        //configure the request
        Request request = new Request.Builder()
                .url(url)
                .get()
                .header("token", MainActivity.token)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mActivity.runOnUiThread(() -> dismiss());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != 200) {
                    return;
                }
                MainActivity.isPayVip = true;
                String body = response.body().string();
                WXPayBean.ResultBean bean = new Gson().fromJson(body, WXPayBean.class).getResult();
                MainActivity.orderId = bean.getOrderId();
                //微信支付
                IWXAPI api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID");
                api.registerApp("YOUR_WECHAT_APP_ID");
                PayReq req = new PayReq();
                req.appId = "YOUR_WECHAT_APP_ID";
                req.partnerId = bean.getPartnerId();
                req.prepayId = bean.getPrepayId();
                req.packageValue = "Sign=WXPay";
                req.nonceStr = bean.getNonceStr();
                req.timeStamp = bean.getTimeStamp();
                req.sign = bean.getSign();
                api.sendReq(req);
                mActivity.runOnUiThread(() -> dismiss());
            }
        });
    }


    /**
     * The layout must contain tv_price, tv_cancel, rl_ali and rl_wx, because initData looks each
     * one up by id.
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.my_pay_popup;
    }


}
