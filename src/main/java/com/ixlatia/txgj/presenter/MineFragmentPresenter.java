package com.ixlatia.txgj.presenter;

import com.ixlatia.txgj.base.BasePresenter;
import com.ixlatia.txgj.bean.ScoreBean;
import com.ixlatia.txgj.contract.MineFragmentContract;
import com.ixlatia.txgj.http.ApiService;
import com.ixlatia.txgj.http.BaseObserver;

public class MineFragmentPresenter extends BasePresenter<MineFragmentContract.View> implements MineFragmentContract.Presenter {
    @Override
    public void getScore(String token) {
        // The token comes from the caller, not MainActivity.token. This passes false to
        // BaseObserver where most presenters pass true.
        addSubscribe(create(ApiService.class).getScore(token),
                new BaseObserver<ScoreBean.ResultBean>(getView(), false) {
                    @Override
                    public void onSuccess(ScoreBean.ResultBean bean) {
                        getView().returnScore(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
