/*
 * Tests SpeedTestCore2 under Robolectric with local HTTP servers. start settles on the listed
 * direct host whose /report answers 200 with a success body, and it passes over a refused host and
 * a failing one. The saved encrypted config yields the cf hosts, cf IPs and resolved DNS IPs. A
 * missing field or unreadable text yields empty arrays. Tests write straight into the core's
 * preference file.
 */
package com.fenmero.android.utils

import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetSocketAddress
import java.net.ServerSocket
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
class SpeedTestCore2Test {
    private val context = RuntimeEnvironment.getApplication()
    private val prefs = context.getSharedPreferences("lark_speedtest", 0)
    private val servers = mutableListOf<HttpServer>()

    // A fresh instance each test: the shared one keeps its probe state across tests in this JVM.
    private val core = SpeedTestCore2().apply { init(context) }

    @After
    fun stop() = servers.forEach { it.stop(0) }

    /**
     * Serves [status] and [body] at /report on a free local port and returns the base URL; stop
     * closes every server after each test. body.length is used as the byte count, which holds for
     * ASCII bodies like these.
     */
    private fun server(status: Int, body: String): String {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/report") { ex ->
            ex.sendResponseHeaders(status, body.length.toLong())
            ex.responseBody.use { it.write(body.toByteArray()) }
        }
        servers += server.apply { start() }
        return "http://127.0.0.1:${server.address.port}"
    }

    /** Saves [json] as the app does: DES with the key the code names, as hex. */
    private fun saveConfig(json: String) {
        // DES keys are 8 bytes: copyOf cuts a longer key name to 8 bytes and pads a shorter one
        // with zero bytes.
        val key = SecretKeySpec(SpeedTestCore2.KEY_STORE_ANTI_BLOCKING.toByteArray().copyOf(8), "DES")
        val bytes = Cipher.getInstance("DES").apply { init(Cipher.ENCRYPT_MODE, key) }.doFinal(json.toByteArray())
        // Stored as hex text under antiBlockingConfig, where the core's getters read it back.
        prefs.edit().putString("antiBlockingConfig", core.DesUtils().byteArr2HexStr(bytes)).commit()
    }

    @Test
    fun startFindsAndKeepsTheHostThatAnswersSuccess() {
        val live = server(200, "{\"msg\":\"success\"}")
        val failing = server(500, "error")
        // The port was free a moment ago and its socket is closed now, so connecting to it is
        // refused.
        val refused = "http://127.0.0.1:" + ServerSocket(0).use { it.localPort }
        saveConfig("""{"directHost":["$refused","$failing","$live"]}""")
        core.start()
        // The winner is both held by the core and saved under host.
        assertEquals(live, core.host)
        assertEquals(live, prefs.getString("host", null))
    }

    @Test
    fun withoutConfigOrAnswerTheHostIsEmpty() {
        core.start()
        // Without a saved config there is no host to try, so host stays an empty string.
        assertEquals("", core.host)
    }

    @Test
    fun savedConfigGivesCfHostsCfIpsAndResolvedDnsIps() {
        saveConfig("""{"cfHost":["cf.example.com"],"cfIps":["192.0.2.7","192.0.2.8"],"dnsHost":["localhost"]}""")
        assertArrayEquals(arrayOf("cf.example.com"), core.cfHosts)
        assertEquals(setOf("192.0.2.7", "192.0.2.8"), core.cfIps.toSet())
        // dnsIps resolves each dnsHost name, so localhost gives the loopback address.
        assertTrue(core.dnsIps.contains("127.0.0.1"))
        // a missing field gives nothing, and so does text that is no config
        saveConfig("""{"cfHost":["cf.example.com"]}""")
        assertEquals(0, core.cfIps.size)
        saveConfig("not json")
        // Text that is not JSON gives an empty array, not an exception.
        assertEquals(0, core.cfHosts.size)
    }
}
