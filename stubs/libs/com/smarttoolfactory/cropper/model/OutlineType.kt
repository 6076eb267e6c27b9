/*
 * Stand-in for the SmartToolFactory Compose cropper (com.smarttoolfactory.cropper, not served):
 * a small working replacement with only the members this project calls.
 */
package com.smarttoolfactory.cropper.model

/** 裁剪框外形的种类。 */
enum class OutlineType {
    Rect, RoundedRect, CutCorner, Oval, Polygon, Custom, ImageMask
}
