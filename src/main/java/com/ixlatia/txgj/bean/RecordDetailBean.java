/*
 * Detail response for one usage record: a code and message envelope around a ResultBean of plain
 * fields. Unlike RecordBean.ResultBean.ListBean, it carries imgUrl and afterImgUrl beside img and
 * afterImg and has no productId or queue. Fields are filled through setters; ints default to 0 and
 * strings to null, so result and any field may be unset.
 */
package com.ixlatia.txgj.bean;

/**
 * 使用记录详情：imgUrl 原图，afterImgUrl 处理后的图片
 */
public class RecordDetailBean {
    private int code;
    private String message;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static nested, so the fields can be set without an enclosing RecordDetailBean; getResult()
     * on the outer bean is null until setResult is called.
     */
    public static class ResultBean {
        private int id;
        private String img;
        /**
         * img and imgUrl, like afterImg and afterImgUrl, are independent fields; neither is
         * computed from the other or from domain here.
         */
        private String imgUrl;
        private String afterImg;
        private String afterImgUrl;
        private String domain;
        /**
         * createTime and completionTime stay unparsed strings and can be null.
         */
        private String createTime;
        private String completionTime;
        /**
         * status is a plain int beside statusMsg; the two are never checked against each other.
         */
        private int status;
        private String statusMsg;
        /**
         * usageTime and usageTimeStr are likewise set separately, so they can disagree.
         */
        private int usageTime;
        private String usageTimeStr;
        private String productDes;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getAfterImg() {
            return afterImg;
        }

        public void setAfterImg(String afterImg) {
            this.afterImg = afterImg;
        }

        public String getAfterImgUrl() {
            return afterImgUrl;
        }

        public void setAfterImgUrl(String afterImgUrl) {
            this.afterImgUrl = afterImgUrl;
        }

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCompletionTime() {
            return completionTime;
        }

        public void setCompletionTime(String completionTime) {
            this.completionTime = completionTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatusMsg() {
            return statusMsg;
        }

        public void setStatusMsg(String statusMsg) {
            this.statusMsg = statusMsg;
        }

        public int getUsageTime() {
            return usageTime;
        }

        public void setUsageTime(int usageTime) {
            this.usageTime = usageTime;
        }

        public String getUsageTimeStr() {
            return usageTimeStr;
        }

        public void setUsageTimeStr(String usageTimeStr) {
            this.usageTimeStr = usageTimeStr;
        }

        public String getProductDes() {
            return productDes;
        }

        public void setProductDes(String productDes) {
            this.productDes = productDes;
        }
    }
}
