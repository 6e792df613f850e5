package com.fenmero.plugin.data.entity.response

import kotlinx.serialization.Serializable

/** Every reply: [code] is [OK] on success, else [msg] tells why and [data] is null. */
@Serializable
data class BaseResult<T>(val code: Int = OK, val msg: String = "", val data: T? = null) {
    companion object {
        const val OK = 200
    }
}

/** One page of [list]; [hasNext] tells whether another page follows. */
@Serializable
data class PageResult<T>(val list: List<T> = emptyList(), val hasNext: Boolean = false)

/** All goods of a group at once, with their count. */
@Serializable
data class GoodsPageResult<T>(val list: List<T> = emptyList(), val total: Int = 0)

@Serializable
data class AppBean(
    val id: String = "",
    val name: String = "",
    val packageName: String = "",
    val versionName: String = "",
    val icon: String = "",
    val createTime: String = "",
    val groupId: String = "",
)

@Serializable
data class GroupBean(val id: String = "", val name: String = "")

/** One feature ([type], such as notice, update, share or password) of an app. */
@Serializable
data class FeatureBean(
    val appId: String = "",
    val type: String = "",
    val status: Int = 0,
    val config: String = "",
)

@Serializable
data class FeatureListBean(val list: List<FeatureBean> = emptyList())

@Serializable
data class MarketItemBean(
    val id: Long = 0,
    val name: String = "",
    val packageName: String = "",
    val versionName: String = "",
    val icon: String = "",
    val description: String = "",
)

/** A credit (registration code) of an app, valid for [hour] hours. */
@Serializable
data class RegistrationBean(
    val id: String = "",
    val appId: String = "",
    val code: String = "",
    val hour: Int = 0,
    val status: Int = 0,
    val payStatus: Int = 0,
)

@Serializable
data class GoodsBean(
    val id: String = "",
    val groupId: String = "",
    val name: String = "",
    val description: String = "",
    val price: String = "",
    val hour: Int = 0,
)

@Serializable
data class OrderBean(
    val id: String = "",
    val appId: String = "",
    val goodsName: String = "",
    val price: String = "",
    val createTime: String = "",
)

/** How many tasks may exist ([limit]) and how many do ([count]). */
@Serializable
data class TaskConfigResult(val limit: Int = 0, val count: Int = 0)

@Serializable
data class WalletBean(val balance: String = "0", val address: String = "", val feeMode: Int = 0)

/** Counts over what the backend holds. */
@Serializable
data class StatBean(
    val appCount: Int = 0,
    val creditCount: Int = 0,
    val paidCreditCount: Int = 0,
    val orderCount: Int = 0,
)
