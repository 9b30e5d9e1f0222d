package com.elrifen.fichajes.core.network.model

import com.google.gson.annotations.SerializedName

/**
 * Una alerta individual devuelta por el servidor.
 */
data class AlertaItem(
    @SerializedName("alert_id")      val alertId: Long,
    @SerializedName("alert_type")    val alertType: String,
    @SerializedName("mi_stage")      val miStage: Int = 0,
    @SerializedName("shift_index")   val shiftIndex: Int = 1,
    @SerializedName("work_date")     val workDate: String,
    @SerializedName("message")       val message: String,
    @SerializedName("expected_time") val expectedTime: String = "",
    @SerializedName("detected_at")   val detectedAt: String
)
