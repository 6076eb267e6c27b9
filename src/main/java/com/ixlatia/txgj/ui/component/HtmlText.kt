/*
 * Renders an HTML string as Compose text in three cached stages: regular expressions rewrite
 * inline style attributes into simple tags such as font, b and big, Android's Html parser turns
 * the result into a Spanned, and the Spanned's spans become SpanStyle ranges on an
 * AnnotatedString. Each stage is wrapped in remember, keyed on the previous stage's output, so
 * recomposing with the same html, color and fontSize reruns none of them. Span types without a
 * mapping here are dropped, and some parser spans have their color read by reflection.
 */
package com.ixlatia.txgj.ui.component

import android.graphics.Typeface
import android.text.Html
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.text.style.UnderlineSpan

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

import kotlin.text.Regex
import kotlin.text.RegexOption

@Composable
fun HtmlText(
    html: String,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.onSurface,
    fontSize: TextUnit = 14.sp
) {
    // 使用最完整的HTML预处理
    val preprocessedHtml = remember(html) {
        // Runs only when html changes; the debug printing inside it therefore happens once per
        // distinct input, not on every recomposition.
        preprocessHtmlCompletely(html)
    }

    val spanned = remember(preprocessedHtml) {
        // Compact mode separates block elements with a single newline, so the br tags inserted
        // during preprocessing are what produce the extra blank lines between paragraphs and after
        // lists.
        Html.fromHtml(preprocessedHtml, Html.FROM_HTML_MODE_COMPACT)
    }

    // color and fontSize are keys because relative font sizes are computed from fontSize during
    // the conversion, so a new size must rebuild the string.
    val annotatedString = remember(spanned, color, fontSize) {
        spannedToAnnotatedString(spanned, color, fontSize)
    }

    // The whole text gets a line height of 1.4 times the font size, for example 14.sp gives
    // 19.6.sp, while span-level sizes from the conversion override only the font size of their
    // ranges.
    Text(
        text = annotatedString,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        lineHeight = fontSize * 1.4f
    )
}

