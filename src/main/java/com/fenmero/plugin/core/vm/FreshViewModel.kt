/*
 * Turns refresh() calls into loadData runs that happen one at a time. A collector started on IO at
 * construction takes each request, sets refreshState to true and awaits loadData before taking the
 * next. refreshState stays true until someone calls sendFreshState(false).
 */
package com.fenmero.plugin.core.vm

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * 实现刷新的 ViewModel
 */
abstract class FreshViewModel<S, A>(initial: S) : StateViewModel<S, A>(initial) {
    /**
     * With capacity 1 and DROP_OLDEST, trySend never fails, and several refreshes during a load
     * collapse into one follow-up run.
     */
    private val refreshRequests = Channel<Unit>(
        capacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    internal val refreshState = MutableStateFlow(false)

    @Composable
    fun isRefreshing(): Boolean {
        return refreshState.collectAsState().value
    }

    abstract suspend fun loadData()

    init {
        launchIO {
            refreshRequests.receiveAsFlow().collect {
                refreshState.emit(true)
                loadData()
            }
        }
    }

    fun refresh() {
        refreshRequests.trySend(Unit)
    }

    fun sendFreshState(refreshing: Boolean) {
        refreshState.value = refreshing
    }
}
