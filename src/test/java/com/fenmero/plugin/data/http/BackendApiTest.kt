/*
 * Drives each backend interface built by LarkRequest against BackendStub, a local server that
 * keeps the data file's records and changes them as requests arrive. The init block points the
 * shared speed test at the stub, so every call reaches it. Each test checks replies and then the
 * changes that later calls see. Unknown ids answer code 404 with no data, while a stopped stub
 * makes calls throw.
 */
package com.fenmero.plugin.data.http

import com.fenmero.android.utils.SpeedTestCore2
import com.fenmero.plugin.data.entity.request.AppUpdateReq
import com.fenmero.plugin.data.entity.request.CreditCreateReq
import com.fenmero.plugin.data.entity.request.CreditUpdateReq
import com.fenmero.plugin.data.entity.request.FeatureStatusReq
import com.fenmero.plugin.data.entity.request.GoodsCreateReq
import com.fenmero.plugin.data.entity.request.GoodsDeleteReq
import com.fenmero.plugin.data.entity.request.GroupCreateReq
import com.fenmero.plugin.data.entity.request.GroupJoinReq
import com.fenmero.plugin.data.entity.request.GroupUpdateReq
import com.fenmero.plugin.data.entity.request.IdReq
import com.fenmero.plugin.data.entity.request.IdsReq
import com.fenmero.plugin.data.entity.request.TaskCreateReq
import com.fenmero.plugin.data.entity.request.UpdateFeatureReq
import com.fenmero.plugin.data.entity.request.UpdateFeeReq
import com.fenmero.plugin.data.entity.request.WalletSaveReq
import com.fenmero.plugin.data.entity.response.FeatureBean
import com.fenmero.plugin.data.entity.response.StatBean
import com.fenmero.plugin.data.entity.response.TaskConfigResult
import com.fenmero.stub.backend.BackendStub
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Each interface through LarkRequest, against the backend stand-in holding stubs/backend-data.json. */
@RunWith(RobolectricTestRunner::class)
class BackendApiTest {
    /**
     * A new stub is started for each test, and stop shuts it afterwards.
     */
    private val backend = BackendStub(File("stubs/backend-data.json")).start()

    init {
        val context = RuntimeEnvironment.getApplication()
        // The shared core gets a context, and the stub's URL is saved as the host that
        // LarkRequest's calls go to.
        SpeedTestCore2.get().init(context)
        context.getSharedPreferences("lark_speedtest", 0).edit().putString("host", backend.url).commit()
    }

    @After
    fun stop() = backend.stop()

    /**
     * reified keeps T's class at runtime, so create can build the service for that interface.
     */
    private inline fun <reified T> api(): T = LarkRequest.INSTANCE.create(T::class.java)

    @Test
    fun managerApiListsUpdatesGroupsAndDeletesAppsAndKeepsFeatures() = runBlocking {
        val api = api<ManagerApi>()
        // 13 apps in all: page 1 gives 10 with hasNext, page 2 the last 3 without it.
        val first = api.list(1, null).data!!
        assertEquals(10, first.list.size)
        assertTrue(first.hasNext)
        assertEquals(listOf("app11", "app12", "app13"), api.list(2, null).data!!.list.map { it.id })
        assertFalse(api.list(2, null).data!!.hasNext)
        assertEquals(listOf("app4"), api.list(1, "微信").data!!.list.map { it.id })
        assertEquals("新名字", api.update(AppUpdateReq("app4", "新名字")).data!!.name)

        api.groupCreate(GroupCreateReq("社交"))
        val group = api.groupList(1).data!!.list.single { it.name == "社交" }
        assertEquals("社交群", api.groupUpdate(GroupUpdateReq(group.id, "社交群")).data!!.name)
        api.groupJoin(GroupJoinReq("app4", group.id))
        api.groupJoin(GroupJoinReq("app5", group.id))
        // groupLeave takes the app id, not the group id.
        api.groupLeave(IdReq("app5"))
        assertEquals(listOf("app4"), api.groupAppList(1, group.id).data!!.list.map { it.id })
        api.groupDelete(IdReq(group.id))
        // Deleting the new group leaves the file's two groups, and app4, still in it, gets an
        // empty groupId back.
        assertEquals(listOf("g1", "g2"), api.groupList(1).data!!.list.map { it.id })
        assertEquals("", api.list(1, "新名字").data!!.list.single().groupId)
        // Two of page 2's three apps go, so app11 is left alone there.
        api.delete(IdsReq(listOf("app12", "app13")))
        assertEquals(listOf("app11"), api.list(2, null).data!!.list.map { it.id })

        assertEquals(listOf("notice", "update"), api.featureList("app1").data!!.list.map { it.type })
        api.updateFeature(UpdateFeatureReq("app1", "update", "2.0"))
        api.updateFeatureStatus(FeatureStatusReq("app1", "update", 1))
        // updateFeature set the config and updateFeatureStatus the status of the same feature;
        // getFeature shows both.
        assertEquals(FeatureBean("app1", "update", 1, "2.0"), api.getFeature("app1", "update").data)
    }

