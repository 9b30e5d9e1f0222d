/*
 * Gson request body that sends a minute count and a request UUID string, under snake_case JSON
 * keys.
 */
package com.elrifen.fichajes.core.network.model

import com.google.gson.annotations.SerializedName

data class ExtensionRequestBody(
    @SerializedName("minutes") val minutes: Int,
    @SerializedName("request_uuid") val requestUuid: String,
)
