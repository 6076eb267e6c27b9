/*
 * Holds the absolute addresses called with OkHttp outside the Retrofit interfaces: score and
 * payment-order endpoints on the main server, plus the two agreement pages. decScore pushes the
 * locally held score to the same server, reading the user and token from MainActivity's static
 * fields.
 */
package com.ixlatia.txgj.http;

import com.ixlatia.txgj.ui.MainActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 主服务器上以 OkHttp 直接请求的地址（支付、积分），以及协议页面地址。
 * 服务器地址可由系统属性 txgj.mainBaseUrl 指定，默认 https://api.example/
 */
public class ApiUrl {
    /**
     * Read once, when the class is initialized, and joined into the static fields below at that
     * moment. The property must be set before ApiUrl is first touched. The default ends with a
     * slash because every path is appended without one.
     */
    public static final String BASE_URL = System.getProperty("txgj.mainBaseUrl", "https://api.example/");

    //看激励视频广告加积分
    public static String addScore = BASE_URL + "usage/addScore";
    //支付宝购买积分
    public static String aliPay = BASE_URL + "scoreOrder/createByAlipay";
    //支付宝开通会员
    public static String aliPayVip = BASE_URL + "vipOrderPro/createByAlipay";
    //微信购买积分
    public static String wXPay = BASE_URL + "scoreOrder/appCreateOrderAndWxPrepay";
    //微信开通会员
    public static String wXPayVip = BASE_URL + "vipOrderPro/appCreateOrderAndWxPrepay";
    //支付宝购买积分成功通知
    public static String paySuccess = BASE_URL + "scoreOrder/paySuccess";
    //支付宝开通会员成功通知
    public static String payVipSuccess = BASE_URL + "vipOrderPro/paySuccess";
    //隐私政策
    public static String privacy = "https://portal.example/privacy.html";
    //用户服务协议
    public static String service = "https://portal.example/terms.html";

    /**
     * 本地积分已扣减后，把当前积分同步到服务器
     */
    public static void decScore() {
        // Nothing is sent without a user and a usage record, because the score comes from them.
        if (MainActivity.user == null || MainActivity.user.getUserUsage() == null) {
            return;
        }
        String url = BASE_URL + "usage/updateScore?score=" + MainActivity.user.getUserUsage().getScore();
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .get()
                .header("token", MainActivity.token)
                .build();
        // The call runs on OkHttp's own threads, so decScore returns before the server has the new
        // score.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Nothing reads the reply; closing it releases the connection.
                response.close();
            }
        });
    }
}
