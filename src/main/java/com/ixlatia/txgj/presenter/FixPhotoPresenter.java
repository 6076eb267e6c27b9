/*
 * Sends the getFixPhoto picture request and the history-entry request for one screen. Each call is
 * registered through addSubscribe with a BaseObserver that forwards success to
 * FixPhotoContract.View. The picture call goes through create2 and the record call through create,
 * and both send MainActivity.token.
 */
package com.ixlatia.txgj.presenter;

import com.ixlatia.txgj.base.BasePresenter;
import com.ixlatia.txgj.bean.UploadFunctionBean;
import com.ixlatia.txgj.contract.FixPhotoContract;
import com.ixlatia.txgj.http.ApiService;
import com.ixlatia.txgj.http.BaseObserver;
import com.ixlatia.txgj.ui.MainActivity;

public class FixPhotoPresenter extends BasePresenter<FixPhotoContract.View> implements FixPhotoContract.Presenter {
    @Override
    public void getFixPhoto(String picName, String recordId) {
        // MainActivity.token goes first, then picName and recordId.
        // The call uses create2, like the other picture-processing calls.
        addSubscribe(create2(ApiService.class).getFixPhoto(MainActivity.token, picName, recordId),
                new BaseObserver<UploadFunctionBean.ResultBean>(getView(), true) {
                    @Override
                    public void onSuccess(UploadFunctionBean.ResultBean resultBean) {
                        // The whole ResultBean is handed on unchanged, and the view reads its
                        // fields.
                        getView().returnSuccess(resultBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go only to BaseObserver's default handling. The view has no error
                        // callback here.
                        super.onError(e);
                    }
                });
    }

    @Override
    public void getRecordInfo(String path, String picName) {
        // Type "11" tags this screen's entries in addRecord. picName is returned to the view with
        // the reply.
        addSubscribe(create(ApiService.class).addRecord(MainActivity.token, "11", path, picName),
                new BaseObserver<String>(getView(), true) {
                    @Override
                    public void onSuccess(String recordId) {
                        // The server's reply arrives as a plain String record id.
                        getView().returnRecordInfo(picName, recordId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
