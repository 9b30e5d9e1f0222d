/*
 * Gson model for one FichajeRemoto record from the server. It holds an attendance id, a type, a
 * creation date and a device type.
 */
package com.elrifen.fichajes.core.network.model

import com.google.gson.annotations.SerializedName

data class FichajeRemoto(
    @SerializedName("attendance_id") val attendanceId: Int,
    @SerializedName("att_type") val attType: String,
    @SerializedName("date_created") val dateCreated: String,
    @SerializedName("device_type") val deviceType: String,
    @SerializedName("is_current") val isCurrent: Int = 1,
)
