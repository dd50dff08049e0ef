/*
 * Merges the repository's stream of all entries with a periodic ticker into one StateFlow of
 * HomeUiState, so the screen is rebuilt both when data changes and when time passes. Each rebuild
 * maps every entry to a HomeZikrItem and reads the clock again. The edit methods launch coroutines
 * and never touch uiState; changes appear only when the observed stream emits them.
 */
package com.obroro.app.ui.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obroro.app.data.repository.ZikrRepository
import com.obroro.app.domain.time.AppClock
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class HomeViewModel(
    private val repository: ZikrRepository,
    private val clock: AppClock,
) : ViewModel() {

    companion object {
        /**
         * Keeps the upstream collection and the ticker running for 5 s after the last subscriber
         * leaves, so short gaps between subscribers don't restart them.
         */
        private const val STOP_TIMEOUT_MILLIS = 5_000L
        // Interval between ticks that refresh time-dependent state.
        private const val TICKER_INTERVAL_MILLIS = 30_000L
    }

    /**
     * Emits once immediately, then every [TICKER_INTERVAL_MILLIS], so the UI state
     * is rebuilt with the current time.
     */
    private val ticker: Flow<Unit> = flow {
        emit(Unit)
        // The loop has no exit; it ends only when the collecting coroutine is cancelled.
        while (true) {
            delay(TICKER_INTERVAL_MILLIS)
            emit(Unit)
        }
    }

    /**
     * combine waits for a value from both flows, so this state, with no items and isLoading true,
     * shows until observeAll first emits.
     */
    private val initialState = HomeUiState(
        now = clock.now(),
        today = clock.today(),
        zoneId = clock.zone(),
        isLoading = true,
    )

    val uiState: StateFlow<HomeUiState> = combine(
        repository.observeAll(),
        ticker,
    ) { all, _ ->
        HomeUiState(
            items = all.map { z ->
                HomeZikrItem(
                    id = z.id,
                    text = z.text,
                    type = z.type,
                    totalCount = z.totalCount,
                    lastUsedAt = z.lastUsedAt,
                )
            },
            now = clock.now(),
            today = clock.today(),
            zoneId = clock.zone(),
            isLoading = false,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(STOP_TIMEOUT_MILLIS),
        initialValue = initialState,
    )

    /**
     * Fire-and-forget: callers get no result or error from the repository call.
     */
    fun addCustom(text: String) {
        viewModelScope.launch { repository.addCustom(text) }
    }

    fun updateCustom(id: Long, text: String) {
        viewModelScope.launch { repository.updateCustom(id, text) }
    }

    fun deleteCustom(id: Long) {
        viewModelScope.launch { repository.deleteCustom(id) }
    }

    fun reset(id: Long) {
        viewModelScope.launch { repository.reset(id) }
    }
}
