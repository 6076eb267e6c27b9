/*
 * Response envelope for an Alipay order, with code and message at the top and orderStr and orderId
 * inside result. All fields start null or 0 and are filled through setters. result stays null
 * until set, so read getResult() with a null check.
 */
package com.ixlatia.txgj.bean;

/**
 * 支付宝下单结果：orderStr 为支付参数，orderId 为订单号
 */
public class AliPayBean {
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
     * Static nested, so it can be created without an AliPayBean instance.
     */
    public static class ResultBean {
        private String orderStr;
        private String orderId;

        public String getOrderStr() {
            return orderStr;
        }

        public void setOrderStr(String orderStr) {
            this.orderStr = orderStr;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }
}
