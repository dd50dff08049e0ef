package com.obroro.app.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import com.obroro.app.domain.counter.ZahraCompletion
import com.obroro.app.ui.theme.CounterMetrics
import com.obroro.app.ui.theme.Motion
import com.obroro.app.ui.theme.obroroColors

/**
 * A ring that grows out of the circle's edge and fades, once per signal. It takes the circle's
 * size in layout and draws outside it, growing by at most CounterMetrics.PulsePadding.
 */
@Composable
internal fun CompletionPulse(
    signal: PulseSignal?,
    size: Dp,
) {
    if (signal == null) return
    val color = MaterialTheme.obroroColors.ringProgress
    val progress = remember(signal) { Animatable(0f) }
    LaunchedEffect(signal) {
        progress.animateTo(1f, tween(pulseDurationMillis(signal.completion).toInt()))
    }
    val radius = size / 2
    val growth = minOf(radius * Motion.PULSE_SCALE, CounterMetrics.PulsePadding)

    Canvas(Modifier.size(size)) {
        val t = progress.value
        drawCircle(
            color = color.copy(alpha = 1f - t),
            radius = (radius + growth * t).toPx(),
            style = Stroke(CounterMetrics.ProgressStroke.toPx()),
        )
    }
}

/** How long the pulse for a completion lasts; the counter screen keeps the signal that long. */
internal fun pulseDurationMillis(completion: ZahraCompletion): Long =
    if (completion == ZahraCompletion.CYCLE) {
        Motion.CYCLE_PULSE_DURATION_MILLIS
    } else {
        Motion.PHASE_PULSE_DURATION_MILLIS
    }
