/*
 * Declares View callbacks and Presenter requests for a picture operation that shares the
 * record-info step with the other picture contracts.
 */
package com.ixlatia.txgj.contract;

import com.ixlatia.txgj.base.IView;
import com.ixlatia.txgj.bean.UploadFunctionBean;

public interface MattingContract {
    interface View extends IView {
        void returnSuccess(UploadFunctionBean.ResultBean resultBean);

        void returnRecordInfo(String picName, String recordId);
    }

    interface Presenter {
        void getMatting(String picName, String recordId);

        /**
         * Overload that adds a color string to the same picture name and record id.
         */
        void getMatting(String picName, String recordId, String color);

        void getRecordInfo(String path, String picName);
    }
}
