/*
 * Gson envelope with a required status string and, when present, a JornadaStatusData object and a
 * message.
 */
package com.elrifen.fichajes.core.network.model

import com.google.gson.annotations.SerializedName

data class JornadaStatusEnvelope(
    @SerializedName("status") val status: String,
    @SerializedName("data") val data: JornadaStatusData? = null,
    @SerializedName("msg") val msg: String? = null,
)
