/*
 * Holds a login's employee identity and API token, each property bound to its snake_case JSON key
 * by Gson; token expiry stays a raw string.
 */
package com.elrifen.fichajes.core.network.model

import com.google.gson.annotations.SerializedName

data class LoginData(
    @SerializedName("employee_id")
    val employeeId: Int,
    @SerializedName("firstname")
    val firstname: String,
    @SerializedName("lastname")
    val lastname: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("api_token")
    val apiToken: String,
    @SerializedName("api_token_expires_at")
    val tokenExpiresAt: String,
)
