// Stand-in for the app's backend server, which is not available here: one small in-memory HTTP
// server on 127.0.0.1 that serves every route of the five API interfaces in data/http and
// /report for the host probe. It starts with what a JSON file holds (see stubs/backend-data.json)
// and keeps every change in memory. Alone: BackendStub.main(arrayOf(dataFile, port)).
package com.fenmero.stub.backend

import com.fenmero.plugin.data.entity.TaskBean
import com.fenmero.plugin.data.entity.request.AppUpdateReq
import com.fenmero.plugin.data.entity.request.CreditCreateReq
import com.fenmero.plugin.data.entity.request.CreditUpdateReq
import com.fenmero.plugin.data.entity.request.GoodsCreateReq
import com.fenmero.plugin.data.entity.request.GoodsDeleteReq
import com.fenmero.plugin.data.entity.request.GroupCreateReq
import com.fenmero.plugin.data.entity.request.GroupJoinReq
import com.fenmero.plugin.data.entity.request.GroupUpdateReq
import com.fenmero.plugin.data.entity.request.IdReq
import com.fenmero.plugin.data.entity.request.IdsReq
import com.fenmero.plugin.data.entity.request.TaskCreateReq
import com.fenmero.plugin.data.entity.request.UpdateFeeReq
import com.fenmero.plugin.data.entity.request.WalletSaveReq
import com.fenmero.plugin.data.entity.response.AppBean
import com.fenmero.plugin.data.entity.response.BaseResult
import com.fenmero.plugin.data.entity.response.FeatureBean
import com.fenmero.plugin.data.entity.response.FeatureListBean
import com.fenmero.plugin.data.entity.response.GoodsBean
import com.fenmero.plugin.data.entity.response.GoodsPageResult
import com.fenmero.plugin.data.entity.response.GroupBean
import com.fenmero.plugin.data.entity.response.MarketItemBean
import com.fenmero.plugin.data.entity.response.OrderBean
import com.fenmero.plugin.data.entity.response.PageResult
import com.fenmero.plugin.data.entity.response.RegistrationBean
import com.fenmero.plugin.data.entity.response.StatBean
import com.fenmero.plugin.data.entity.response.TaskConfigResult
import com.fenmero.plugin.data.entity.response.WalletBean
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

/** What the backend holds; the data file has the same shape. */
@Serializable
class BackendData(
    val apps: MutableList<AppBean> = mutableListOf(),
    val groups: MutableList<GroupBean> = mutableListOf(),
    val features: MutableList<FeatureBean> = mutableListOf(),
    val market: List<MarketItemBean> = emptyList(),
    val credits: MutableList<RegistrationBean> = mutableListOf(),
    val goods: MutableList<GoodsBean> = mutableListOf(),
    val orders: List<OrderBean> = emptyList(),
    val tasks: MutableList<TaskBean> = mutableListOf(),
    val taskLimit: Int = 0,
    var wallet: WalletBean = WalletBean(),
)

private class NotFound(what: String) : Exception("not found: $what")

