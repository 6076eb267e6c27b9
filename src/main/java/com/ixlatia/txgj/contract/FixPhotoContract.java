/*
 * Declares View callbacks and Presenter requests for a picture operation; getRecordInfo takes a
 * path and picture name, and the View gets a name with record id, or an upload result.
 */
package com.ixlatia.txgj.contract;

import com.ixlatia.txgj.base.IView;
import com.ixlatia.txgj.bean.UploadFunctionBean;

public interface FixPhotoContract {
    interface View extends IView {
        void returnSuccess(UploadFunctionBean.ResultBean resultBean);

        void returnRecordInfo(String picName, String recordId);
    }

    interface Presenter {
        void getFixPhoto(String picName, String recordId);

        void getRecordInfo(String path, String picName);
    }
}
