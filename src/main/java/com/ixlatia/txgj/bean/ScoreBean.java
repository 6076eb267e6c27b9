/*
 * Envelope of code and message around a ResultBean holding a user's score and membership fields.
 * UserBean.ResultBean.UserUsageBean extends this ResultBean, so any field added or renamed here
 * changes that type too.
 */
package com.ixlatia.txgj.bean;

/**
 * 积分与会员信息（/usage/get）
 */
public class ScoreBean {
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
         * id and userId are longs, unlike the int ids in the record beans.
         */
        private long id;
        private long userId;
        /**
         * score, ifVip and vipType are ints that read 0 when unset, so an unset flag looks the
         * same as an explicit 0.
         */
        private int score;
        private int ifVip;
        private int vipType;
        /**
         * vipStart and vipEnd stay unparsed strings; no comparison with the current time happens
         * here.
         */
        private String vipStart;
        private String vipEnd;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getIfVip() {
            return ifVip;
        }

        public void setIfVip(int ifVip) {
            this.ifVip = ifVip;
        }

        public int getVipType() {
            return vipType;
        }

        public void setVipType(int vipType) {
            this.vipType = vipType;
        }

        public String getVipStart() {
            return vipStart;
        }

        public void setVipStart(String vipStart) {
            this.vipStart = vipStart;
        }

        public String getVipEnd() {
            return vipEnd;
        }

        public void setVipEnd(String vipEnd) {
            this.vipEnd = vipEnd;
        }
    }
}
