package com.ixlatia.txgj.ui.screen.common

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Renders the category chip at one list index.
 */
internal class CategoryNavigationItemContent(
  private val items: List<String>,
  private val selectedCategory: String,
  private val onCategorySelected: Function1<String, Unit>
) {
  @Composable
  public operator fun invoke(scope: LazyItemScope, index: Int) {
    val category = items[index]
    // The selected state is exact string equality, so a category differing only in case or spacing
    // shows as unselected.
    val selected = selectedCategory == category
    // Keyed on the callback and the category, so the click lambda is not rebuilt on every
    // recomposition.
    val onClick = remember(onCategorySelected, category) { { onCategorySelected(category) } }
    CategoryChip(category, selected, onClick)
  }
}
