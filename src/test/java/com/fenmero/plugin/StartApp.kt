package com.fenmero.plugin

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import com.fenmero.stub.backend.BackendStub
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * The app's host here (README: start): starts the backend stand-in with a data file, points the
 * app at it through its own setting, launches MainActivity under Robolectric and prints what the
 * screen shows. Not a test: `mvn test` leaves it out, `-Dtest=StartApp` runs it.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun start() {
        val backend = BackendStub(File(System.getProperty("backend.data", "stubs/backend-data.json"))).start()
        RuntimeEnvironment.getApplication().getSharedPreferences("lark_speedtest", 0).edit()
            .putString("host", backend.url).commit()
        ActivityScenario.launch(MainActivity::class.java).use {
            val shown = SemanticsMatcher.keyIsDefined(SemanticsProperties.Text)
            rule.waitUntil(10_000) {
                rule.onAllNodes(shown).fetchSemanticsNodes().isNotEmpty() || ShadowToast.getTextOfLatestToast() != null
            }
            println("== MainActivity (backend ${backend.url})")
            rule.onAllNodes(shown).fetchSemanticsNodes().forEach { println(it.config[SemanticsProperties.Text].joinToString("  ")) }
            ShadowToast.getTextOfLatestToast()?.let { println("toast: $it") }
        }
        backend.stop()
    }
}
