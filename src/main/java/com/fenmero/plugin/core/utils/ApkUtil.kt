/*
 * Builds and starts system intents to install, share or uninstall an APK from any Context. Install
 * and share expose the file as a content URI from the FileProvider whose authority is the package
 * name plus ".fileprovider", and grant the receiver read access to it. Every launch adds
 * FLAG_ACTIVITY_NEW_TASK so that a non-Activity Context can start it. Install and uninstall only
 * print failures, while share rethrows them as a localized message.
 */
package com.fenmero.plugin.core.utils

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import com.fenmero.plugin.R
import com.fenmero.shadow.core.runtime.UriConverter
import java.io.File

object ApkUtil {
    fun installApk(context: Context, file: File) {
        try {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                // getUriForFile throws IllegalArgumentException when the file lies outside the
                // paths configured for that provider, and the catch below handles it.
                setDataAndType(
                    FileProvider.getUriForFile(
                        context,
                        "${context.packageName}.fileprovider",
                        file,
                    ),
                    "application/vnd.android.package-archive",
                )
                // 授予目前Context的Uri读取权限
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // Without a new task, starting from an Application or Service Context throws.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            // The failure is only logged, so the caller cannot tell that the installer never
            // opened.
            e.printStackTrace()
        }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun shareApk(context: Context, file: File) {
        try {
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "application/vnd.android.package-archive"
                putExtra(
                    Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile(
                        context,
                        "${context.packageName}.fileprovider",
                        file,
                    ),
                )
                // 授予目前Context的Uri读取权限
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_apk))
                // The shared body formats the file name into share_apk_text, e.g. "app.apk".
                putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_apk_text, file.name))
            }

            // The flag goes on the chooser because the chooser, not the inner send intent, is the
            // activity actually started.
            context.startActivity(
                Intent.createChooser(intent, context.getString(R.string.share_apk_method))
                    .apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    },
            )
        } catch (e: Exception) {
            e.printStackTrace()
            // Callers must catch this, since it carries the share_apk_fail text filled with the
            // original message.
            throw Exception(context.getString(R.string.share_apk_fail, e.message))
        }
    }

    /**
     * 卸载App
     *
     * @param pkg：需要卸载app的包名
     */
    fun uninstallApk(context: Context, pkg: String) {
        try {
            val intent = Intent(Intent.ACTION_DELETE)
            // ACTION_DELETE reads the target app from a "package:" URI, e.g.
            // package:com.example.app.
            intent.data = UriConverter.parse("package:$pkg")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
