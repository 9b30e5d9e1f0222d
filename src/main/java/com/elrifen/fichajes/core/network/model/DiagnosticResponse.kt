/*
 * Gson model for a diagnostic reply, mapping only the JSON "status" field.
 */
package com.elrifen.fichajes.core.network.model

import com.google.gson.annotations.SerializedName

data class DiagnosticResponse(
    @SerializedName("status") val status: String,
)
