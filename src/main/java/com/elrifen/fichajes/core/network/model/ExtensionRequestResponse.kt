/*
 * Gson model for the reply to an extension request. It holds a status string, a granted flag and
 * an optional message. It can also carry a JornadaStatusData object under "data".
 */
package com.elrifen.fichajes.core.network.model

import com.google.gson.annotations.SerializedName

data class ExtensionRequestResponse(
    @SerializedName("status") val status: String,
    @SerializedName("granted") val granted: Boolean = false,
    @SerializedName("msg") val msg: String? = null,
    @SerializedName("data") val data: JornadaStatusData? = null,
)
