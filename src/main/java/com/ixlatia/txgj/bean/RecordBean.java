/*
 * Paged list response for usage records: a code and message envelope around ResultBean, which
 * carries the paging counters and the ListBean rows. Every class is a plain holder with a
 * no-argument constructor and a getter and setter per field, so it can be filled one field at a
 * time. int fields read 0 and String or List fields read null until set, so a missing count and a
 * real zero look the same.
 */
package com.ixlatia.txgj.bean;

import java.util.List;

/**
 * 使用记录列表（分页）
 */
public class RecordBean {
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

    public static class ResultBean {
        /**
         * The four paging counters are separate ints; nothing here checks that pageNumber stays
         * within totalPage or that the list size matches pageSize.
         */
        private int totalRow;
        private int pageNumber;
        private int pageSize;
        private int totalPage;
        /**
         * Null until set, so callers iterating it must handle null as well as empty.
         */
        private List<ListBean> list;

        /**
         * 一条使用记录：status 为 1 表示排队中
         */
        public static class ListBean {
            /**
             * id and productId are ints, so values beyond Integer.MAX_VALUE cannot be held.
             */
            private int id;
            private int productId;
            /**
             * img, afterImg and domain are three separate strings; no method here combines them
             * into a full address, so any joining happens in the caller.
             */
            private String img;
            private String afterImg;
            private String domain;
            /**
             * createTime and completionTime stay unparsed strings, and either may be null if it
             * was never set.
             */
            private String createTime;
            private String completionTime;
            /**
             * status is a bare int with statusMsg kept beside it; the two are set independently
             * and nothing keeps them in step.
             */
            private int status;
            private String statusMsg;
            /**
             * queue reads 0 both when set to 0 and when never set.
             */
            private int queue;
            /**
             * usageTime is an int and usageTimeStr a separate string; neither is derived from the
             * other here.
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

            public int getProductId() {
                return productId;
            }

            public void setProductId(int productId) {
                this.productId = productId;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getAfterImg() {
                return afterImg;
            }

            public void setAfterImg(String afterImg) {
                this.afterImg = afterImg;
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

            public int getQueue() {
                return queue;
            }

            public void setQueue(int queue) {
                this.queue = queue;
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

        public int getTotalRow() {
            return totalRow;
        }

        public void setTotalRow(int totalRow) {
            this.totalRow = totalRow;
        }

        public int getPageNumber() {
            return pageNumber;
        }

        public void setPageNumber(int pageNumber) {
            this.pageNumber = pageNumber;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }
    }
}
