package com.elrifen.fichajes.core.network.model

import com.google.gson.annotations.SerializedName

/**
 * Respuesta del ACK.
 */
data class AckAttendanceResponse(
    @SerializedName("status") val status: String,
    @SerializedName("msg")    val msg: String = ""
)
