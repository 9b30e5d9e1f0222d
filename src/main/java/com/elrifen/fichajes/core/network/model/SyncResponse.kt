package com.elrifen.fichajes.core.network.model

import com.google.gson.annotations.SerializedName

/**
 * Gson builds this class without calling its constructor, because "status" has no default, so an
 * absent list field arrives as null rather than the declared empty list.
 */
data class SyncResponse(
    @SerializedName("status") val status: String,
    @SerializedName("synced_ids") val syncedIds: List<Long> = emptyList(),                   // IDs de fichajes sincronizados
    @SerializedName("failed_ids") val failedIds: List<Long> = emptyList(),                   // IDs que fallaron
    @SerializedName("permanent_failed_ids") val permanentFailedIds: List<Long> = emptyList(),// IDs con fallo permanente
    @SerializedName("message") val message: String? = null
)
