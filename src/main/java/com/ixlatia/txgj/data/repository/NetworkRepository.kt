package com.ixlatia.txgj.data.repository

import com.ixlatia.txgj.data.model.record.RecordDetailModel
import com.ixlatia.txgj.data.network.response.AlipayOrderBean
import com.ixlatia.txgj.data.network.response.ModelProcessResult
import com.ixlatia.txgj.data.network.response.PaginationResult
import com.ixlatia.txgj.data.network.response.PayPackageBean
import com.ixlatia.txgj.data.network.response.RecordBean
import com.ixlatia.txgj.data.network.response.ScorePriceBean
import com.ixlatia.txgj.data.network.response.UploadImageResult
import com.ixlatia.txgj.data.network.response.UserBean
import com.ixlatia.txgj.data.network.response.UserUsageBean
import com.ixlatia.txgj.data.network.response.VersionInfo
import com.ixlatia.txgj.data.network.response.VipPriceBean
import com.ixlatia.txgj.http.ApiResult
import okhttp3.MultipartBody

/**
 * 网络仓库接口
 */
interface NetworkRepository {
    
    /**
     * 上传文件
     * @param filePart 文件部分
     * @return 上传结果
     */
    suspend fun uploadFile(filePart: MultipartBody.Part): ApiResult<UploadImageResult>
    
    /**
     * 微信登录（原始结构版）
     * @param code 微信授权码
     * @return 登录结果
     */
    suspend fun loginByWxRaw(code: String): ApiResult<UserBean>
    
    /**
     * Unlike the other calls here, this takes no arguments and its payload is a plain String
     * inside ApiResult, with no bean. Callers read success or failure from the ApiResult and
     * handle the String themselves.
     */
    suspend fun getOff(): ApiResult<String>
    
    /**
     * 更新积分
     * @param score 积分
     * @return 服务器返回的积分和vip信息
     */
    suspend fun updateScore(score: Int): ApiResult<UserUsageBean>
    
    /**
     * 记录上传
     * @param productId 产品ID
     * @param domain 领域名称
     * @param fileName 文件名
     * @return 记录结果
     */
    suspend fun addRecord(productId: Int, domain: String, fileName: String): ApiResult<Int>
    
    /**
     * 更改记录状态
     * @param id 记录ID
     * @return 状态
     */
    suspend fun changeState(id: Int): ApiResult<String>
    
    /**
     * 美颜磨皮
     * @param fileName 文件名
     * @param recordId 记录ID
     * @return 处理结果
     */
    suspend fun skinRetouching(fileName: String, recordId: Int): ApiResult<ModelProcessResult>
    
    /**
     * VIP价格列表
     * @return 价格列表
     */
    suspend fun getVipPriceList(): ApiResult<List<VipPriceBean>>
    
    /**
     * 积分价格列表
     * @return 积分价格列表
     */
    suspend fun getScorePriceList(): ApiResult<List<ScorePriceBean>>
    
    /**
     * 获取记录详情
     */
    suspend fun getRecordDetail(id: Int): ApiResult<RecordDetailModel>

    /**
     * 分页获取记录列表
     * @param pageNum 页码
     * @param pageSize 每页数量
     * @return 分页记录数据
     */
    suspend fun getRecordList(
        pageNum: Int,
        pageSize: Int
    ): ApiResult<PaginationResult<RecordBean>>

    /**
     * 背景更换
     * @param fileName 文件名
     * @param recordId 记录ID
     * @param color 背景颜色（null 为透明）
     * @return 处理结果
     */
    suspend fun changeBg(fileName: String, recordId: Int, color: String?): ApiResult<ModelProcessResult>

    /**
     * 人物美肖
     * @param fileName 文件名
     * @param recordId 记录ID
     * @return 处理结果
     */
    suspend fun portraitEnhancement(fileName: String, recordId: Int): ApiResult<ModelProcessResult>

    /**
     * 通过微信支付创建VIP订单
     * @param vipPriceId VIP价格ID
     * @return 微信支付参数
     */
    suspend fun createVipOrderForWxPay(vipPriceId: Int): ApiResult<PayPackageBean>

    /**
     * 通过支付宝创建VIP订单
     * @param vipPriceId VIP价格ID
     * @return 支付宝支付参数
     */
    suspend fun createVipOrderForAlipay(vipPriceId: Int): ApiResult<AlipayOrderBean>

    /**
     * 通过微信支付创建赛点订单
     * @param scorePriceId 赛点价格ID
     * @return 微信支付参数
     */
    suspend fun createScoreOrderForWxPay(scorePriceId: Int): ApiResult<PayPackageBean>

    /**
     * 通过支付宝创建赛点订单
     * @param scorePriceId 赛点价格ID
     * @return 支付宝支付参数
     */
    suspend fun createScoreOrderForAlipay(scorePriceId: Int): ApiResult<AlipayOrderBean>

    /**
     * 删除记录
     * @param id 记录ID
     * @return 操作结果
     */
    suspend fun deleteRecord(id: Int): ApiResult<String>

    /**
     * 发送反馈
     * @param question 反馈内容
     * @return 发送结果
     */
    suspend fun sendFeedBack(question: String): ApiResult<String>

    /**
     * 检查应用版本更新
     * @param currentVersionCode 当前版本号
     * @param currentVersionName 当前版本名称
     * @return 版本检查结果
     */
    suspend fun checkAppVersion(currentVersionCode: Int, currentVersionName: String): ApiResult<VersionInfo>

    /**
     * 获取用户使用统计信息
     * @return 用户使用统计信息
     */
    suspend fun getUserUsage(): ApiResult<UserUsageBean>
}
