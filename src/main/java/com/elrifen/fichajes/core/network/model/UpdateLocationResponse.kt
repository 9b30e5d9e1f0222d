/*
 * Gson model of a location-update reply with a status and a msg text.
 */
package com.elrifen.fichajes.core.network.model

import com.google.gson.annotations.SerializedName

data class UpdateLocationResponse(
    @SerializedName("status") val status: String,
    @SerializedName("msg") val msg: String = ""         // mensaje opcional
)
