/*
 * Receives WeChat Pay callback intents and builds its own IWXAPI with WXAPIFactory in onCreate,
 * which onNewIntent reuses. Pay responses go to paymentManager.handleWeChatPayResult, then the
 * user sees a toast and the activity finishes. Requests and non-pay responses are ignored, and the
 * activity stays open after them.
 */
package com.ixlatia.txgj.wxapi

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.ixlatia.txgj.payment.PaymentManager

import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.managers.ActivityComponentManager

import javax.inject.Inject

/**
 * 微信支付回调处理Activity
 * 
 * 接收微信支付回调，并将支付结果传递给PaymentManager
 */
@AndroidEntryPoint
class WXPayEntryActivity : AppCompatActivity(), IWXAPIEventHandler {
    
    /**
     * Set in onCreate; onNewIntent depends on it being non-null by then.
     */
    private var api: IWXAPI? = null

    @Inject
    lateinit var paymentManager: PaymentManager
    
    public override fun onCreate(savedInstanceState: Bundle?) {
        // Hilt: inject the @Inject fields from the activity component before the activity starts.
        (ActivityComponentManager(this).generatedComponent() as WXPayEntryActivity_GeneratedInjector).injectWXPayEntryActivity(this)
        super.onCreate(savedInstanceState)

        // The last argument false turns off the SDK's signature check.
        val wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)
        api = wxApi

        try {
            wxApi!!.handleIntent(intent, this)
        } catch (e: Exception) {
            // The error is only printed, and the activity is not finished here.
            e.printStackTrace()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        // The intent is replaced first so getIntent matches the callback being handled.
        api!!.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
        // 不处理收到的请求
    }

    override fun onResp(resp: BaseResp) {
        // 只处理支付响应
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {

            // 将支付结果传递给PaymentManager
            paymentManager.handleWeChatPayResult(resp.errCode, resp.errStr)
            
            // 根据结果提示用户
            when (resp.errCode) {
                // PaymentManager has already received the result, so these toasts affect only what
                // the user sees. Any code other than OK or cancel shows errStr as the failure
                // reason.
                BaseResp.ErrCode.ERR_OK -> {
                    // 支付成功
                    android.widget.Toast.makeText(this, "支付成功", android.widget.Toast.LENGTH_SHORT).show()
                }
                BaseResp.ErrCode.ERR_USER_CANCEL -> {
                    // 用户取消支付
                    android.widget.Toast.makeText(this, "取消支付", android.widget.Toast.LENGTH_SHORT).show()
                }
                else -> {
                    // 支付失败
                    android.widget.Toast.makeText(this, "支付失败: ${resp.errStr}", android.widget.Toast.LENGTH_SHORT).show()
                }
            }
            
            // 关闭支付Activity，返回到应用
            finish()
        }
    }
}
