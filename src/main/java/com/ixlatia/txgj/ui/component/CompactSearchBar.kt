package com.ixlatia.txgj.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ixlatia.txgj.R

/**
 * 紧凑搜索栏
 *
 * @param query 当前搜索内容
 * @param onQueryChange 输入变化回调
 * @param onClose 关闭搜索回调（搜索内容为空时点击清除按钮触发）
 */
@Composable
fun CompactSearchBar(
    query: String,
    onQueryChange: (String) -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(40.dp)
            .background(
                color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.6f),
                shape = RoundedCornerShape(20.dp)
            )
            .padding(start = 12.dp, end = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The search glyph is 16dp and tinted onSurfaceVariant, the same muted tint as the clear
        // icon.
        Icon(
            painter = painterResource(R.drawable.search_24px),
            contentDescription = "搜索",
            modifier = Modifier.size(16.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
        Spacer(modifier = Modifier.width(8.dp))
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.CenterStart
        ) {
            if (query.isEmpty()) {
                Text(
                    text = "搜索功能",
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f)
                )
            }
            BasicTextField(
                value = query,
                onValueChange = onQueryChange,
                singleLine = true,
                textStyle = MaterialTheme.typography.bodyMedium.copy(
                    color = MaterialTheme.colorScheme.onSurface
                ),
                cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                modifier = Modifier.fillMaxWidth()
            )
        }
        // A non-empty query is cleared first; with an empty query the button closes the search.
        IconButton(
            onClick = { if (query.isNotEmpty()) onQueryChange("") else onClose() },
            modifier = Modifier.size(32.dp)
        ) {
            // The clear icon is 2dp smaller than the search icon. Its description names the action
            // for screen readers.
            Icon(
                painter = painterResource(R.drawable.close_24px),
                contentDescription = "清除搜索",
                modifier = Modifier.size(14.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}

/**
 * Together with the next sample, this covers an empty query and a filled one, both with no-op
 * handlers.
 */
@Preview(showBackground = true)
@Composable
fun CompactSearchBarEmptyPreview() {
    CompactSearchBar(
        "",
        {},
        {}
    )
}

@Preview(showBackground = true)
@Composable
fun CompactSearchBarPreview() {
    CompactSearchBar(
        "换底色",
        {},
        {}
    )
}
