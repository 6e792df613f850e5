/*
 * Gives subclasses helpers that move suspend blocks off the main thread. The launch variants start
 * jobs in viewModelScope on the Default or IO dispatcher, and those jobs are cancelled when the
 * ViewModel is cleared. The with variants switch the calling coroutine's dispatcher and return the
 * block's result.
 */
package com.fenmero.plugin.core.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BaseViewModel : ViewModel() {
    fun launchCoroutine(block: suspend CoroutineScope.() -> Unit) =
        viewModelScope.launch(Dispatchers.Default) {
            block()
        }

    fun launchIO(block: suspend CoroutineScope.() -> Unit) = viewModelScope.launch(Dispatchers.IO) {
        block()
    }

    suspend fun <T> withCoroutine(block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.Default) {
        block()
    }

    suspend fun <T> withIO(block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.IO) {
        block()
    }
}
