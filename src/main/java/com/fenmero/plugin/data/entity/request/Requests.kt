package com.fenmero.plugin.data.entity.request

import kotlinx.serialization.Serializable

/** One app, group, ... by id. */
@Serializable
data class IdReq(val id: String)

/** Several ids in one call, as the delete endpoints take them. */
@Serializable
data class IdsReq(val ids: List<String>)

@Serializable
data class AppUpdateReq(val id: String, val name: String)

/** Puts the app [id] into the group [groupId]. */
@Serializable
data class GroupJoinReq(val id: String, val groupId: String)

@Serializable
data class GroupCreateReq(val name: String)

@Serializable
data class GroupUpdateReq(val id: String, val name: String)

/** New configuration of one feature ([type]) of an app. */
@Serializable
data class UpdateFeatureReq(val appId: String, val type: String, val config: String)

/** Switches one feature ([type]) of an app on or off. */
@Serializable
data class FeatureStatusReq(val appId: String, val type: String, val status: Int)

/** A new credit of [hour] hours (see CreditTimeType) for an app. */
@Serializable
data class CreditCreateReq(val appId: String, val hour: Int, val payStatus: Int)

@Serializable
data class CreditUpdateReq(val id: String, val status: Int, val payStatus: Int)

/** Creates goods when [id] is empty, else changes the goods with that id. */
@Serializable
data class GoodsCreateReq(
    val id: String = "",
    val groupId: String,
    val name: String,
    val description: String,
    val price: String,
    val hour: Int,
)

@Serializable
data class GoodsDeleteReq(val groupId: String, val id: String)

@Serializable
data class TaskCreateReq(val name: String)

@Serializable
data class WalletSaveReq(val address: String)

@Serializable
data class UpdateFeeReq(val feeMode: Int)
