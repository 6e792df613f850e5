/*
 * Serializable task record; each field defaults to an empty string.
 */
package com.fenmero.plugin.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class TaskBean(
    val id: String = "",
    val name: String = "",
    val createTime: String = "",
)
