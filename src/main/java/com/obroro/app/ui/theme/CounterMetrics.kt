/*
 * Fixed sizes for a counter: a 160 to 320 dp size range, stroke and inset widths, and text sizes
 * that shrink as length grows.
 */
package com.obroro.app.ui.theme

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object CounterMetrics {
    val maxSize = 320.dp
    val minSize = 160.dp
    val RingStroke = 3.dp
    val ProgressStroke = 5.dp
    val InnerInset = 10.dp
    val PulsePadding = 32.dp
    /**
     * Three length thresholds set against four count sizes and three stat sizes.
     */
    const val SHORT_COUNT_LENGTH = 4
    const val MEDIUM_COUNT_LENGTH = 6
    const val LONG_COUNT_LENGTH = 9
    val ShortCountSize = 64.sp
    val MediumCountSize = 56.sp
    val LongCountSize = 46.sp
    val ExtraLongCountSize = 38.sp
    val shortStatSize = 24.sp
    val mediumStatSize = 20.sp
    val longStatSize = 16.sp
}
