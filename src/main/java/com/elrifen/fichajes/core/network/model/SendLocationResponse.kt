/*
 * Gson model of a location-send reply that holds only a status string.
 */
package com.elrifen.fichajes.core.network.model

import com.google.gson.annotations.SerializedName

data class SendLocationResponse(
    @SerializedName("status") val status: String
)
