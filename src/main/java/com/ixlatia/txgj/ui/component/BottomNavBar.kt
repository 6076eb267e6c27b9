/*
 * Draws the bottom bar with one item per Tab entry and marks the item equal to currentTab. Taps
 * are only reported through onTabSelected, so the caller must pass the new tab back in for the
 * highlight to move. Labels and icons come from the private extensions below.
 */
package com.ixlatia.txgj.ui.component

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * 底部导航栏：首页 / 记录 / 我的
 *
 * @param currentTab 当前选中的Tab
 * @param onTabSelected 点击Tab回调
 */
@Composable
fun BottomNavBar(
    currentTab: Tab,
    onTabSelected: (Tab) -> Unit
) {
    NavigationBar(containerColor = MaterialTheme.colorScheme.surface) {
        // Items follow the declaration order of Tab.entries, so reordering the enum reorders the
        // bar.
        Tab.entries.forEach { tab ->
            NavigationBarItem(
                selected = currentTab == tab,
                onClick = { onTabSelected(tab) },
                icon = { Icon(imageVector = tab.icon(), contentDescription = tab.label()) },
                label = { Text(text = tab.label()) }
            )
        }
    }
}

/**
 * Both when expressions list every entry with no else. A new Tab entry will not compile until it
 * gets a label and an icon here.
 */
private fun Tab.label(): String = when (this) {
    Tab.Home -> "首页"
    Tab.Record -> "记录"
    Tab.Mine -> "我的"
}

/**
 * Silences the deprecation warning on Icons.Filled.List.
 */
@Suppress("DEPRECATION")
private fun Tab.icon(): ImageVector = when (this) {
    Tab.Home -> Icons.Filled.Home
    Tab.Record -> Icons.Filled.List
    Tab.Mine -> Icons.Filled.Person
}
