/*
 * Shows a fixed end-of-list message centered across the full width, because fillMaxWidth is added
 * on top of whatever modifier the caller passes.
 */
package com.fenmero.plugin.screen.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun NoMoreTip(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,

    ) {
        Text(
            text = "没有更多了",
        )
    }
}
