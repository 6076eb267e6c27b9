/*
 * Response of a processing-task submission: code and message around a result holding one int,
 * queue.
 */
package com.ixlatia.txgj.bean;

/**
 * 图片处理任务提交结果：queue 为当前排队人数
 */
public class UploadFunctionBean {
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
         * Reads 0 when absent, and getResult() is null until set, so check both before showing a
         * queue count.
         */
        private int queue;

        public int getQueue() {
            return queue;
        }

        public void setQueue(int queue) {
            this.queue = queue;
        }
    }
}
