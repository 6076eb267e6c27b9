/*
 * Concrete ArrayList of FaceTokenBean items that adds no members or behavior of its own.
 */
package com.ixlatia.txgj.bean

class WhiteListBean : ArrayList<FaceTokenBean>()
