/*
 * Declares one token-based score request on the Presenter and the View callback that receives the
 * score result.
 */
package com.ixlatia.txgj.contract;

import com.ixlatia.txgj.base.IView;
import com.ixlatia.txgj.bean.ScoreBean;

public interface  HomeFragmentContract {

    interface View extends IView {
        void returnScore(ScoreBean.ResultBean score);
    }

    interface Presenter {
        void getScore(String token);
    }
}
