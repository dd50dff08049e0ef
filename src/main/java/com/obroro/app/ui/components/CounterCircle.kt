/*
 * Draws the counter's round tap target. The circle shrinks while pressed, draws a track ring, and,
 * when progress is given, draws an arc that starts at twelve o'clock and moves clockwise. Pressed
 * state comes from the interaction source that the clickable also uses, and it drives the scale
 * animation. The arc reads from an Animatable that is rebuilt for each phaseIndex and animated
 * toward the clamped progress. Inside the circle, an optional phase title sits above the count,
 * whose font size depends on the length of its text, and a hint.
 */
package com.obroro.app.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import com.obroro.app.ui.theme.CounterMetrics
import com.obroro.app.ui.theme.Motion
import com.obroro.app.ui.theme.obroroColors

/**
 * The tap target of the counter screen. A non-null progress (0..1) draws an arc over the ring; a
 * new phaseIndex restarts the arc from the new progress instead of animating back.
 */
@Composable
fun CounterCircle(
    phaseTitle: String?,
    value: String,
    hint: String,
    progress: Float?,
    phaseIndex: Int,
    size: Dp,
    actionLabel: String,
    onTap: () -> Unit,
) {
    val colors = MaterialTheme.obroroColors
    // The clickable and collectIsPressedAsState share this source, so pressed reflects touches on
    // this circle only.
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    val pressScale by animateFloatAsState(
        targetValue = if (pressed) Motion.PRESS_SCALE else 1f,
        animationSpec = tween(Motion.PRESS_DURATION_MILLIS),
        label = "press",
    )
    // A null progress counts as 0, and values are clamped: 1.4 draws a full ring and -0.2 draws
    // none.
    val target = (progress ?: 0f).coerceIn(0f, 1f)
    // A new Animatable starts at the current target, so after a phase change the following
    // animateTo has nothing to move.
    val sweep = remember(phaseIndex) { Animatable(target) }
    // Runs again for each new target or new Animatable, and cancels the animation that was
    // running.
    LaunchedEffect(sweep, target) {
        sweep.animateTo(target, tween(Motion.RING_DURATION_MILLIS))
    }

    Column(
        modifier = Modifier
            .size(size)
            .scale(pressScale)
            .clip(CircleShape)
            .background(colors.circleSurface)
            .clickable(
                interactionSource = interactionSource,
                indication = LocalIndication.current,
                onClickLabel = actionLabel,
                role = Role.Button,
                onClick = onTap,
            )
            .drawBehind {
                // Subtracting the stroke keeps the ring inside the bounds. For a width of 200 px
                // and an 8 px stroke, the radius is 96 and the outer edge lies at 100.
                val ring = CounterMetrics.RingStroke.toPx()
                drawCircle(
                    color = colors.ringTrack,
                    radius = (this.size.minDimension - ring) / 2,
                    style = Stroke(ring),
                )
                // sweep.value is read only inside this draw block, so a moving arc redraws the
                // circle without recomposing it.
                if (progress != null) {
                    val stroke = CounterMetrics.ProgressStroke.toPx()
                    // The arc's box is inset by half a stroke so that the stroke stays within the
                    // circle. A sweep of 0.25 gives 90°, running from twelve o'clock to three.
                    drawArc(
                        color = colors.ringProgress,
                        startAngle = -90f,
                        sweepAngle = 360f * sweep.value,
                        useCenter = false,
                        topLeft = Offset(stroke / 2, stroke / 2),
                        size = Size(this.size.width - stroke, this.size.height - stroke),
                        style = Stroke(stroke, cap = StrokeCap.Round),
                    )
                }
            }
            .padding(CounterMetrics.ProgressStroke + CounterMetrics.InnerInset),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (phaseTitle != null) {
            Text(
                text = phaseTitle,
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.primary,
                textAlign = TextAlign.Center,
            )
        }
        // The line height is set to 1.2 times the chosen size, so each font size keeps the same
        // spacing in proportion.
        val countSize = countFontSize(value.length)
        // One line without wrapping keeps a long count on a single row. countFontSize chooses a
        // size based on its length.
        Text(
            text = value,
            style = MaterialTheme.typography.displayLarge.copy(
                fontSize = countSize,
                lineHeight = countSize * 1.2f,
            ),
            color = MaterialTheme.colorScheme.onSurface,
            maxLines = 1,
            softWrap = false,
        )
        Text(
            text = hint,
            style = MaterialTheme.typography.bodySmall,
            color = colors.hint,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Picks the first step whose limit the length does not exceed. A length above LONG_COUNT_LENGTH
 * gets ExtraLongCountSize.
 */
private fun countFontSize(length: Int): TextUnit = when {
    length <= CounterMetrics.SHORT_COUNT_LENGTH -> CounterMetrics.ShortCountSize
    length <= CounterMetrics.MEDIUM_COUNT_LENGTH -> CounterMetrics.MediumCountSize
    length <= CounterMetrics.LONG_COUNT_LENGTH -> CounterMetrics.LongCountSize
    else -> CounterMetrics.ExtraLongCountSize
}
