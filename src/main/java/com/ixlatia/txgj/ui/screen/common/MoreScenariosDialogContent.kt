package com.ixlatia.txgj.ui.screen.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.ixlatia.txgj.data.model.common.MoreSizeInfo

internal class MoreScenariosDialogContent(
  private val searchQuery: String,
  private val onSearchQueryChanged: Function1<String, Unit>,
  private val categoryNames: List<String>,
  private val selectedCategory: String,
  private val onCategorySelected: Function1<String, Unit>,
  private val onCustomSizeSelected: Function5<Int, Int, Double, Double, Int, Unit>,
  private val filteredSizes: List<MoreSizeInfo>,
  private val onSizeSelected: Function1<MoreSizeInfo, Unit>,
  private val onDismiss: Function0<Unit>
) {
  @Composable
  public operator fun invoke() {
    Column(
      modifier = Modifier.fillMaxSize().padding(16.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
      ) {
        Text(text = "更多场景", fontWeight = FontWeight.Bold,
            style=MaterialTheme.typography.headlineSmall)
        IconButton(content={ Icon(Icons.Default.Close, contentDescription = null) },
            onClick=onDismiss)
      }

      Spacer(Modifier.height(4.dp))

      SearchTextField(
        searchQuery,
        onSearchQueryChanged,
        Modifier.fillMaxWidth()
      )

      Spacer(Modifier.height(12.dp))

      // The first literal always leads the caller's names and the second always trails them, so a
      // name equal to either shows as a duplicate chip.
      CategoryNavigation(
        buildList(3) {
          add("热门")
          addAll(categoryNames)
          add("自定义")
        },
        selectedCategory,
        onCategorySelected,
        Modifier.fillMaxWidth()
      )

      Spacer(Modifier.height(12.dp))

      // This must exactly match the literal appended last to the chips. When it matches,
      // filteredSizes is ignored and the custom input is shown.
      if (selectedCategory == "自定义") {
        // The weight gives the lower pane whatever height the header, search field and chips leave
        // free.
        CustomSizeInput(onCustomSizeSelected, Modifier.weight(1f))
      } else {
        SizesList(filteredSizes, onSizeSelected, Modifier.weight(1f))
      }
    }
  }
}
