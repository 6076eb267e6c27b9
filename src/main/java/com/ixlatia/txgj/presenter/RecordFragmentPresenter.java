/*
 * Loads one page of the record list for the given token and page number and passes the RecordBean
 * result to the view.
 */
package com.ixlatia.txgj.presenter;

import com.ixlatia.txgj.base.BasePresenter;
import com.ixlatia.txgj.bean.RecordBean;
import com.ixlatia.txgj.contract.RecordFragmentContract;
import com.ixlatia.txgj.http.ApiService;
import com.ixlatia.txgj.http.BaseObserver;

public class RecordFragmentPresenter extends BasePresenter<RecordFragmentContract.View> implements RecordFragmentContract.Presenter {
    @Override
    public void getRecordList(String token, int page) {
        // BaseObserver is given false here, like the score presenters.
        addSubscribe(create(ApiService.class).getRecordList(token, page),
                new BaseObserver<RecordBean.ResultBean>(getView(), false) {
                    @Override
                    public void onSuccess(RecordBean.ResultBean bean) {
                        getView().returnRecordList(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the other presenters here, errors skip BaseObserver's default
                        // handling and call the view's error() instead.
                        getView().error();
                    }
                });
    }
}
