/*
 * Gives a list of TodayCourseBeanItem its own class. Each override only calls the ArrayList
 * implementation, so lookup, removal and indexing work just as they do in ArrayList.
 */
package com.ixlatia.txgj.bean

class TodayCourseBean : ArrayList<TodayCourseBeanItem>(){
    override fun contains(element: TodayCourseBeanItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: TodayCourseBeanItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: TodayCourseBeanItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: TodayCourseBeanItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): TodayCourseBeanItem {
        return super.removeAt(index)
    }
}
