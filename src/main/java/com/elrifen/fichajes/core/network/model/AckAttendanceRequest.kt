package com.elrifen.fichajes.core.network.model

import com.google.gson.annotations.SerializedName

/**
 * Payload del ACK de una asistencia.
 */
data class AckAttendanceRequest(
    @SerializedName("attendance_id") val attendanceId: Long
)
