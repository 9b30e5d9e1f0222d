/*
 * Wraps a login reply: a status string plus an optional message and LoginData payload.
 */
package com.elrifen.fichajes.core.network.model

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName("status") val status: String,
    @SerializedName("msg") val msg: String? = null,
    @SerializedName("data") val data: LoginData? = null,
)
