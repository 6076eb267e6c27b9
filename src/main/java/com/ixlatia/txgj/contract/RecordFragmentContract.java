/*
 * Declares a paged record list request taking a token and page number; the View gets either the
 * list data or an error callback.
 */
package com.ixlatia.txgj.contract;

import com.ixlatia.txgj.base.IView;
import com.ixlatia.txgj.bean.RecordBean;

public interface RecordFragmentContract {

    interface View extends IView {
        void returnRecordList(RecordBean.ResultBean data);

        /**
         * Takes no arguments, so no failure detail reaches the View.
         */
        void error();
    }

    interface Presenter {
        void getRecordList(String token, int page);
    }
}
