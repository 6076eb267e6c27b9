/*
 * One category of photo sizes with its list of items. Every field starts null and is set through
 * setters, and nothing here validates or parses the values.
 */
package com.ixlatia.txgj.bean;

import java.util.List;

/**
 * assets/photo.json 中的一类证件照尺寸：category 为分类名，items 为该类下的尺寸
 */
public class PhotoBean {
    private String category;
    private List<ItemsBean> items;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * 一种尺寸：pixel 为像素尺寸 "宽*高"，print 为冲印尺寸 "宽*高"（厘米）
     */
    public static class ItemsBean {
        private String name;
        /**
         * pixel and print stay raw strings, so a caller needing numbers has to split and parse
         * them; either may be null.
         */
        private String pixel;
        private String print;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPixel() {
            return pixel;
        }

        public void setPixel(String pixel) {
            this.pixel = pixel;
        }

        public String getPrint() {
            return print;
        }

        public void setPrint(String print) {
            this.print = print;
        }
    }
}
