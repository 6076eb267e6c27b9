/*
 * Renders a near-full-screen dialog for picking a size preset. It has a search field, a row of
 * category chips, and a body that shows either a list of sizes or a custom pixel/DPI form. The
 * caller owns the search query, the selected category and the already-filtered size list, and this
 * code only reports user actions back through callbacks. The custom form is the only part that
 * keeps its own state: three text fields whose values are converted to centimetres before being
 * handed to the caller.
 */
package com.ixlatia.txgj.ui.screen.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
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

/**
 * 更多场景弹窗：搜索、分类导航、尺寸列表或自定义尺寸
 */
@Composable
fun MoreScenariosDialog(
  searchQuery: String,
  onSearchQueryChanged: (String) -> Unit,
  categoryNames: List<String>,
  selectedCategory: String,
  onCategorySelected: (String) -> Unit,
  onCustomSizeSelected: (Int, Int, Double, Double, Int) -> Unit,
  filteredSizes: List<MoreSizeInfo>,
  onSizeSelected: (MoreSizeInfo) -> Unit,
  onDismiss: () -> Unit
) {
  // Turning off usePlatformDefaultWidth lets the Surface's 95% width and 85% height fractions size
  // the dialog instead of the platform's default dialog width.
  Dialog(
    onDismissRequest = onDismiss,
    properties = DialogProperties(usePlatformDefaultWidth = false)
  ) {
    Surface(
      modifier = Modifier.fillMaxWidth(0.95f).fillMaxHeight(0.85f),
      shape = RoundedCornerShape(16.dp),
      color = MaterialTheme.colorScheme.surface
    ) {
      // Arguments are passed by position, so their order must match MoreScenariosDialogContent's
      // parameter list exactly; onCustomSizeSelected comes before filteredSizes.
      MoreScenariosDialogContent(
        searchQuery, onSearchQueryChanged, categoryNames, selectedCategory, onCategorySelected,
        onCustomSizeSelected, filteredSizes, onSizeSelected, onDismiss
      )
    }
  }
}

/**
 * Stateless body of the dialog, stacked top to bottom as header, search field, category chips and
 * a weighted body area. Every value it shows comes from its parameters, so what appears after a
 * chip tap or keystroke depends on the caller feeding updated values back.
 */
@Composable
fun MoreScenariosDialogContent(
  searchQuery: String,
  onSearchQueryChanged: Function1<String, Unit>,
  categoryNames: List<String>,
  selectedCategory: String,
  onCategorySelected: Function1<String, Unit>,
  onCustomSizeSelected: Function5<Int, Int, Double, Double, Int, Unit>,
  filteredSizes: List<MoreSizeInfo>,
  onSizeSelected: Function1<MoreSizeInfo, Unit>,
  onDismiss: Function0<Unit>
) {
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

      // The field is controlled: typed text only shows up once the caller passes the new value
      // back as searchQuery.
      SearchTextField(
        searchQuery,
        onSearchQueryChanged,
        Modifier.fillMaxWidth()
      )

      Spacer(Modifier.height(12.dp))

      // The 3 is only an initial capacity; the list ends up with categoryNames.size + 2 entries.
      // If categoryNames already contains either fixed label, that chip appears twice and both
      // copies show as selected, because selection is matched by string.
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

      // This literal must stay identical to the one added to the chip list above; otherwise the
      // custom chip can be selected but never opens the form.
      if (selectedCategory == "自定义") {
        // weight(1f) gives the body all height left under the header, search field and chips, so
        // the list scrolls inside the dialog instead of overflowing it.
        CustomSizeInput(onCustomSizeSelected, Modifier.weight(1f))
      } else {
        SizesList(filteredSizes, onSizeSelected, Modifier.weight(1f))
      }
    }
}

@Composable
private fun SearchTextField(
  query: String,
  onQueryChanged: (String) -> Unit,
  modifier: Modifier = Modifier
) {
  OutlinedTextField(
    value = query,
    onValueChange = onQueryChanged,
    modifier = modifier,
    singleLine = true,
    placeholder = { Text("搜索尺寸名称") },
    leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
    shape = RoundedCornerShape(12.dp)
  )
}

@Composable
private fun CategoryNavigation(
  categories: List<String>,
  selectedCategory: String,
  onCategorySelected: (String) -> Unit,
  modifier: Modifier = Modifier
) {
  LazyRow(
    modifier = modifier,
    horizontalArrangement = Arrangement.spacedBy(8.dp)
  ) {
    // No explicit key: chips are identified by position.
    items(categories) { category ->
      val selected = selectedCategory == category
      // Keyed on both the callback and the category, so each chip keeps the same click lambda
      // across recompositions and gets a new one only when either input changes.
      val onClick = remember(onCategorySelected, category) { { onCategorySelected(category) } }
      CategoryChip(category, selected, onClick)
    }
  }
}

@Composable
private fun CategoryChip(
  category: String,
  selected: Boolean,
  onClick: () -> Unit
) {
  FilterChip(
    selected = selected,
    onClick = onClick,
    label = { Text(category) }
  )
}

