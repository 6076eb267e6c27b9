/*
 * Declares Presenter operations on one record addressed by an int id; the View has callbacks for
 * detail and deletion, but none matching changeState.
 */
package com.ixlatia.txgj.contract;

import com.ixlatia.txgj.base.IView;
import com.ixlatia.txgj.bean.RecordDetailBean;

public interface RecordDetailContract {
    interface View extends IView {
        void returnDetail(RecordDetailBean.ResultBean detail);

        void returnDeleteSuccess();
    }

    interface Presenter {
        void getDetail(int id);

        void deleteRecord(int id);

        void changeState(int id);
    }
}