// Spanned 到 AnnotatedString 转换
private fun spannedToAnnotatedString(spanned: Spanned, defaultColor: Color, fontSize: TextUnit): AnnotatedString {
    return buildAnnotatedString {
        // The plain text goes in first so every span offset taken from the Spanned indexes the
        // same characters in the builder.
        append(spanned.toString())

        // Asking for Any returns every span attached to the text, including types the when below
        // does not handle.
        val spans = spanned.getSpans(0, spanned.length, Any::class.java)
        for (span in spans) {
            val start = spanned.getSpanStart(span)
            val end = spanned.getSpanEnd(span)

            // Empty ranges and offsets outside the appended text are skipped; length here is the
            // builder's length, which equals the Spanned's length.
            if (start < end && start >= 0 && end <= length) {
                // Each span is converted inside its own try, so an exception from one span is
                // printed and skipped without stopping the rest.
                try {
                    when (span) {
                        is StyleSpan -> {
                            // Any other style value, such as Typeface.NORMAL, adds no style.
                            when (span.style) {
                                Typeface.BOLD -> addStyle(
                                    SpanStyle(fontWeight = FontWeight.Bold),
                                    start, end
                                )
                                Typeface.ITALIC -> addStyle(
                                    SpanStyle(fontStyle = FontStyle.Italic),
                                    start, end
                                )
                                Typeface.BOLD_ITALIC -> addStyle(
                                    SpanStyle(
                                        fontWeight = FontWeight.Bold,
                                        fontStyle = FontStyle.Italic
                                    ), start, end
                                )
                            }
                        }

                        is ForegroundColorSpan -> {
                            addStyle(
                                SpanStyle(color = Color(span.foregroundColor)),
                                start, end
                            )
                        }

                        is BackgroundColorSpan -> {
                            addStyle(
                                SpanStyle(background = Color(span.backgroundColor)),
                                start, end
                            )
                        }

                        is UnderlineSpan -> {
                            addStyle(
                                SpanStyle(textDecoration = TextDecoration.Underline),
                                start, end
                            )
                        }

                        is StrikethroughSpan -> {
                            addStyle(
                                SpanStyle(textDecoration = TextDecoration.LineThrough),
                                start, end
                            )
                        }

                        is TypefaceSpan -> {
                            // Only these three family names are mapped; any other family string
                            // leaves the range in the default font.
                            when (span.family) {
                                "serif" -> addStyle(
                                    SpanStyle(fontFamily = FontFamily.Serif),
                                    start, end
                                )

                                "sans-serif" -> addStyle(
                                    SpanStyle(fontFamily = FontFamily.SansSerif),
                                    start, end
                                )

                                "monospace" -> addStyle(
                                    SpanStyle(fontFamily = FontFamily.Monospace),
                                    start, end
                                )
                            }
                        }

                        is RelativeSizeSpan -> {
                            // The size is scaled from the composable's fontSize, not from any
                            // enclosing span, so with 14.sp and a factor of 1.25 the range becomes
                            // 17.5.sp.
                            val newSize = fontSize * span.sizeChange
                            addStyle(
                                SpanStyle(fontSize = newSize),
                                start, end
                            )
                        }

                        is AbsoluteSizeSpan -> {
                            // A dip size is taken directly as sp; otherwise the pixel size is
                            // divided by 2.75, so a size of 33 becomes 12.sp.
                            val newSize = if (span.dip) {
                                span.size.sp
                            } else {
                                (span.size / 2.75f).sp
                            }
                            addStyle(
                                SpanStyle(fontSize = newSize),
                                start, end
                            )
                        }
                        // 处理其他可能的样式Span
                        else -> {
                            // 尝试从span的类名判断
                            val spanClassName = span.javaClass.simpleName
                            // Both conditions must hold: the span's simple class name contains
                            // Html and its toString output contains color, ignoring case.
                            if (spanClassName.contains("Html", ignoreCase = true) &&
                                span.toString().contains("color", ignoreCase = true)
                            ) {
                                // 这是HTML解析器创建的span，尝试提取颜色信息
                                val colorResult = extractColorFromSpan(span)
                                // When no color can be read, the span contributes nothing.
                                if (colorResult != null) {
                                    addStyle(
                                        SpanStyle(color = colorResult),
                                        start, end
                                    )
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // 安全地跳过有问题的span
                    println("Unable to process span: ${span.javaClass.simpleName}, error: ${e.message}")
                }
            }
        }
    }
}

// 尝试从Span中提取颜色信息
private fun extractColorFromSpan(span: Any): Color? {
    // Any reflection failure, such as an inaccessible field, ends in null rather than an
    // exception.
    return try {
        // 通过反射尝试获取颜色值
        val colorField = span.javaClass.fields.find { field ->
            field.name.contains("color", ignoreCase = true)
        }
        // Only public fields, including inherited ones, are searched, and the first whose name
        // contains color in any case is used.
        if (colorField != null) {
            colorField.isAccessible = true
            val colorValue = colorField.get(span)
            // The value is used only when it is an Int, which Color treats as a packed ARGB
            // integer; a field of any other type yields null.
            if (colorValue is Int) {
                Color(colorValue)
            } else null
        } else null
    } catch (e: Exception) {
        null
    }
}

// HTML预处理函数
private fun preprocessHtmlCompletely(html: String): String {
    // The steps run in sequence on the output of the previous one, and their order decides which
    // rule claims an element. A p with a heading-like style is rewritten by the heading rule
    // before the color rule can see it, so its color declaration does not survive. None of the
    // patterns use DOT_MATCHES_ALL, so an element whose content spans a line break is not matched
    // by the content-capturing rules.
    var processed = html

    // 第一步：处理应该内联的标签（保持在同一行）
    processed = processed
        // 处理 strong 标签 - 转换为内联的 font 标签
        .replace(Regex("""<strong\s+style="[^"]*color:\s*([^";]+)[^"]*"[^>]*>(.*?)</strong>""", RegexOption.IGNORE_CASE)) { matchResult ->
            val color = matchResult.groupValues[1].trim()
            // The color group stops at the first semicolon or quote, so for style="color: #ff0000;
            // font-weight:bold" the captured color is #ff0000.
            val content = matchResult.groupValues[2]
            """<font color="$color"><b>$content</b></font>"""
        }

    // 第二步：将所有 p 标签内的内容保持在同一行，只处理标题
    processed = processed
        // 处理标题 p 标签（加粗、大字体）
        .replace(Regex("""<p\s+style="[^"]*(?:text-align:\s*center|font-size:\s*\d+px|font-weight:\s*bold)[^"]*"[^>]*>(.*?)</p>""", RegexOption.IGNORE_CASE)) { matchResult ->
            val content = matchResult.groupValues[1]
            // The whole match, not just the style attribute, is searched for the bold and size
            // markers, so the flags also react to those words inside the content.
            val style = matchResult.value
            val isBold = Regex("""font-weight:\s*bold""", RegexOption.IGNORE_CASE).containsMatchIn(style)
            // Only 16, 18 or 20 pixels count as big; for example font-size:24px still matches the
            // outer pattern but, without bold, becomes a plain p.
            val isBig = Regex("""font-size:\s*(16|18|20)px""", RegexOption.IGNORE_CASE).containsMatchIn(style)

            when {
                isBold && isBig -> """<p><big><b>$content</b></big></p>"""
                isBold -> """<p><b>$content</b></p>"""
                isBig -> """<p><big>$content</big></p>"""
                else -> """<p>$content</p>"""
            }
        }
        // 处理颜色的 p 标签 - 使用 font 标签替代 span
        .replace(Regex("""<p\s+style="[^"]*color:\s*([^";]+)[^"]*"[^>]*>(.*?)</p>""", RegexOption.IGNORE_CASE)) { matchResult ->
            val color = matchResult.groupValues[1].trim()
            // The color is moved onto a font tag because the parser reads colors from font tags.
            val content = matchResult.groupValues[2]
            """<p><font color="$color">$content</font></p>"""
        }

    // 第三步：处理其他行内样式标签
    processed = processed
        // 处理其他可能的颜色标签
        .replace(Regex("""<(\w+)\s+style="[^"]*color:\s*([^";]+)[^"]*"[^>]*>(.*?)</\1>""", RegexOption.IGNORE_CASE)) { matchResult ->
            val tag = matchResult.groupValues[1]
            // The backreference requires the closing tag to have the same name as the opening one,
            // so for span the result is a bare span wrapping a font tag.
            val color = matchResult.groupValues[2].trim()
            val content = matchResult.groupValues[3]
            """<$tag><font color="$color">$content</font></$tag>"""
        }
        // 处理加粗标签
        .replace("<strong>", "<b>")
        .replace("</strong>", "</b>")

    // 第四步：移除所有其他样式
    processed = processed
        .replace(Regex("""<p\s+style="[^"]*"[^>]*>"""), "<p>")
        .replace(Regex("""<(\w+)\s+style="[^"]*"[^>]*>"""), "<\$1>")

    // 第五步：处理列表项间距
    processed = processed
        .replace("</ul>", "</ul><br>")
        .replace("</p><p>", "</p><br><p>")

    // 调试输出
    println("=== HTML预处理调试 ===")
    // The original and processed HTML are written to standard output on every preprocessing run.
    println("原始HTML: $html")
    println("预处理后: $processed")
    println("===================")

    // The result is still HTML and is meant for Html.fromHtml, not for direct display.
    return processed
}