@Composable
private fun SizesList(
  sizes: List<MoreSizeInfo>,
  onSizeSelected: (MoreSizeInfo) -> Unit,
  modifier: Modifier = Modifier
) {
  // With no sizes, the message takes the same weighted modifier so the layout keeps its height,
  // and the early return skips composing the LazyColumn.
  if (sizes.isEmpty()) {
    Text(
      text = "没有找到相关尺寸",
      modifier = modifier.fillMaxWidth().padding(24.dp),
      color = MaterialTheme.colorScheme.onSurfaceVariant
    )
    return
  }
  LazyColumn(modifier = modifier.fillMaxWidth()) {
    // No explicit key: rows are identified by position.
    items(sizes) { item ->
      // Reuses one click lambda across recompositions; rebuilt only when the callback or item
      // changes. It binds one size to the callback so the click handler takes no arguments.
      val onClick = remember(onSizeSelected, item) {
        { onSizeSelected(item) }
      }
      SizeItem(item, onClick)
      // A divider follows every row, including the last one.
      HorizontalDivider()
    }
  }
}

/**
 * 尺寸项：名称、厘米尺寸、像素尺寸
 */
@Composable
private fun SizeItem(
  item: MoreSizeInfo,
  onClick: () -> Unit
) {
  // clickable comes before padding, so the touch and ripple area covers the padded space as well.
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .clickable(onClick = onClick)
      .padding(vertical = 12.dp, horizontal = 4.dp),
    verticalAlignment = Alignment.CenterVertically
  ) {
    // The weighted column takes the free width and pushes the pixel label to the row's end.
    Column(modifier = Modifier.weight(1f)) {
      Text(text = item.name, style = MaterialTheme.typography.bodyLarge, fontWeight = FontWeight.Medium)
      Text(
        text = item.description,
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.onSurfaceVariant
      )
    }
    // For example, widthPx 1080 and heightPx 1920 render as "1080×1920px".
    Text(
      text = "${item.widthPx}×${item.heightPx}px",
      style = MaterialTheme.typography.bodySmall,
      color = MaterialTheme.colorScheme.onSurfaceVariant
    )
  }
}

/**
 * 自定义尺寸输入：像素宽高 + DPI，厘米尺寸按 DPI 换算
 */
@Composable
private fun CustomSizeInput(
  onCustomSizeSelected: (Int, Int, Double, Double, Int) -> Unit,
  modifier: Modifier = Modifier
) {
  // remember keeps these fields across recompositions, but they reset to empty, empty and "300"
  // whenever this form leaves composition, for example after switching to another category and
  // back.
  var widthText by remember { mutableStateOf("") }
  var heightText by remember { mutableStateOf("") }
  var dpiText by remember { mutableStateOf("300") }
  // toIntOrNull returns null for an empty field and for digit strings too large for Int, such as
  // "99999999999", so those cases make the form invalid rather than throwing.
  val width = widthText.toIntOrNull()
  val height = heightText.toIntOrNull()
  val dpi = dpiText.toIntOrNull()
  // Requiring dpi > 0 also keeps the centimetre division below from ever dividing by zero.
  val valid = width != null && width > 0 && height != null && height > 0 && dpi != null && dpi > 0
  Column(
    modifier = modifier.fillMaxWidth(),
    verticalArrangement = Arrangement.spacedBy(12.dp)
  ) {
    OutlinedTextField(
      value = widthText,
      onValueChange = { widthText = it.filter(Char::isDigit) },
      label = { Text("宽度（像素）") },
      singleLine = true,
      keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
      modifier = Modifier.fillMaxWidth()
    )
    OutlinedTextField(
      value = heightText,
      onValueChange = { heightText = it.filter(Char::isDigit) },
      label = { Text("高度（像素）") },
      singleLine = true,
      keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
      modifier = Modifier.fillMaxWidth()
    )
    OutlinedTextField(
      value = dpiText,
      onValueChange = { dpiText = it.filter(Char::isDigit) },
      label = { Text("DPI") },
      singleLine = true,
      keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
      modifier = Modifier.fillMaxWidth()
    )
    if (valid) {
      // 厘米 = 像素 / DPI × 2.54，保留一位小数
      val widthCm = Math.round(width!! * 2.54 / dpi!! * 10) / 10.0
      val heightCm = Math.round(height!! * 2.54 / dpi * 10) / 10.0
      Text(
        text = "${widthCm}×${heightCm}cm",
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.onSurfaceVariant
      )
    }
    // The button is disabled while the input is invalid, and onClick checks valid again before
    // using the non-null assertions.
    Button(
      onClick = {
        if (valid) {
          // The centimetre values repeat the preview formula so that the caller receives exactly
          // what was displayed; change both together. The order is width px, height px, width cm,
          // height cm, dpi.
          onCustomSizeSelected(
            width!!, height!!,
            Math.round(width * 2.54 / dpi!! * 10) / 10.0,
            Math.round(height * 2.54 / dpi * 10) / 10.0,
            dpi
          )
        }
      },
      enabled = valid,
      modifier = Modifier.fillMaxWidth()
    ) {
      Text("确定")
    }
  }
}
