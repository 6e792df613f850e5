package com.fenmero.plugin.core.debug

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/** Wraps previews in the app's Material theme. */
@Composable
fun PreviewTheme(content: @Composable () -> Unit) = MaterialTheme(content = content)
