/*
 * Implements the network repository by forwarding each call to one of two API services and
 * returning that call's ApiResult. Every method runs its service call inside safeApiCall with the
 * shared authEventManager. Account, record, payment and version calls go to mainApiService. Upload
 * and image-processing calls go to secondaryApiService. getRecordDetail is the only method that
 * reshapes the payload, mapping the response bean to a domain model before returning it.
 */
package com.ixlatia.txgj.data.repository.impl

import com.ixlatia.txgj.auth.AuthEventManager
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
import com.ixlatia.txgj.data.repository.NetworkRepository
import com.ixlatia.txgj.http.ApiResult
import com.ixlatia.txgj.http.MainApiService
import com.ixlatia.txgj.http.SecondaryApiService
import com.ixlatia.txgj.http.safeApiCall
import com.ixlatia.txgj.utils.DataMapper

import javax.inject.Inject
import javax.inject.Singleton

import okhttp3.MultipartBody

/**
 * 网络仓库实现
 */
@Singleton
class NetworkRepositoryImpl @Inject constructor(
    private val mainApiService: MainApiService,
    private val secondaryApiService: SecondaryApiService,
    private val authEventManager: AuthEventManager
) : NetworkRepository {
    
    override suspend fun addRecord(productId: Int, domain: String, fileName: String): ApiResult<Int> = safeApiCall(authEventManager) {
        mainApiService.addRecord(productId, domain, fileName)
    }

    /**
     * The code is forwarded unchanged, and the login call goes through the same safeApiCall
     * wrapper as the authenticated calls.
     */
    override suspend fun loginByWxRaw(
        code: String
    ): ApiResult<UserBean> = safeApiCall(authEventManager) {
        mainApiService.loginByWx(code)
    }

    /**
     * Usage is read through the service's getScore endpoint, which returns the same UserUsageBean
     * type that updateScore returns.
     */
    override suspend fun getUserUsage(): ApiResult<UserUsageBean> = safeApiCall(authEventManager) {
        mainApiService.getScore()
    }
    
    override suspend fun updateScore(score: Int): ApiResult<UserUsageBean> = safeApiCall(authEventManager) {
        mainApiService.updateScore(score)
    }

    override suspend fun sendFeedBack(question: String): ApiResult<String> = safeApiCall(authEventManager) {
        mainApiService.sendFeedBack(question)
    }
    
    override suspend fun getOff(): ApiResult<String> = safeApiCall(authEventManager) {
        mainApiService.getOff()
    }

    /**
     * pageNum and pageSize are not validated or adjusted here, so paging rules are whatever the
     * service applies.
     */
    override suspend fun getRecordList(
        pageNum: Int, pageSize: Int): ApiResult<PaginationResult<RecordBean>> = safeApiCall(authEventManager) {
        mainApiService.getRecordList(pageNum, pageSize)
    }
    
    /**
     * Unlike the other methods, the result is unwrapped and rebuilt, so callers receive a
     * RecordDetailModel instead of the raw response bean.
     */
    override suspend fun getRecordDetail(id: Int): ApiResult<RecordDetailModel> {
        val apiResult = safeApiCall(authEventManager) {
            mainApiService.getRecordDetail(id)
        }
        
        // 转换为领域模型
        return if (apiResult.isSuccess()) {
            // This relies on isSuccess meaning getOrNull holds a value. The mapping runs after
            // safeApiCall has returned, so it is outside that wrapper.
            val recordDetailBean = apiResult.getOrNull()!!
            val detailModel = DataMapper.mapRecordDetailBeanToModel(recordDetailBean)
            ApiResult.Success(detailModel)
        } else {
            // Any failure is rebuilt with code -1 and only the original message. A failure that
            // arrived with, say, code 401 reaches callers as -1.
            ApiResult.Error(-1, apiResult.errorMessage())
        }
    }
    
    override suspend fun deleteRecord(id: Int): ApiResult<String> = safeApiCall(authEventManager) {
        mainApiService.deleteRecord(id)
    }
    
    override suspend fun changeState(id: Int): ApiResult<String> = safeApiCall(authEventManager) {
        mainApiService.changeState(id)
    }
    
    override suspend fun getVipPriceList(): ApiResult<List<VipPriceBean>> = safeApiCall(authEventManager) {
        mainApiService.getVipPriceList()
    }
    
    override suspend fun getScorePriceList(): ApiResult<List<ScorePriceBean>> = safeApiCall(authEventManager) {
        mainApiService.getScorePriceList()
    }
    
    /**
     * The price id is forwarded as given, with no check against getVipPriceList. WeChat orders
     * return a PayPackageBean, while the Alipay variants return an AlipayOrderBean.
     */
    override suspend fun createVipOrderForWxPay(vipPriceId: Int): ApiResult<PayPackageBean> = safeApiCall(authEventManager) {
        mainApiService.createVipOrderForWxPay(vipPriceId)
    }
    
    override suspend fun createVipOrderForAlipay(vipPriceId: Int): ApiResult<AlipayOrderBean> = safeApiCall(authEventManager) {
        mainApiService.createVipOrderForAlipay(vipPriceId)
    }
    
    /**
     * This mirrors the VIP order pair, but uses score price ids.
     */
    override suspend fun createScoreOrderForWxPay(scorePriceId: Int): ApiResult<PayPackageBean> = safeApiCall(authEventManager) {
        mainApiService.createScoreOrderForWxPay(scorePriceId)
    }
    
    override suspend fun createScoreOrderForAlipay(scorePriceId: Int): ApiResult<AlipayOrderBean> = safeApiCall(authEventManager) {
        mainApiService.createScoreOrderForAlipay(scorePriceId)
    }

    /**
     * The multipart part is built by the caller, and this method only sends it to the secondary
     * service.
     */
    override suspend fun uploadFile(
        filePart: MultipartBody.Part
    ): ApiResult<UploadImageResult> = safeApiCall(authEventManager) {
        secondaryApiService.uploadFile(filePart)
    }

    /**
     * This and the next two processing calls each take a fileName and recordId and return a
     * ModelProcessResult, differing only in the endpoint they hit.
     */
    override suspend fun portraitEnhancement(
        fileName: String,
        recordId: Int
    ): ApiResult<ModelProcessResult> = safeApiCall(authEventManager) {
        secondaryApiService.portraitEnhancement(fileName, recordId)
    }
    
    override suspend fun skinRetouching(
        fileName: String,
        recordId: Int
    ): ApiResult<ModelProcessResult> = safeApiCall(authEventManager) {
        secondaryApiService.skinRetouching(fileName, recordId)
    }
    
    /**
     * color is passed through to the service unchanged.
     */
    override suspend fun changeBg(
        fileName: String,
        recordId: Int,
        color: String?
    ): ApiResult<ModelProcessResult> = safeApiCall(authEventManager) {
        secondaryApiService.changeBg(fileName, recordId, color)
    }

    /**
     * Both the numeric version code and the version name are sent, so the service can compare
     * against either.
     */
    override suspend fun checkAppVersion(
        currentVersionCode: Int,
        currentVersionName: String
    ): ApiResult<VersionInfo> = safeApiCall(authEventManager) {
        mainApiService.checkAppVersion(currentVersionCode, currentVersionName)
    }

}
