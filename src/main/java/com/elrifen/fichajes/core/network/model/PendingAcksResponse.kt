/*
 * Pairs a status string with a list of PendingAckItem records, declared empty by default.
 */
package com.elrifen.fichajes.core.network.model

import com.google.gson.annotations.SerializedName

data class PendingAcksResponse(
    @SerializedName("status") val status: String,
    @SerializedName("pending") val pending: List<PendingAckItem> = emptyList(),
)
