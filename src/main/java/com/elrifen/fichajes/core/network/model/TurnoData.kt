/*
 * Gson model of one shift, keeping start and end as unparsed strings alongside a seconds count.
 */
package com.elrifen.fichajes.core.network.model

import com.google.gson.annotations.SerializedName

data class TurnoData(
    @SerializedName("start")    val start:   String,
    @SerializedName("end")      val end:     String,
    @SerializedName("seconds")  val seconds: Int     // Duración en segundos
)
