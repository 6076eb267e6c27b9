/*
 * Maps numeric product ids to display labels. The ids are not contiguous: 0 to 4, then 11, 12 and
 * 21.
 */
package com.ixlatia.txgj.constants;

public enum ProductIdEnum {
    OTHER(0, "其它"),
    MATTING_PORTRAIT(1, "人像抠图"),
    MATTING_COMMON(2, "通用抠图"),
    HDS(3, "换底色"),
    HBJ(4, "换背景图"),
    ENHANCE_PORTRAIT(11, "修复画质"),
    ENHANCE_COMMON(12, "修复画质（通用）"),
    SKIN_RETOUCHING(21, "人像美颜");

    private final int id;
    private final String des;

    ProductIdEnum(int id, String des) {
        this.id = id;
        this.des = des;
    }

    public int getId() {
        return id;
    }

    public String getDes() {
        return des;
    }

    /**
     * Linear scan over every constant. An unknown id such as 5 returns an empty string, not null.
     */
    public static String getDesById(int id) {
        for (ProductIdEnum pie : values()) {
            if (pie.getId() == id) {
                return pie.getDes();
            }
        }
        return "";
    }
}
