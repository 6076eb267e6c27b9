/*
 * Gives a mutable ArrayList of NoticUrgentItem its own type name; every override below only calls
 * super, so lookups and removals match items by NoticUrgentItem's data-class equals.
 */
package com.ixlatia.txgj.bean

class NoticUrgentBean :ArrayList<NoticUrgentItem>() {
    override fun contains(element: NoticUrgentItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: NoticUrgentItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: NoticUrgentItem): Int {
        return super.lastIndexOf(element)
    }


    override fun remove(element: NoticUrgentItem): Boolean {
        return super.remove(element)
    }

    /**
     * Throws IndexOutOfBoundsException when index is outside 0 until size.
     */
    override fun removeAt(index: Int): NoticUrgentItem {
        return super.removeAt(index)
    }

}
