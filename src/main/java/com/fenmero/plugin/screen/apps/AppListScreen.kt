/*
 * Shows the backend's apps as a paged list with pull to refresh. The view model loads page 1 when
 * it is created and adds later pages to its state. The screen draws that state and shows failure
 * messages as toasts. While more pages follow, it asks for the next page when the item after the
 * rows is composed.
 */
package com.fenmero.plugin.screen.apps

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.fenmero.plugin.core.utils.showToast
import com.fenmero.plugin.core.vm.PageViewModel
import com.fenmero.plugin.data.entity.response.AppBean
import com.fenmero.plugin.data.entity.response.BaseResult
import com.fenmero.plugin.data.http.LarkRequest
import com.fenmero.plugin.data.http.ManagerApi
import com.fenmero.plugin.screen.components.AppItem
import com.fenmero.plugin.screen.components.NoMoreTip

data class AppListState(val apps: List<AppBean> = emptyList())

/** Apps from ManagerApi.list, page by page; a failure is sent as an event with its message. */
class AppListViewModel : PageViewModel<AppListState, String>(AppListState()) {
    /**
     * Page 1 starts loading as soon as the view model exists, so the screen makes no first call.
     */
    init {
        refresh()
    }

    override suspend fun loadData(page: Int) {
        try {
            // Runs off the main thread; null asks for all apps, while a text there filters them by
            // name.
            val result = withIO { LarkRequest.INSTANCE.create(ManagerApi::class.java).list(page, null) }
            val data = result.data
            // A non-OK code or an empty body keeps the rows already shown and only sends the
            // message; the finally block still ends the load.
            if (result.code != BaseResult.OK || data == null) {
                sendEventAsync(result.msg)
                return
            }
            // Page 1 replaces the rows and later pages append: 10 rows held plus page 2's 3 gives
            // 13.
            val before = if (page == 1) emptyList() else currentState().apps
            sendState(AppListState(before + data.list))
            sendHasNext(data.hasNext)
        } catch (e: Exception) {
            sendEventAsync(e.message ?: e.toString())
        } finally {
            // Sits in finally, so the loading flags for this page are cleared on success, on early
            // return and on a thrown error.
            autoSendLoadAndFreshState(page, false)
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppListScreen(vm: AppListViewModel = viewModel()) {
    val context = LocalContext.current
    val state = vm.pageState(currentComposer, 0)
    val hasNext = vm.hasNext()
    LaunchedEffect(vm) {
        vm.mEventFlow.collect { context.showToast(it) }
    }
    PullToRefreshBox(isRefreshing = vm.isRefreshing(), onRefresh = vm::refresh) {
        LazyColumn(Modifier.fillMaxSize()) {
            items(state.apps) { AppItem(bean = it) }
            item {
                // While more pages follow but no row has arrived yet, this item shows nothing and
                // asks for nothing.
                if (!hasNext) {
                    NoMoreTip(Modifier.padding(16.dp))
                } else if (state.apps.isNotEmpty()) {
                    // The end of the list shows: load the page after the rows that are there.
                    LaunchedEffect(state.apps.size) { vm.loadMore() }
                }
            }
        }
    }
}
