/*
 * Supplies a composable lambda that draws PasswordPage with a ManagerApi built by
 * java.lang.reflect.Proxy, an empty string and EmptyDestinationsNavigator; the same proxy is
 * handed to PasswordPageVM, which PasswordPage receives.
 */
package com.fenmero.plugin.screen.apps.feature

import D3.n_2

import com.fenmero.plugin.core.debug.EmptyInter
import com.fenmero.plugin.data.http.ManagerApi
import com.ramcosta.composedestinations.navigation.EmptyDestinationsNavigator

import d0.o_2
import d0.t_2

import java.lang.reflect.Proxy

import o3.A_2

object `ComposableSingletons$PasswordPageKt` {
    internal val `lambda$2089524099`: n_2 =
        l0.c_2(2089524099, { composer: o_2, changed: Int -> passwordPageContent(composer, changed) }, false)

    // Shows the password page with a ManagerApi proxy that is handled by EmptyInter.
    private fun passwordPageContent(composer: o_2, changed: Int): A_2 {
        // Only a low bit pair of exactly 2 makes this false: changed 2 gives false, while 0, 1 or
        // 3 give true.
        val shouldRun = (changed and 3) != 2
        val forceFlag = changed and 1
        val composerImpl = composer as t_2
        if (composerImpl.N(forceFlag, shouldRun)) {
            // The proxy implements ManagerApi alone and is created anew each time this branch
            // runs.
            val api = Proxy.newProxyInstance(
                A_2::class.java.classLoader,
                arrayOf<Class<*>>(ManagerApi::class.java),
                EmptyInter()
            ) as ManagerApi
            val vm = PasswordPageVM(api, "")
            PasswordPage("", EmptyDestinationsNavigator, vm, composerImpl, 54, 0)
        } else {
            composerImpl.Q()
        }
        return A_2.a
    }
}
