/*
 * Holds one page of a paged reply, filled by Gson; only list has a setter.
 */
package com.ixlatia.txgj.http;

import java.util.List;

/**
 * 分页数据：list 为当前页数据
 */
public class PageBean<T> {
    private int totalRow;
    private int pageNumber;
    private int pageSize;
    private int totalPage;
    /**
     * Null when the reply has no list or a non-array one was removed, so check before iterating.
     */
    private List<T> list;

    public int getTotalRow() {
        return totalRow;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
