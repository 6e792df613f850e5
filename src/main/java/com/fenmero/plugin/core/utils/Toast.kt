/*
 * Shows a toast and first cancels the previous one, so rapid calls replace each other instead of
 * queueing.
 */
package com.fenmero.plugin.core.utils

import android.content.Context
import android.widget.Toast
import java.lang.ref.SoftReference

var lastToast: SoftReference<Toast>? = null

/**
 * 显示 toast，并取消上一个尚未消失的 toast
 */
fun Context.showToast(msg: String, duration: Int = Toast.LENGTH_SHORT) {
    // If the soft reference was cleared, nothing is cancelled.
    lastToast?.get()?.cancel()
    val toast = Toast.makeText(this, msg, duration)
    toast.show()
    lastToast = SoftReference(toast)
}
