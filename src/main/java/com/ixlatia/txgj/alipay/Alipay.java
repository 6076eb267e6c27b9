/*
 * Runs an Alipay payment on a background thread and routes the SDK's result map back to the main
 * thread through a Handler. getAliPay stores whether the purchase is a VIP one in static state and
 * starts PayTask.payV2, then posts the result under SDK_PAY_FLAG. On status 9000 the handler calls
 * payVipSuccess or paySuccess, which send a GET carrying MainActivity.orderId and
 * MainActivity.token to the matching endpoint. Those calls then broadcast "success_vip" or
 * "success" through EventbusUtils. Status 8000 is only logged, and any other status broadcasts
 * "fail".
 */
package com.ixlatia.txgj.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alipay.sdk.app.PayTask;
import com.ixlatia.txgj.http.ApiUrl;
import com.ixlatia.txgj.ui.MainActivity;
import com.ixlatia.txgj.utils.eventbus.EventbusUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Alipay {
    private static final String TAG = "Alipay";

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Holds the flag from the most recent getAliPay call, and the handler reads it only when a
     * payment result arrives.
     */
    private static boolean isVip1;

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whichever thread posts the
     * message.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the raw map returned by payV2, which PayResult splits into result
                    // and status fields.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Log.e("Pay", "支付成功");
                        if (isVip1) {
                            payVipSuccess();
                        } else {
                            paySuccess();
                        }
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Log.e("Pay", "支付结果确认中");
                        } else {
                            Log.e("Pay", "支付失败");
                            EventbusUtils.INSTANCE.sendEvent("fail");
                        }
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功，授权结果目前不做处理
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * The URL and header come from static MainActivity fields, so orderId and token must already
     * be set by the time a payment succeeds.
     */
    private static void payVipSuccess() {
        String url = ApiUrl.payVipSuccess + "?payOrderId=" + MainActivity.orderId;
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .get()
                .header("token", MainActivity.token)
                .build();
        Call call = client.newCall(request);
        // enqueue runs the callbacks on OkHttp's own thread, so the event below is sent off the
        // main thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, and here it is consumed by the log. The success
                // event is sent for any HTTP response, whatever its status code.
                Log.i("Pay_Success", "okHttpGet enqueue: onResponse:" + response.body().string());
                EventbusUtils.INSTANCE.sendEvent("success_vip");
            }
        });
    }


    /**
     * Same flow as payVipSuccess, but it calls the paySuccess endpoint and broadcasts "success".
     */
    private static void paySuccess() {
        String url = ApiUrl.paySuccess + "?payOrderId=" + MainActivity.orderId;
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .get()
                .header("token", MainActivity.token)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.i("Pay_Success", "okHttpGet enqueue: onResponse:" + response.body().string());
                EventbusUtils.INSTANCE.sendEvent("success");
            }
        });
    }

    /**
     * payInfo is the signed order string passed straight to the SDK. isVipInfo chooses which
     * confirmation endpoint and event follow a successful payment.
     */
    public static void getAliPay(Activity activity, String payInfo, boolean isVipInfo) {
        isVip1 = isVipInfo;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // payV2 blocks until the payment flow finishes and returns its result map, which
                // is why it runs inside a new Thread rather than on the caller's thread.
                Map<String, String> result = alipay.payV2(payInfo, true);
                Log.i("msp", result.toString());

                // Wraps the result map under SDK_PAY_FLAG, so the handler's pay branch processes
                // it on the main thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
