/*
 * Declares the Retrofit endpoints the app calls as RxJava Observables. Each reply is wrapped in
 * ResponseBean, so a BaseObserver of the same type can tell success from server failure. Every
 * call except WeChat login and the ad address sends the session token as a "token" header. The
 * three image-processing calls share one shape: a file name and a use-record id go out as query
 * parameters, and an UploadFunctionBean.ResultBean comes back. human_matting is declared twice,
 * and the overload without bg_color leaves that parameter off the request. Record listing is
 * form-posted with page fields.
 */
package com.ixlatia.txgj.http;

import com.ixlatia.txgj.bean.RecordBean;
import com.ixlatia.txgj.bean.RecordDetailBean;
import com.ixlatia.txgj.bean.ScoreBean;
import com.ixlatia.txgj.bean.UploadFunctionBean;
import com.ixlatia.txgj.bean.UserBean;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 旧版（MVP）接口：路径与 MainApiService / SecondaryApiService 相同，token 放在请求头 "token"。
 * 图片处理接口（human_matting 等）由 RetrofitClient2 调用，其余由 RetrofitClient 调用。
 */
public interface ApiService {
    /**
     * Default page size for getRecordList(token, page). As an interface field it is implicitly
     * public static final, so callers can read ApiService.PAGE_SIZE. For example, page 3 is sent
     * as pageNum=3 and pageSize=10.
     */
    int PAGE_SIZE = 10;

    //换底色，bg_color 为背景颜色
    @GET("/human_matting")
    Observable<ResponseBean<UploadFunctionBean.ResultBean>> getChangeBack(@Header("token") String token,
                                                                          @Query("file_name") String fileName,
                                                                          @Query("use_record_id") String recordId,
                                                                          @Query("bg_color") String color);

    //抠图（透明背景）
    @GET("/human_matting")
    Observable<ResponseBean<UploadFunctionBean.ResultBean>> getChangeBack(@Header("token") String token,
                                                                          @Query("file_name") String fileName,
                                                                          @Query("use_record_id") String recordId);

    //画质修复
    @GET("/portrait_enhancement")
    Observable<ResponseBean<UploadFunctionBean.ResultBean>> getFixPhoto(@Header("token") String token,
                                                                        @Query("file_name") String fileName,
                                                                        @Query("use_record_id") String recordId);

    //人像美颜
    @GET("/skin_retouching")
    Observable<ResponseBean<UploadFunctionBean.ResultBean>> getPersonPhoto(@Header("token") String token,
                                                                           @Query("file_name") String fileName,
                                                                           @Query("use_record_id") String recordId);

    //添加使用记录，返回记录 id
    @GET("/use-record/add")
    Observable<ResponseBean<String>> addRecord(@Header("token") String token,
                                               @Query("productId") String productId,
                                               @Query("domain") String domain,
                                               @Query("img") String img);

    //积分、会员信息
    @GET("/usage/get")
    Observable<ResponseBean<ScoreBean.ResultBean>> getScore(@Header("token") String token);

    //微信登录
    @GET("/user/appLoginByWx")
    Observable<ResponseBean<UserBean.ResultBean>> loginByWx(@Query("code") String code);

    //问题反馈
    @FormUrlEncoded
    @POST("/feedBack/add")
    Observable<ResponseBean<String>> sendFeedBack(@Header("token") String token, @Field("content") String content);

    //记录详情
    @GET("/use-record/get/")
    Observable<ResponseBean<RecordDetailBean.ResultBean>> getRecordDetail(@Header("token") String token, @Query("id") int id);

    //删除记录
    @GET("/use-record/delete")
    Observable<ResponseBean<String>> deleteRecord(@Header("token") String token, @Query("id") int id);

    //标记记录图片已下载
    @GET("/use-record/hasDownloadImage")
    Observable<ResponseBean<String>> changeState(@Header("token") String token, @Query("id") int id);

    //记录列表
    @FormUrlEncoded
    @POST("use-record/list/")
    Observable<ResponseBean<RecordBean.ResultBean>> getRecordList(@Header("token") String token,
                                                                  @Field("pageNum") int page,
                                                                  @Field("pageSize") int pageSize);

    /**
     * Retrofit runs interface default methods directly instead of building a request from them, so
     * this overload adds no endpoint. It only forwards to the form-posted version with PAGE_SIZE
     * as pageSize.
     */
    default Observable<ResponseBean<RecordBean.ResultBean>> getRecordList(String token, int page) {
        return getRecordList(token, page, PAGE_SIZE);
    }

    //开屏广告地址
    @GET("/app/getAD")
    Observable<ResponseBean<String>> getAD();

    //注销账号
    @GET("/user/cancelAccount")
    Observable<ResponseBean<String>> getOff(@Header("token") String token);
}
