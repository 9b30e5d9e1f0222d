/*
 * Reply to a save-attendance call: a status string, then nullable fields for the created record's
 * id and date and for an error message and code.
 */
package com.elrifen.fichajes.core.network.model

import com.google.gson.annotations.SerializedName

data class SaveAttendanceResponse(
    @SerializedName("status") val status: String,
    @SerializedName("attendance_id") val attendanceId: Int? = null,
    @SerializedName("date_created") val dateCreated: String? = null,
    @SerializedName("error") val error: String? = null,
    @SerializedName("error_code") val errorCode: String? = null,
)
