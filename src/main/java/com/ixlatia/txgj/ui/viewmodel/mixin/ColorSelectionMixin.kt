/*
 * Keeps a colour choice in a state flow that the implementing class supplies, and changes it only
 * through updateColorSelectionState. Each setter copies the current ColorSelectionState into a new
 * value. Preset keys map to a type number and a hex string. Custom colours keep the string passed
 * in.
 */
package com.ixlatia.txgj.ui.viewmodel.mixin

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * 颜色选择 Mixin
 *
 * 提供颜色选择功能的通用实现，可被各个 ViewModel 组合使用
 * 支持预设颜色、自定义颜色、渐变色等功能
 */
interface ColorSelectionMixin {

    /**
     * 颜色选择状态数据类
     */
    data class ColorSelectionState(
        val colorType: Int = 0,
        val selectedColorKey: String = "transparent",
        val selectedColor: String = "#000000",
        val isShowColorPickerDialog: Boolean = false
    )

    /**
     * 获取颜色选择状态流，由实现类提供
     */
    val colorSelectionStateFlow: MutableStateFlow<ColorSelectionState>

    /**
     * 选择预设颜色
     *
     * @param colorKey 颜色键（transparent/white/black/green/blue/red/custom）
     */
    fun selectColor(colorKey: String) {
        /**
         * Black and white share type 1, and green and blue share type 2; "transparent" and any
         * unknown key fall to type 0.
         */
        val colorType = when (colorKey) {
            "black" -> 1
            "white" -> 1
            "green" -> 2
            "blue" -> 2
            "red" -> 3
            "custom" -> 4
            else -> 0
        }
        /**
         * "custom" keeps the colour already stored, so after setCustomColor("#FF0000") it stays
         * "#FF0000"; "transparent" stores the word itself, and an unknown key such as "pink" gives
         * "#000000".
         */
        val color = when (colorKey) {
            "black" -> "#000000"
            "white" -> "#FFFFFF"
            "green" -> "#4CAF50"
            "blue" -> "#1976D2"
            "red" -> "#F44336"
            "custom" -> colorSelectionStateFlow.value.selectedColor
            "transparent" -> "transparent"
            else -> "#000000"
        }

        /**
         * Key, type and colour go into one copy, so the flow never shows a new key with an old
         * colour.
         */
        updateColorSelectionState {
            copy(
                colorType = colorType,
                selectedColorKey = colorKey,
                selectedColor = color
            )
        }
    }

    /**
     * 显示颜色选择器对话框
     */
    fun showColorPickerDialog() {
        updateColorSelectionState { copy(isShowColorPickerDialog = true) }
    }

    /**
     * 隐藏颜色选择器对话框
     */
    fun hideColorPickerDialog() {
        updateColorSelectionState { copy(isShowColorPickerDialog = false) }
    }

    /**
     * 设置自定义颜色
     *
     * @param color 颜色值（如 "#FF0000"）
     */
    fun setCustomColor(color: String) {
        // Uses the same type 4 and "custom" key as selectColor, so a later selectColor("custom")
        // reads this colour back.
        updateColorSelectionState {
            copy(
                colorType = 4,
                selectedColorKey = "custom",
                selectedColor = color,
            )
        }
    }

    /**
     * 处理渐变色逻辑
     *
     * @param selectedColor 选中的颜色字符串
     * @return 处理后的颜色字符串
     */
    fun processGradientColor(selectedColor: String): String {
        // 检查是否为渐变色（以#开头的，视为纯色）
        return if (selectedColor.startsWith("#")) {
            // 纯色
            selectedColor
        } else {
            // 渐变色（这里可以扩展处理逻辑）
            selectedColor
        }
    }

    /**
     * 更新颜色选择状态
     *
     * @param update 状态更新函数
     */
    fun updateColorSelectionState(update: ColorSelectionState.() -> ColorSelectionState) {
        // Reads the current value, runs the lambda with it as receiver and assigns the result back
        // to the flow.
        colorSelectionStateFlow.value = colorSelectionStateFlow.value.update()
    }

    /**
     * 获取当前选中的颜色
     *
     * @return 当前选中的颜色字符串
     */
    fun getCurrentSelectedColor(): String {
        return colorSelectionStateFlow.value.selectedColor
    }
}
