package com.obroro.app.ui.counter

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obroro.app.data.repository.ZikrRepository
import com.obroro.app.domain.counter.CountState
import com.obroro.app.domain.counter.CounterRules
import com.obroro.app.domain.counter.ZahraCompletion
import com.obroro.app.domain.counter.ZahraState
import com.obroro.app.domain.model.ZikrType
import com.obroro.app.domain.time.AppClock
import java.time.Duration
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Drives a zikr's counting session.
 *
 * Reads the zikr by the `zikrId` nav argument, then keeps an in-memory [CounterUiState] for
 * responsive display. Each tap updates the in-memory state via [CounterRules] and enqueues
 * a write to the repository on a single writer coroutine, so writes happen in tap order.
 *
 * Midnight rollover is handled by a ticker scheduled against the injected clock.
 */
class CounterViewModel(
    savedStateHandle: SavedStateHandle,
    private val repository: ZikrRepository,
    private val clock: AppClock,
) : ViewModel() {

    /**
     * A missing nav argument falls back to 0L, which is then looked up like any other id.
     */
    private val zikrId: Long = savedStateHandle[ZIKR_ID_ARGUMENT] ?: 0L

    private val _uiState = MutableStateFlow(
        CounterUiState(
            todayDate = clock.today(),
        )
    )
    val uiState: StateFlow<CounterUiState> = _uiState.asStateFlow()

    /** One-shot Zahra completion events, with a small extra buffer for slow collectors. */
    private val _events = MutableSharedFlow<ZahraCompletion>(extraBufferCapacity = EVENT_BUFFER_CAPACITY)
    val events: SharedFlow<ZahraCompletion> = _events.asSharedFlow()

    private val tapChannel = Channel<Tap>(capacity = Channel.UNLIMITED)

    init {
        viewModelScope.launch {
            val zikr = repository.get(zikrId)
            // Loading replaces the whole state. Stored phase values are clamped to 0..2 and 0..32
            // before they reach CounterRules.
            _uiState.value = if (zikr == null) {
                CounterUiState(isLoading = false, isMissing = true)
            } else {
                val today = clock.today()
                CounterUiState(
                    isLoading = false,
                    id = zikr.id,
                    text = zikr.text,
                    type = zikr.type,
                    totalCount = zikr.totalCount,
                    todayCount = CounterRules.visibleToday(zikr.todayCount, zikr.todayDate, today),
                    todayDate = today,
                    phaseIndex = zikr.phaseIndex.coerceIn(0, 2),
                    phaseCount = zikr.phaseCount.coerceIn(0, 32),
                )
            }
        }
        startTapWriter()
        startMidnightTicker()
    }

    /** Called on every tap. */
    fun onTap() {
        val current = _uiState.value
        // Taps before loading finishes, or for a missing zikr, are dropped rather than queued.
        if (current.isLoading || current.isMissing) return
        // Date and instant are read once, so the on-screen update and the queued write use the
        // same values.
        val today = clock.today()
        val now = clock.now()

        if (current.type == ZikrType.ZAHRA) {
            val advance = CounterRules.recordZahra(current.toZahraState(), today, now)
            _uiState.value = current.copy(
                totalCount = advance.state.totalCycles,
                todayCount = advance.state.todayCycles,
                todayDate = advance.state.todayDate,
                phaseIndex = advance.state.phaseIndex,
                phaseCount = advance.state.phaseCount,
            )
            if (advance.completion != ZahraCompletion.NONE) {
                // tryEmit never suspends the tap. An event is dropped if the four-slot buffer is
                // full.
                _events.tryEmit(advance.completion)
            }
        } else {
            val updated = CounterRules.recordStandard(current.toCountState(), today, now)
            _uiState.value = current.copy(
                totalCount = updated.totalCount,
                todayCount = updated.todayCount,
                todayDate = updated.todayDate,
            )
        }
        // On an unlimited channel this does not wait for the writer, so the display updates before
        // the write happens.
        tapChannel.trySend(Tap(today, now))
    }

    private fun startTapWriter() {
        viewModelScope.launch {
            // A single consumer drains the channel, so repository writes run one at a time in tap
            // order. runCatching keeps one failed write from ending the loop and dropping every
            // later tap.
            for (tap in tapChannel) {
                runCatching { repository.recordTap(zikrId, tap.today, tap.now) }
            }
        }
    }

    /**
     * Schedule a coroutine that wakes at the next local midnight (per the injected
     * clock) and rolls today_count over.
     */
    private fun startMidnightTicker() {
        viewModelScope.launch {
            while (true) {
                val zone = clock.zone()
                // Midnight comes from the clock's zone. At 23:59:30 the delay is 30_000 ms. Any
                // result under 1_000 ms is raised to 1_000.
                val nextMidnight = clock.today().plusDays(1).atStartOfDay(zone).toInstant()
                val now = clock.now()
                val delayMillis = Duration.between(now, nextMidnight).toMillis()
                    .coerceAtLeast(MIN_MIDNIGHT_DELAY_MILLIS)
                delay(delayMillis)
                // Today's date is read again after waking. The count resets only if the date
                // really changed, so an early wake leaves the state as it was.
                val newToday = clock.today()
                _uiState.update { current ->
                    if (current.todayDate != newToday) {
                        current.copy(todayCount = 0L, todayDate = newToday)
                    } else {
                        current
                    }
                }
            }
        }
    }

    companion object {
        const val ZIKR_ID_ARGUMENT: String = "zikrId"
        private const val EVENT_BUFFER_CAPACITY: Int = 4

        /**
         * Floor on the midnight-ticker delay so a mis-set clock or a delay that lands
         * exactly on midnight can't make the ticker busy-loop.
         */
        private const val MIN_MIDNIGHT_DELAY_MILLIS: Long = 1_000L
    }
}

/**
 * The date is passed unchanged; CounterRules compares it with today.
 */
internal fun CounterUiState.toCountState(): CountState = CountState(
    totalCount = totalCount,
    todayCount = todayCount,
    todayDate = todayDate,
    lastUsedAt = null, // not kept in the UI state
)

/**
 * Cycle counts are kept in the UI state's totalCount and todayCount fields.
 */
internal fun CounterUiState.toZahraState(): ZahraState = ZahraState(
    totalCycles = totalCount,
    todayCycles = todayCount,
    todayDate = todayDate,
    lastUsedAt = null,
    phaseIndex = phaseIndex,
    phaseCount = phaseCount,
)
