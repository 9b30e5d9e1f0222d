/*
 * Request body carrying a latitude and longitude, with optional accuracy and battery values that
 * default to null.
 */
package com.elrifen.fichajes.core.network.model

import com.google.gson.annotations.SerializedName

data class SendLocationRequest(
    @SerializedName("lat") val lat: Double,
    @SerializedName("lon") val lon: Double,
    @SerializedName("accuracy") val accuracy: Float? = null,
    @SerializedName("battery") val battery: Int? = null,
)
