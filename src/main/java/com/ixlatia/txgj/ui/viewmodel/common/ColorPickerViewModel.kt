/*
 * Holds the state of a color picker screen, where each channel setter clamps its input to 0..255
 * and rebuilds the hex string from that value and the two stored channels. setColor goes the other
 * way, parsing a color string into all four channels, and preset picks go through it.
 */
package com.ixlatia.txgj.ui.viewmodel.common

import android.graphics.Color
import com.ixlatia.txgj.ui.viewmodel.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ColorPickerViewModel @Inject constructor() : BaseViewModel<ColorPickerViewModel.ColorPickerUiState>() {

    data class ColorPickerUiState(
        val selectedColor: String = "#FFFFFF",
        val red: Int = 255,
        val green: Int = 255,
        val blue: Int = 255,
        val alpha: Int = 255
    )

    override fun initialState() = ColorPickerUiState()

    /**
     * 设置红色值
     */
    fun setRed(red: Int) {
        updateState {
            val clampedRed = red.coerceIn(0, 255)
            // Formats three uppercase two-digit hex fields with no alpha; for example setRed(300)
            // with green 0 and blue 128 clamps to 255 and yields #FF0080.
            val colorString = String.format("#%02X%02X%02X", clampedRed, it.green, it.blue)
            it.copy(
                red = clampedRed,
                selectedColor = colorString
            )
        }
    }

    /**
     * 设置绿色值
     */
    fun setGreen(green: Int) {
        updateState {
            val clampedGreen = green.coerceIn(0, 255)
            val colorString = String.format("#%02X%02X%02X", it.red, clampedGreen, it.blue)
            it.copy(
                green = clampedGreen,
                selectedColor = colorString
            )
        }
    }

    /**
     * 设置蓝色值
     */
    fun setBlue(blue: Int) {
        updateState {
            val clampedBlue = blue.coerceIn(0, 255)
            val colorString = String.format("#%02X%02X%02X", it.red, it.green, clampedBlue)
            it.copy(
                blue = clampedBlue,
                selectedColor = colorString
            )
        }
    }

    /**
     * 设置透明度
     */
    fun setAlpha(alpha: Int) {
        updateState {
            it.copy(alpha = alpha.coerceIn(0, 255))
        }
    }

    /**
     * 设置颜色并更新RGBA值（解析失败时重置为白色）
     */
    fun setColor(color: String) {
        try {
            // parseColor accepts #RRGGBB and #AARRGGBB, so #80FF0000 gives alpha 128, red 255,
            // green 0 and blue 0, while a six-digit form gives alpha 255.
            val colorInt = Color.parseColor(color)
            val red = Color.red(colorInt)
            val green = Color.green(colorInt)
            val blue = Color.blue(colorInt)
            val alpha = Color.alpha(colorInt)

            updateState {
                // The input string is stored as given, so selectedColor may hold an eight-digit or
                // lowercase form that the channel setters never produce.
                it.copy(
                    selectedColor = color,
                    red = red,
                    green = green,
                    blue = blue,
                    alpha = alpha
                )
            }
        } catch (e: Exception) {
            // An unparseable string makes parseColor throw, and the state returns to the same
            // opaque white as initialState.
            updateState {
                it.copy(
                    selectedColor = "#FFFFFF",
                    red = 255,
                    green = 255,
                    blue = 255,
                    alpha = 255
                )
            }
        }
    }

    fun setPresetColor(color: String) {
        setColor(color)
    }

    fun onBackClicked() {
        navigateBack()
    }

    fun confirmColorSelection() {
        navigateBack()
    }
}
