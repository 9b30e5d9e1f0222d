/*
 * Gson model for a reply that holds a work date, a server time and a list of FichajeRemoto
 * records.
 */
package com.elrifen.fichajes.core.network.model

import com.google.gson.annotations.SerializedName

data class FichajesHoyResponse(
    @SerializedName("status") val status: String,
    @SerializedName("work_date") val workDate: String = "",
    @SerializedName("server_time") val serverTime: String = "",
    @SerializedName("fichajes") val fichajes: List<FichajeRemoto> = emptyList(),
)
