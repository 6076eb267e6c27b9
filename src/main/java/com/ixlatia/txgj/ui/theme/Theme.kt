/*
 * Wraps content in MaterialTheme with the library's default light or dark colour scheme, chosen by
 * darkTheme, which follows the system setting by default. Typography and shapes stay at Material
 * defaults.
 */
package com.ixlatia.txgj.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/**
 * Both schemes are built once at file level, so recompositions reuse the same objects instead of
 * creating new ones.
 */
private val LightColors = lightColorScheme()

private val DarkColors = darkColorScheme()

/**
 * 应用主题：Material3 默认配色，随系统深色模式切换
 */
@Composable
fun TxgjTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    MaterialTheme(
        colorScheme = if (darkTheme) DarkColors else LightColors,
        content = content
    )
}
