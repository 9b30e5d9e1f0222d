/*
 * Request body that ties a latitude and longitude to one attendance record by its id.
 */
package com.elrifen.fichajes.core.network.model

import com.google.gson.annotations.SerializedName

data class UpdateLocationRequest(
    @SerializedName("attendance_id") val attendanceId: Long,
    @SerializedName("lat") val lat: Double,
    @SerializedName("lon") val lon: Double
)
