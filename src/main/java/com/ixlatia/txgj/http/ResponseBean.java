/*
 * Outer envelope that Gson fills for every ApiService reply. BaseObserver reads isSuccess, getData
 * and getMessage from it.
 */
package com.ixlatia.txgj.http;

import com.google.gson.annotations.SerializedName;

/**
 * 接口返回的外层数据：code（或 status）为 0 / 200 表示成功，data 为数据（服务端字段名 result）
 */
public class ResponseBean<T> {
    private int code;
    private int status;
    @SerializedName(value = "message", alternate = {"msg"})
    private String message;
    @SerializedName(value = "data", alternate = {"result"})
    private T data;

    public int getCode() {
        // code wins whenever it is non-zero. So {code:0,status:500} reports 500, while a reply
        // with neither field reports 0.
        return code != 0 ? code : status;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        int c = getCode();
        // A reply carrying neither code nor status therefore counts as success.
        return c == 0 || c == 200;
    }
}