class BackendStub(dataFile: File, port: Int = 0) {
    private val json = Json { encodeDefaults = true }
    private val data = json.decodeFromString<BackendData>(dataFile.readText())
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
        createContext("/") { exchange -> synchronized(data) { serve(exchange) } }
    }

    /** The base URL that the app's `host` setting takes. */
    val url: String get() = "http://127.0.0.1:${server.address.port}"

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    private class Call(val query: Map<String, String>, val body: String)

    private fun serve(exchange: HttpExchange) {
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }
        val call = Call(query, exchange.requestBody.readBytes().decodeToString())
        val path = exchange.requestURI.path.trim('/')
        val (status, text) = try {
            if (path == "report") 200 to "success" else route(path, call)?.let { 200 to it } ?: (404 to "no route $path")
        } catch (e: NotFound) {
            200 to json.encodeToString(BaseResult<Unit>(404, e.message.orEmpty()))
        }
        val bytes = text.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private inline fun <reified T> ok(value: T) = json.encodeToString(BaseResult(data = value))

    private inline fun <reified T> Call.body(): T = json.decodeFromString(body)

    private fun Call.int(name: String) = query.getValue(name).toInt()

    private fun <T> page(items: List<T>, page: Int) =
        PageResult(items.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE), page * PAGE_SIZE < items.size)

    /** Replaces the first element with [id] by [change] of it, and returns the new element. */
    private fun <T> MutableList<T>.update(id: Any, idOf: (T) -> Any, change: (T) -> T): T {
        val index = indexOfFirst { idOf(it) == id }
        if (index < 0) throw NotFound(id.toString())
        return change(this[index]).also { this[index] = it }
    }

    private fun <T> MutableList<T>.removeIds(ids: List<String>, idOf: (T) -> String): Int {
        val before = size
        removeAll { idOf(it) in ids }
        if (before == size) throw NotFound(ids.joinToString())
        return before - size
    }

    private fun Call.credits() = data.credits.filter {
        it.appId == query["app_id"] &&
            (int("status") < 0 || it.status == int("status")) &&
            (int("payStatus") < 0 || it.payStatus == int("payStatus")) &&
            (query["keyword"] == null || it.code.contains(query.getValue("keyword"), true))
    }

    private fun now() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())

    private fun newId() = UUID.randomUUID().toString()

    private fun route(path: String, c: Call): String? = when (path) {
        "app/list" -> ok(page(data.apps.filter { app ->
            c.query["keyword"].let { it == null || app.name.contains(it, true) || app.packageName.contains(it, true) }
        }, c.int("page")))
        "app/delete" -> ok(Unit).also { data.apps.removeIds(c.body<IdsReq>().ids) { it.id } }
        "app/update" -> c.body<AppUpdateReq>().let { req -> ok(data.apps.update(req.id, { it.id }) { it.copy(name = req.name) }) }
        "app/join_group" -> c.body<GroupJoinReq>().let { req ->
            if (data.groups.none { it.id == req.groupId }) throw NotFound(req.groupId)
            data.apps.update(req.id, { it.id }) { it.copy(groupId = req.groupId) }
            ok(Unit)
        }
        "app/leave_group" -> ok(Unit).also { data.apps.update(c.body<IdReq>().id, { it.id }) { it.copy(groupId = "") } }
        "app/group/list" -> ok(page(data.groups, c.int("page")))
        "app/group/list/app" -> ok(page(data.apps.filter { it.groupId == c.query["group_id"] }, c.int("page")))
        "app/group/create" -> ok(Unit).also { data.groups += GroupBean(newId(), c.body<GroupCreateReq>().name) }
        "app/group/update" -> c.body<GroupUpdateReq>().let { req -> ok(data.groups.update(req.id, { it.id }) { it.copy(name = req.name) }) }
        "app/group/delete" -> c.body<IdReq>().let { req ->
            data.groups.removeIds(listOf(req.id)) { it.id }
            data.apps.replaceAll { if (it.groupId == req.id) it.copy(groupId = "") else it }
            ok(Unit)
        }
        "feature/list" -> ok(FeatureListBean(data.features.filter { it.appId == c.query["app_id"] }))
        "feature/get" -> ok(data.features.firstOrNull { it.appId == c.query["app_id"] && it.type == c.query["type"] }
            ?: throw NotFound("${c.query["app_id"]}/${c.query["type"]}"))
        "feature/update" -> {
            // UpdateFeatureReq sends a config, FeatureStatusReq a status
            val req = c.body<JsonObject>()
            val appId = req.getValue("appId").jsonPrimitive.content
            val type = req.getValue("type").jsonPrimitive.content
            if (data.apps.none { it.id == appId }) throw NotFound(appId)
            val old = data.features.firstOrNull { it.appId == appId && it.type == type }
                ?: FeatureBean(appId, type).also { data.features += it }
            data.features[data.features.indexOf(old)] = old.copy(
                config = req["config"]?.jsonPrimitive?.content ?: old.config,
                status = req["status"]?.jsonPrimitive?.int ?: old.status,
            )
            ok(Unit)
        }
        "market/list" -> ok(page(data.market, c.int("page")))
        "market/get" -> ok(data.market.firstOrNull { it.id == c.query.getValue("id").toLong() } ?: throw NotFound(c.query.getValue("id")))
        "feature/register/list" -> ok(page(c.credits(), c.int("page")))
        "feature/register/export" -> c.credits().let { all ->
            ok(PageResult(all.drop(c.int("start")).take(c.int("count")), c.int("start") + c.int("count") < all.size))
        }
        "feature/register/update" -> c.body<CreditUpdateReq>().let { req ->
            ok(data.credits.update(req.id, { it.id }) { it.copy(status = req.status, payStatus = req.payStatus) }.id)
        }
        "feature/register/delete" -> ok(data.credits.removeIds(c.body<IdsReq>().ids) { it.id }.toString())
        "feature/register/create" -> c.body<CreditCreateReq>().let { req ->
            if (data.apps.none { it.id == req.appId }) throw NotFound(req.appId)
            val credit = RegistrationBean(newId(), req.appId, newId().replace("-", "").take(16).uppercase(), req.hour, 0, req.payStatus)
            ok(credit.also { data.credits += it })
        }
        "feature/register/pack/list" -> data.goods.filter { it.groupId == c.query["group_id"] }.let { all ->
            ok(GoodsPageResult(page(all, c.int("page")).list, all.size))
        }
        "feature/register/pack/update" -> c.body<GoodsCreateReq>().let { req ->
            val goods = GoodsBean(req.id.ifEmpty { newId() }, req.groupId, req.name, req.description, req.price, req.hour)
            if (req.id.isEmpty()) data.goods += goods else data.goods.update(req.id, { it.id }) { goods }
            ok(goods.id)
        }
        "feature/register/pack/delete" -> c.body<GoodsDeleteReq>().let { req ->
            data.goods.removeIds(listOf(req.id)) { if (it.groupId == req.groupId) it.id else "" }
            ok(req.id)
        }
        "feature/order/list" -> ok(page(data.orders.filter { it.appId == c.query["app_id"] }, c.int("page")))
        "task/list" -> ok(page(data.tasks, c.int("page")))
        "task/query2" -> c.query.getValue("ids").split(',').let { ids -> ok(PageResult(data.tasks.filter { it.id in ids })) }
        "task/request" -> ok(TaskConfigResult(data.taskLimit, data.tasks.size))
        "task/delete" -> ok(Unit).also { data.tasks.removeIds(c.body<IdsReq>().ids) { it.id } }
        "task/create" -> ok(TaskBean(newId(), c.body<TaskCreateReq>().name, now()).also { data.tasks += it })
        "balance/config" -> ok(data.wallet)
        "balance/update/wallet" -> ok(data.wallet.copy(address = c.body<WalletSaveReq>().address).also { data.wallet = it })
        "balance/update/fee_mode" -> ok(data.wallet.copy(feeMode = c.body<UpdateFeeReq>().feeMode).also { data.wallet = it })
        "stat/feature" -> ok(StatBean(data.apps.size, data.credits.size, data.credits.count { it.payStatus == PAID }, data.orders.size))
        else -> null
    }

    companion object {
        /** Items on one page of every paged list. */
        const val PAGE_SIZE = 10

        /** payStatus of a paid credit; a status or payStatus filter below 0 takes every value. */
        const val PAID = 1

        @JvmStatic
        fun main(args: Array<String>) {
            val stub = BackendStub(File(args[0]), args.getOrNull(1)?.toInt() ?: 0).start()
            println("backend stand-in at ${stub.url}")
        }
    }
}
