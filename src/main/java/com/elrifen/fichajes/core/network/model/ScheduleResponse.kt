/*
 * One day's schedule reply: work date, day-off flag, total seconds and a list of TurnoData shifts.
 */
package com.elrifen.fichajes.core.network.model

import com.google.gson.annotations.SerializedName

/**
 * Every field but status declares a Kotlin default: empty string, false, zero and empty list.
 */
data class ScheduleResponse(
    @SerializedName("status") val status: String,
    @SerializedName("work_date") val workDate: String = "",
    @SerializedName("is_day_off") val isDayOff: Boolean = false,
    @SerializedName("total_seconds") val totalSeconds: Int = 0,
    @SerializedName("shifts") val shifts: List<TurnoData> = emptyList(),
)
