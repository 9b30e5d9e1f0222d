/*
 * Request body for saving an attendance entry; the extra data travels as an already-serialized
 * JSON string.
 */
package com.elrifen.fichajes.core.network.model

import com.google.gson.annotations.SerializedName

data class SaveAttendanceRequest(
    @SerializedName("type") val type: String,
    @SerializedName("json_data") val jsonData: String,
    @SerializedName("time") val time: String,
)
