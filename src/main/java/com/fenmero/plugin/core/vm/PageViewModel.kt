package com.fenmero.plugin.core.vm

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.util.concurrent.atomic.AtomicInteger

/**
 * A partial implementation of [FreshViewModel] with paging.
 * You must implement the [loadData] method taking a page number,
 * which is called with page 1 on refresh and with the next page
 * when the [loadMore] method is invoked.
 *
 * Take good care of the [hasNext] state.
 */
abstract class PageViewModel<S, A>(initial: S) : FreshViewModel<S, A>(initial) {
    // 分页相关
    private val page = AtomicInteger(0)
    private val _hasNext = MutableStateFlow(true)
    /**
     * Read-only view; only sendHasNext changes it.
     */
    val hasNext: StateFlow<Boolean> = _hasNext

    private val _loadMoreState = MutableStateFlow(false)
    val loadMoreState: StateFlow<Boolean> = _loadMoreState

    /**
     * A refresh always restarts from page 1.
     */
    override suspend fun loadData() {
        // reset page num
        page.set(1)
        loadData(page.get())
    }

    /**
     * load data of the given page
     */
    abstract suspend fun loadData(page: Int)

    @Composable
    fun hasNext(): Boolean {
        return _hasNext.collectAsState().value
    }

    @Composable
    fun isLoading(): Boolean {
        return _loadMoreState.collectAsState().value
    }

    fun getPage(): Int {
        return page.get()
    }

    suspend fun autoSendLoadAndFreshState(targetPage: Int, loading: Boolean) {
        // Page 1 drives the refresh indicator, later pages the load-more indicator.
        if (targetPage == 1) {
            sendFreshState(loading)
        } else {
            sendLoadState(loading)
        }
    }

    /**
     * The page advances before loading, e.g. from 1 to 2, and the load runs on Default. The
     * loading flag is set here, so loadData must clear it via sendLoadState.
     */
    fun loadMore() {
        _loadMoreState.value = true
        val next = page.incrementAndGet()
        launchCoroutine {
            loadData(next)
        }
    }

    fun sendHasNext(next: Boolean) {
        kotlin.runCatching {
            _hasNext.value = next
        }
    }

    fun sendLoadState(loading: Boolean) {
        kotlin.runCatching {
            _loadMoreState.value = loading
        }
    }
}