    @Test
    fun marketApiPagesAndShowsDetail() = runBlocking {
        val api = api<MarketApi>()
        assertTrue(api.list(1).data!!.hasNext)
        // Page 1 holds 10 market items, and page 2 holds the remaining two, with ids 11 and 12.
        assertEquals(listOf(11L, 12L), api.list(2).data!!.list.map { it.id })
        assertEquals("原神", api.detail(3).data!!.name)
    }

    @Test
    fun registrationApiKeepsCreditsGoodsAndOrders() = runBlocking {
        val api = api<RegistrationApi>()
        val created = api.creditCreate(CreditCreateReq("app2", 24, 0)).data!!
        api.creditCreate(CreditCreateReq("app2", 720, 1))
        // app2 starts without credits, so the two creates give exactly 2 rows when -1 turns each
        // filter off.
        assertEquals(2, api.creditList("app2", 1, -1, null, -1).data!!.list.size)
        // The third argument filters by payStatus: only the first credit was created with 0.
        assertEquals(listOf(created), api.creditList("app2", 1, 0, null, -1).data!!.list)
        // The fourth argument matches a code prefix; its first 8 characters are enough to find it.
        assertEquals(listOf(created), api.creditList("app2", 1, -1, created.code.take(8), -1).data!!.list)
        assertEquals(created.id, api.creditUpdate(CreditUpdateReq(created.id, 1, 1)).data)
        // The fifth argument filters by status: the second credit also has payStatus 1, but only
        // the updated credit has status 1.
        assertEquals(listOf(created.id), api.creditList("app2", 1, -1, null, 1).data!!.list.map { it.id })
        // creditDelete answers the count of deleted credits as text.
        assertEquals("1", api.creditDelete(IdsReq(listOf(created.id))).data)
        assertEquals(1, api.creditList("app2", 1, -1, null, -1).data!!.list.size)
        val export = api.creditExport("app1", 9, 5, -1, -1).data!!
        assertEquals(listOf("c10", "c11", "c12"), export.list.map { it.id })
        assertFalse(export.hasNext)

        // Without an id goodsEdit creates the goods; the second call passes the new id and changes
        // the price.
        api.goodsEdit(GoodsCreateReq(groupId = "g2", name = "周卡", description = "7天", price = "10", hour = 168))
        val goods = api.goodsList("g2", 1).data!!
        assertEquals(1, goods.total)
        api.goodsEdit(GoodsCreateReq(goods.list[0].id, "g2", "周卡", "7天", "12", 168))
        assertEquals("12", api.goodsList("g2", 1).data!!.list.single().price)
        // goodsDelete needs both the group and the goods id; group g1 keeps k2.
        api.goodsDelete(GoodsDeleteReq("g1", "k1"))
        assertEquals(listOf("k2"), api.goodsList("g1", 1).data!!.list.map { it.id })
        assertEquals(listOf("o1", "o2", "o3"), api.orderList("app1", 1).data!!.list.map { it.id })
    }

    @Test
    fun taskApiCreatesListsQueriesConfiguresAndDeletes() = runBlocking {
        val api = api<TaskApi>()
        val created = api.create(TaskCreateReq("新任务")).data!!
        // The file holds 3 tasks, so the new one makes 4, which config reports against a limit of
        // 10.
        assertEquals(4, api.list(1).data!!.list.size)
        // query takes several ids joined by commas.
        assertEquals(listOf("t1", created.id), api.query("t1,${created.id}").data!!.list.map { it.id })
        assertEquals(TaskConfigResult(10, 4), api.config().data)
        api.delete(IdsReq(listOf("t1", "t2")))
        // The remaining tasks keep their order, with the new task last.
        assertEquals(listOf("t3", created.id), api.list(1).data!!.list.map { it.id })
    }

    @Test
    fun walletApiSavesFeeModeAndCountsStat() = runBlocking {
        val api = api<WalletApi>()
        assertEquals("88.50", api.config().data!!.balance)
        assertEquals("TXaddr", api.update(WalletSaveReq("TXaddr")).data!!.address)
        val wallet = api.updateFee(UpdateFeeReq(1)).data!!
        // updateFee answers the whole wallet, which keeps the address saved just before.
        assertEquals(1 to "TXaddr", wallet.feeMode to wallet.address)
        // 13 apps, 12 credits of which 4 are paid, and 3 orders.
        assertEquals(StatBean(13, 12, 4, 3), api.stat().data)
    }

    @Test
    fun unknownIdsAnswerNotFoundAndAStoppedServerThrows() = runBlocking {
        // An unknown id still gets an ordinary reply, with code 404 and null data, instead of an
        // exception.
        val result = api<ManagerApi>().update(AppUpdateReq("nope", "x"))
        assertEquals(404, result.code)
        assertNull(result.data)
        assertEquals(404, api<MarketApi>().detail(99).code)
        assertEquals(404, api<TaskApi>().delete(IdsReq(listOf("nope"))).code)
        backend.stop()
        // With the stub stopped the connection fails, so the call throws.
        assertTrue(runCatching { api<WalletApi>().config() }.isFailure)
    }
}
