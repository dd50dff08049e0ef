/*
 * Shows one counter and its live state from the view model, and lets the user tap to count. While
 * the state is loading, only a spinner is drawn. When the counter is reported missing, the screen
 * navigates back. Otherwise the layout switches between portrait and landscape by comparing the
 * available width and height, and both layouts share the same circle, stats and pulse inputs. A
 * separate event stream from the view model drives a haptic buzz and a temporary pulse overlay for
 * each completion. For Zahra counters the circle shows phase progress instead of the running
 * total.
 */
package com.obroro.app.ui.counter

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obroro.app.R
import com.obroro.app.domain.counter.ZahraCycle
import com.obroro.app.domain.model.ZikrType
import com.obroro.app.ui.components.CompletionPulse
import com.obroro.app.ui.components.CounterCircle
import com.obroro.app.ui.components.CounterStats
import com.obroro.app.ui.components.PulseSignal
import com.obroro.app.ui.components.pulseDurationMillis
import com.obroro.app.ui.theme.CounterMetrics
import com.obroro.app.ui.theme.LocalObroroDark
import com.obroro.app.ui.theme.Spacing
import com.obroro.app.ui.util.SystemBarAppearance
import com.obroro.app.ui.util.TextFormatting
import com.obroro.app.ui.util.currentLocale
import kotlinx.coroutines.delay

/**
 * Stateless apart from the pulse bookkeeping: all counter data comes from uiState, and taps are
 * forwarded to viewModel.onTap.
 */
