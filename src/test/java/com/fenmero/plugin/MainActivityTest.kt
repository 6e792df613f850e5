/*
 * Launches MainActivity under Robolectric against BackendStub, a local server that serves
 * stubs/backend-data.json. Saving the stub's URL as the host before launch sends the app's
 * requests to the stub. The tests check three things: rows page in until the end tip shows,
 * refresh goes back to page 1, and an unreachable backend gives a toast and no rows.
 */
package com.fenmero.plugin

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import com.fenmero.plugin.screen.apps.AppListViewModel
import com.fenmero.stub.backend.BackendStub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    /**
     * A new stub starts for each test, and stop shuts it afterwards.
     */
    private val backend = BackendStub(File("stubs/backend-data.json")).start()

    @After
    fun stop() = backend.stop()

    private fun launch(host: String): ActivityScenario<MainActivity> {
        // Written with commit before launch so the value is already stored when the activity
        // starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("lark_speedtest", 0).edit().putString("host", host).commit()
        return ActivityScenario.launch(MainActivity::class.java)
    }

    @Test
    fun showsTheAppsPageByPageUntilNoMoreFollow() {
        lateinit var vm: AppListViewModel
        // The screen's own view model, since both are scoped to this activity.
        launch(backend.url).onActivity { vm = ViewModelProvider(it)[AppListViewModel::class.java] }
        rule.waitUntil(10_000) { rule.onAllNodesWithText("王者荣耀").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("1.0.0").assertExists()
        rule.onNodeWithText("com.tencent.tmgp.sgame").assertExists()
        rule.onAllNodesWithText("没有更多了").assertCountEquals(0)

        // the end of the first page loads the second, and after it nothing more follows
        rule.onNode(hasScrollAction()).performScrollToIndex(9)
        // Scrolling to the last row of page 1 composes the item after it, which loads page 2: 10
        // rows plus 3 gives 13.
        rule.waitUntil(10_000) { vm.currentState().apps.size == 13 }
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("没有更多了"))
        rule.onNodeWithText("小红书").assertExists()

        // a refresh starts again from page 1
        vm.refresh()
        // Refresh replaces the 13 rows with page 1's 10 instead of appending.
        rule.waitUntil(10_000) { vm.currentState().apps.size == 10 }
        assertEquals(1, vm.getPage())
    }

    @Test
    fun anUnreachableBackendShowsAToastAndNoRows() {
        // Stopped first, so its URL points at nothing; the first load throws and its message
        // becomes the toast.
        backend.stop()
        launch(backend.url)
        rule.waitUntil(10_000) { ShadowToast.getTextOfLatestToast() != null }
        rule.onAllNodesWithText("王者荣耀").assertCountEquals(0)
    }
}
