/*
 * Tests ApkUtil's install, share and uninstall helpers under Robolectric by reading the intent
 * each one starts. A small file in the cache dir stands inside the app's FileProvider paths, and
 * the tests expect content URIs under that provider. The init block empties FileProvider's root
 * cache so each test resolves roots against its own data dir.
 */
package com.fenmero.plugin.core

import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.fenmero.plugin.core.utils.ApkUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ApkUtilTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Parent dirs are made first, so writeText does not fail on a missing apks folder.
     */
    private val apk = File(context.cacheDir, "apks/demo.apk").apply { parentFile!!.mkdirs(); writeText("apk") }
    private val apkUri = Uri.parse("content://com.fenmero.plugin.fileprovider/cache/apks/demo.apk")

    init {
        // FileProvider caches its roots per authority, and each Robolectric test has its own data dir
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
    }

    /**
     * The next activity start Robolectric recorded for the application.
     */
    private fun started() = shadowOf(context).nextStartedActivity

    @Test
    fun installOpensTheApkThroughTheFileProvider() {
        ApkUtil.installApk(context, apk)
        val intent = started()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(apkUri, intent.data)
        assertEquals("application/vnd.android.package-archive", intent.type)
        // The installer gets read access to the content URI only through this flag.
        assertTrue(intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun shareStartsAChooserWithStreamSubjectAndText() {
        ApkUtil.shareApk(context, apk)
        val chooser = started()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("选择分享方式", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        // The chooser wraps the send intent as EXTRA_INTENT, and the stream, subject and text are
        // on that inner intent.
        @Suppress("DEPRECATION")
        val target = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        @Suppress("DEPRECATION")
        assertEquals(apkUri, target.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        assertEquals("分享应用", target.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("分享安装包：demo.apk", target.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun shareOfAFileOutsideTheProviderFailsWithALocalizedMessage() {
        // Lies outside every FileProvider root, so building its URI inside shareApk fails.
        val outside = File("/tmp/outside.apk")
        val message = runCatching { ApkUtil.shareApk(context, outside) }.exceptionOrNull()?.message.orEmpty()
        // The caught message, or an empty one if nothing was thrown, also serves as the assert
        // message.
        assertTrue(message, message.startsWith("分享失败："))
    }

    @Test
    fun uninstallAsksToDeleteThePackage() {
        ApkUtil.uninstallApk(context, "com.example.game")
        val intent = started()
        assertEquals(Intent.ACTION_DELETE, intent.action)
        // ACTION_DELETE with a package: URI asks the system to uninstall that package.
        assertEquals(Uri.parse("package:com.example.game"), intent.data)
    }
}
