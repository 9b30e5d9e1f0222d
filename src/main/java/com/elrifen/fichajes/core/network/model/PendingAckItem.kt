/*
 * One attendance record awaiting acknowledgement; its type and creation time stay raw strings.
 */
package com.elrifen.fichajes.core.network.model

import com.google.gson.annotations.SerializedName

data class PendingAckItem(
    @SerializedName("attendance_id") val attendanceId: Long,
    @SerializedName("att_type") val attType: String,
    @SerializedName("date_created") val dateCreated: String,
)