@Composable
fun CounterScreen(
    viewModel: CounterViewModel,
    onBack: () -> Unit
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val isDark = LocalObroroDark.current
    val haptics = LocalHapticFeedback.current

    // The signal currently shown by CompletionPulse, or null when no pulse should be visible.
    var pulseSignal by remember { mutableStateOf<PulseSignal?>(null) }
    // Incremented before each signal is built, so the first signal gets id 1 and every later one
    // gets a distinct id.
    var pulseId by remember { mutableIntStateOf(0) }

    SystemBarAppearance(!isDark, !isDark)

    // Fire visual + haptic feedback for every completed tap sequence.
    LaunchedEffect(viewModel) {
        // The delay runs inside the collector lambda, so the next completion event is handled only
        // after the current pulse's duration has elapsed. The effect is keyed on the view model
        // instance and restarts only if that instance changes.
        viewModel.events.collect { completion ->
            haptics.performHapticFeedback(HapticFeedbackType.LongPress)
            pulseId++
            val signal = PulseSignal(pulseId, completion)
            pulseSignal = signal
            delay(pulseDurationMillis(completion))
            // Clears the overlay only if the signal still shown is the one this iteration created,
            // comparing by id.
            if (pulseSignal?.id == signal.id) pulseSignal = null
        }
    }

    // Counter no longer exists: leave the screen.
    LaunchedEffect(uiState.isMissing) {
        // The effect is keyed on isMissing, so it re-runs when the flag flips, and onBack is
        // called only when it is true.
        if (uiState.isMissing) onBack()
    }

    if (uiState.isLoading) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
        // Returning early means none of the layout below, and none of its string lookups, is
        // composed while loading. The event collector above is already running at this point.
        return
    }

    val locale = currentLocale()
    val isZahra = uiState.type == ZikrType.ZAHRA
    val phaseTitle = if (isZahra) phaseTitleFor(uiState.phaseIndex) else null
    // The value is the fraction of the current phase done, for example a phaseCount of half the
    // target gives 0.5. For non-Zahra counters it is null.
    val phaseProgress =
        if (isZahra) uiState.phaseCount / ZahraCycle.TARGET_PER_PHASE.toFloat() else null
    // Zahra counters show the phase count out of the per-phase target as a formatted string. Other
    // counters show the locale-formatted total count.
    val circleValue = if (isZahra) {
        stringResource(
            R.string.phase_progress,
            TextFormatting.number(uiState.phaseCount.toLong(), locale),
            TextFormatting.number(ZahraCycle.TARGET_PER_PHASE.toLong(), locale)
        )
    } else {
        TextFormatting.number(uiState.totalCount, locale)
    }
    val hint = stringResource(R.string.counter_tap_hint)
    val actionLabel = stringResource(R.string.counter_tap_action)

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .windowInsetsPadding(WindowInsets.safeDrawing)
    ) {
        // A square area counts as not wide, so it gets the portrait layout.
        val isWide = maxWidth > maxHeight

        if (isWide) {
            // Landscape: counter name + circle side by side, controls above.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = Spacing.xl)
            ) {
                CounterTopRow(onBack = onBack)
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Both row children use weight(1f), so the text column and the circle box
                    // split the width left after the spacer equally. The text column scrolls by
                    // itself, so long text does not push the circle.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .verticalScroll(rememberScrollState()),
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = uiState.text,
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.headlineSmall,
                            textAlign = TextAlign.Start,
                            modifier = Modifier.fillMaxWidth()
                        )
                        Spacer(Modifier.height(Spacing.xl))
                        CounterStats(
                            uiState.totalCount,
                            uiState.todayCount
                        )
                    }

                    Spacer(Modifier.width(Spacing.xl))

                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.Center
                    ) {
                        // Uses the outer BoxWithConstraints bounds through the labeled receiver
                        // rather than the half-width Box, because landscapeCircleSize does its own
                        // halving.
                        val circleSize = landscapeCircleSize(
                            this@BoxWithConstraints.maxWidth,
                            this@BoxWithConstraints.maxHeight,
                        )
                        CounterCircle(
                            phaseTitle,
                            circleValue,
                            hint,
                            phaseProgress,
                            uiState.phaseIndex,
                            circleSize,
                            actionLabel,
                            viewModel::onTap
                        )
                        // Declared after the circle inside the Box, so the pulse is drawn on top
                        // of it at the same size.
                        CompletionPulse(pulseSignal, circleSize)
                    }
                }
            }
        } else {
            // Portrait: scrollable column, circle sized to the screen.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = Spacing.xl),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CounterTopRow(onBack = onBack)
                Spacer(Modifier.height(Spacing.sm))
                Text(
                    text = uiState.text,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.headlineSmall,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth()
                )
                Spacer(Modifier.height(Spacing.xl))

                // Sized from the width only, because the whole portrait column scrolls vertically.
                val circleSize = portraitCircleSize(this@BoxWithConstraints.maxWidth)
                Box(contentAlignment = Alignment.Center) {
                    CounterCircle(
                        phaseTitle,
                        circleValue,
                        hint,
                        phaseProgress,
                        uiState.phaseIndex,
                        circleSize,
                        actionLabel,
                        viewModel::onTap
                    )
                    // Drawn after the circle so the pulse overlays it at the same size, matching
                    // the landscape branch.
                    CompletionPulse(pulseSignal, circleSize)
                }

                Spacer(Modifier.height(Spacing.xl))
                CounterStats(
                    uiState.totalCount,
                    uiState.todayCount
                )
                Spacer(Modifier.height(Spacing.xl))
            }
        }
    }
}

/**
 * Holds only the back button. The auto-mirrored arrow flips direction in right-to-left layouts.
 */
@Composable
private fun CounterTopRow(onBack: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(onClick = onBack) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = stringResource(R.string.navigate_back)
            )
        }
    }
}

@Composable
private fun phaseTitleFor(index: Int): String = when (index) {
    0 -> stringResource(R.string.zahra_phase_0)
    1 -> stringResource(R.string.zahra_phase_1)
    else -> stringResource(R.string.zahra_phase_2)
}

/**
 * Takes the width minus two xxl margins and caps it at maxSize. It then raises the result to
 * minSize if it is smaller, so on a very narrow screen the circle can be wider than the space left
 * between the margins.
 */
private fun portraitCircleSize(width: Dp): Dp =
    minOf(width - Spacing.xxl * 2, CounterMetrics.maxSize)
        .coerceIn(CounterMetrics.minSize, CounterMetrics.maxSize)

/**
 * Takes the smaller of half the width minus two xl paddings and the height minus three xxl
 * spacings, then clamps it to the metric range. On a short landscape screen the height term
 * usually decides the size, and minSize can override both terms.
 */
private fun landscapeCircleSize(
    width: Dp,
    height: Dp
): Dp =
    minOf(width / 2 - Spacing.xl * 2, height - Spacing.xxl * 3)
        .coerceIn(CounterMetrics.minSize, CounterMetrics.maxSize)
