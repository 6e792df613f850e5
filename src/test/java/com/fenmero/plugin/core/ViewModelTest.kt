/*
 * Tests PageViewModel's paging with a small subclass. The subclass records each page it is asked
 * for, appends that page to its state and reports it as an event. refresh asks for page 1 and
 * loadMore for the next page, and each load clears its flag through autoSendLoadAndFreshState.
 */
package com.fenmero.plugin.core

import com.fenmero.plugin.core.vm.PageViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewModelTest {
    /** Keeps the pages it was asked for, and tells each as an event. */
    private class Pages : PageViewModel<List<Int>, String>(emptyList()) {
        /**
         * A concurrent queue, since loads may add to it on other threads while the test thread
         * reads it.
         */
        val asked = java.util.concurrent.ConcurrentLinkedQueue<Int>()
        override suspend fun loadData(page: Int) {
            asked += page
            sendState(currentState() + page)
            sendEventAsync("page $page")
            autoSendLoadAndFreshState(page, false)
        }
    }

    /**
     * Polls every 10 ms and fails with a timeout after 5 seconds.
     */
    private suspend fun waitFor(check: () -> Boolean) = withTimeout(5_000) { while (!check()) delay(10) }

    @Test
    fun refreshLoadsPageOneAndLoadMoreTheNextClearingEachFlag() = runBlocking {
        val vm = Pages()
        vm.refresh()
        waitFor { vm.currentState() == listOf(1) && !vm.refreshState.value }
        assertEquals("page 1", vm.mEventFlow.first())
        vm.loadMore()
        waitFor { vm.currentState() == listOf(1, 2) }
        assertEquals(2, vm.getPage())
        assertFalse(vm.loadMoreState.value)
        assertEquals("page 2", vm.mEventFlow.first())
        vm.refresh()
        // Refresh asks for page 1 again; this subclass appends, so 1 shows twice.
        waitFor { vm.currentState() == listOf(1, 2, 1) }
        assertEquals(1, vm.getPage())
    }

    @Test
    fun twoQuickLoadMoresLoadTheTwoNextPages() = runBlocking {
        val vm = Pages()
        vm.refresh()
        waitFor { vm.asked.size == 1 && !vm.refreshState.value }
        vm.loadMore()
        vm.loadMore()
        waitFor { vm.asked.size == 3 }
        // Sorted because the loads may finish in either order; the second loadMore must ask for
        // page 3, not page 2 again.
        assertEquals(listOf(1, 2, 3), vm.asked.sorted())
    }
}
