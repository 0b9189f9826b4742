/*
 * Marks the draft as changed when its JSON form differs from that of the original data, writing
 * the result into a shared BooleanRef.
 */
package com.garnenix.us.maga.ui.createrole

import kotlin.jvm.internal.Ref

import unnamed.JsonUtils

internal fun AiRoleCreateActivity.updateIsDiff(isDiff: Ref.BooleanRef) {
    val originalJson = JsonUtils.toJson(originalData)
    val draftJson = JsonUtils.toJson(draftData)
    isDiff.element = originalJson != draftJson
}
