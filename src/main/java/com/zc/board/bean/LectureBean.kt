/*
 * Declares a concrete list type for LectureBeanItem entries. Every override only calls the
 * ArrayList implementation, so the list behaves like a plain ArrayList.
 */
package com.zc.board.bean

class LectureBean : ArrayList<LectureBeanItem>(){
    override fun contains(element: LectureBeanItem): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: LectureBeanItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: LectureBeanItem): Int {
        return super.lastIndexOf(element)
    }

    /**
     * Matching uses data-class equality, so this removes the first item whose fields all match,
     * not necessarily the same instance.
     */
    override fun remove(element: LectureBeanItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): LectureBeanItem {
        return super.removeAt(index)
    }
}
