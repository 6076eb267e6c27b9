/*
 * Immutable after construction, with no setters; icon is an int drawable id that
 * HomeFunctionAdapter passes to setImageResource.
 */
package com.ixlatia.txgj.bean;

/**
 * 首页的一个功能：名称、图标、简介
 */
public class HomeFunctionBean {
    private String name;
    private int icon;
    private String desc;

    public HomeFunctionBean(String name, int icon, String desc) {
        this.name = name;
        this.icon = icon;
        this.desc = desc;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public String getDesc() {
        return desc;
    }
}
