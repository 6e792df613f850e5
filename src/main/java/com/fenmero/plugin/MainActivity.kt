/*
 * Entry activity: starts the shared SpeedTestCore2 probe once it has a context, then shows the app
 * list inside the Material theme.
 */
package com.fenmero.plugin

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import com.fenmero.android.utils.SpeedTestCore2
import com.fenmero.plugin.screen.apps.AppListScreen

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Finds the fastest API host in the background; LarkRequest waits for it.
        SpeedTestCore2.get().init(this)
        SpeedTestCore2.get().start()
        setContent {
            MaterialTheme {
                // The list's view model belongs to this activity, so tests can fetch the same
                // instance through ViewModelProvider.
                AppListScreen()
            }
        }
    }
}
