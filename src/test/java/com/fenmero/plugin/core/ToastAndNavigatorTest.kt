/*
 * Checks two helpers under Robolectric. showToast keeps the toast it shows in lastToast and
 * cancels it when the next toast comes. The local navigator falls back to
 * EmptyDestinationsNavigator when nothing provides one.
 */
package com.fenmero.plugin.core

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.fenmero.plugin.core.providable.LocalNavigatorKt
import com.fenmero.plugin.core.utils.lastToast
import com.fenmero.plugin.core.utils.showToast
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.navigation.EmptyDestinationsNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ToastAndNavigatorTest {
    @Test
    fun showToastShowsTheNewTextAndCancelsThePreviousToast() {
        val context = RuntimeEnvironment.getApplication()
        context.showToast("第一条")
        // Taken before the second call, so the first toast can still be checked afterwards.
        val first = lastToast!!.get()!!
        context.showToast("第二条")
        assertEquals("第二条", ShadowToast.getTextOfLatestToast())
        assertTrue(shadowOf(first).isCancelled)
    }

    @Test
    fun navigatorDefaultsToTheEmptyNavigator() {
        var current: DestinationsNavigator? = null
        // setContent only queues the first composition; the looper idle below runs it, so current
        // is set before the checks.
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            current = LocalNavigatorKt.getLocalNavigator().current
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(EmptyDestinationsNavigator, current)
        // Outside composition, navigator() gives the same empty navigator.
        assertSame(EmptyDestinationsNavigator, LocalNavigatorKt.navigator())
    }
}
