/*
 * Gson payload that pairs a local numeric id with a type, a time string and a string sent under
 * the "json_data" key.
 */
package com.elrifen.fichajes.core.network.model

import com.google.gson.annotations.SerializedName

data class FichajePayload(
    @SerializedName("local_id") val localId: Long,
    @SerializedName("type") val type: String,
    @SerializedName("json_data") val jsonData: String,
    @SerializedName("time") val time: String,
)
