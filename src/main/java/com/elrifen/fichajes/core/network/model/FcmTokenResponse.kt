/*
 * Gson model for a status reply with a message. The message is empty when the object is built in
 * Kotlin without one.
 */
package com.elrifen.fichajes.core.network.model

import com.google.gson.annotations.SerializedName

data class FcmTokenResponse(
    @SerializedName("status") val status: String,
    @SerializedName("msg") val msg: String = "",
)
