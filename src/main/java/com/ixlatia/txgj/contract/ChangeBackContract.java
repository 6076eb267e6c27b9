/*
 * Pairs the view and presenter for the background-change screen. The presenter starts a change or
 * loads a saved record by id. The view receives the upload result bean or the original and target
 * image paths.
 */
package com.ixlatia.txgj.contract;

import com.ixlatia.txgj.base.IView;
import com.ixlatia.txgj.bean.UploadFunctionBean;

public interface ChangeBackContract {
    interface View extends IView {
        void returnSuccess(UploadFunctionBean.ResultBean resultBean);

        void returnRecordInfo(String originPath, String targetPath);
    }

    interface Presenter {
        void getChangeBack(String userId, String imgId);

        void getRecordInfo(String userId, String recordId);

        /**
         * Overload that also passes a background id alongside the image id.
         */
        void getChangeBack(String userId, String iamgeId, String backgroundId);
    }
}
