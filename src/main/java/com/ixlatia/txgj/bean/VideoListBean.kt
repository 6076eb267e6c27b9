/*
 * A list of video items that keeps all of ArrayList's behavior; each override only delegates to
 * the superclass, so it acts as a plain ArrayList typed to VideoListBeanItem.
 */
package com.ixlatia.txgj.bean

class VideoListBean : ArrayList<VideoListBeanItem>(){
    override fun contains(element: VideoListBeanItem): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: VideoListBeanItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: VideoListBeanItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: VideoListBeanItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): VideoListBeanItem {
        return super.removeAt(index)
    }
}
