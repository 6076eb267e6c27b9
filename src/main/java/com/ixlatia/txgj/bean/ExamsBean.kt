/*
 * A list of ExamsBeanItem entries; remove_2 removes by index and returns the removed item.
 */
package com.ixlatia.txgj.bean

import java.util.ArrayList

class ExamsBean : ArrayList<ExamsBeanItem>(){
    override fun remove(element: ExamsBeanItem): Boolean {
        return super.remove(element)
    }

    fun remove_2(index: Int): ExamsBeanItem {
        return removeAt(index)
    }

}
