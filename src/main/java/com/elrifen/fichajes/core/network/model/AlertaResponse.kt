package com.elrifen.fichajes.core.network.model

import com.google.gson.annotations.SerializedName

/**
 * Respuesta del servidor con la lista de alertas.
 */
data class AlertaResponse(
    @SerializedName("status")      val status: String,
    @SerializedName("server_time") val serverTime: String = "",
    @SerializedName("alertas")     val alertas: List<AlertaItem> = emptyList()
)
