/*
 * Gives a mutable ArrayList of NoticeBeanItem its own type; each override just calls super, so the
 * behaviour stays ArrayList's, and items are matched with NoticeBeanItem's equals.
 */
package com.ixlatia.txgj.bean

class NoticeBean :ArrayList<NoticeBeanItem>() {
    override fun contains(element: NoticeBeanItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: NoticeBeanItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: NoticeBeanItem): Int {
        return super.lastIndexOf(element)
    }


    override fun remove(element: NoticeBeanItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): NoticeBeanItem {
        return super.removeAt(index)
    }

}
