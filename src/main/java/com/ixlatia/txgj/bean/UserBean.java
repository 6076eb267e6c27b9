/*
 * Envelope of code and message around a ResultBean carrying the account fields, its token and a
 * nested UserUsageBean. All classes are setter-filled holders. Ints and longs default to 0, and
 * strings and the usage bean default to null.
 */
package com.ixlatia.txgj.bean;

/**
 * 微信登录返回的用户信息，result 为用户，userUsage 为积分与会员信息
 */
public class UserBean {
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
         * id is a long, matching userId in the score bean.
         */
        private long id;
        /**
         * token is held as a plain string with no expiry or format handling here.
         */
        private String token;
        private String openId;
        private String unionId;
        private String nickName;
        private String avatarUrl;
        private String phone;
        /**
         * platform is an int whose 0 default cannot be told apart from an explicit 0.
         */
        private int platform;
        private String createTime;
        /**
         * Typed as the empty subclass UserUsageBean, so it has exactly ScoreBean.ResultBean's
         * fields and accessors. A UserUsageBean can be passed where a ScoreBean.ResultBean is
         * expected, but not the other way round.
         */
        private UserUsageBean userUsage;

        /**
         * 积分与会员信息（与 ScoreBean.ResultBean 同字段）：ifVip 为 1 表示会员
         */
        public static class UserUsageBean extends ScoreBean.ResultBean {
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getOpenId() {
            return openId;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public String getUnionId() {
            return unionId;
        }

        public void setUnionId(String unionId) {
            this.unionId = unionId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getPlatform() {
            return platform;
        }

        public void setPlatform(int platform) {
            this.platform = platform;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * Null until setUserUsage is called, so check it before reading ifVip or score.
         */
        public UserUsageBean getUserUsage() {
            return userUsage;
        }

        public void setUserUsage(UserUsageBean userUsage) {
            this.userUsage = userUsage;
        }
    }
}
