/*
 * Holds one server snapshot of the current workday's attendance status: whether the user is
 * working, time worked, required and remaining for the day, the week and the current shift,
 * overtime extension state, shift position and hour bank balance. Gson's @SerializedName maps each
 * snake_case JSON key to its camelCase property. Timestamps such as serverTime, warningAt and
 * decisionDeadline stay raw strings and are not parsed here.
 */
package com.elrifen.fichajes.core.network.model

import com.google.gson.annotations.SerializedName

/**
 * Only serverTime, date and isWorking must be passed to the constructor, and every other property
 * has a default. The defaults describe a single-shift day: shift index 0 of 1 total, marked as the
 * last shift, with status "WORKING" and auto-out and extension enabled. Durations mix units:
 * extension limits and availability are whole minutes, while all other amounts are seconds. For
 * example, comparing extensionAvailableMinutes of 30 with extensionRemainingSeconds means 30 × 60
 * = 1800 seconds.
 */
data class JornadaStatusData(
    @SerializedName("server_time")
    val serverTime: String,

    @SerializedName("date")
    val date: String,

    @SerializedName("is_working")
    val isWorking: Boolean,

    @SerializedName("open_attendance_id")
    val openAttendanceId: Long? = null,

    @SerializedName("worked_seconds_today")
    val workedSecondsToday: Long = 0L,

    @SerializedName("required_seconds_today")
    val requiredSecondsToday: Long = 0L,

    @SerializedName("remaining_seconds_today")
    val remainingSecondsToday: Long = 0L,

    @SerializedName("worked_seconds_week")
    val workedSecondsWeek: Long = 0L,

    @SerializedName("required_seconds_week")
    val requiredSecondsWeek: Long = 0L,

    @SerializedName("remaining_seconds_week")
    val remainingSecondsWeek: Long = 0L,

    @SerializedName("extra_worked_seconds_today")
    val extraWorkedSecondsToday: Long = 0L,

    @SerializedName("extension_limit_minutes")
    val extensionLimitMinutes: Int = 0,

    @SerializedName("extension_available_minutes")
    val extensionAvailableMinutes: Int = 0,

    @SerializedName("extension_active")
    val extensionActive: Boolean = false,

    @SerializedName("extension_remaining_seconds")
    val extensionRemainingSeconds: Long = 0L,

    @SerializedName("status")
    val jornadaStatus: String = "WORKING",

    @SerializedName("target_reached_at")
    val targetReachedAt: String? = null,

    @SerializedName("warning_at")
    val warningAt: String? = null,

    @SerializedName("decision_deadline")
    val decisionDeadline: String? = null,

    @SerializedName("can_extend")
    val canExtend: Boolean = false,

    @SerializedName("allowed_extension_options")
    val allowedExtensionOptions: List<Int> = emptyList(),

    @SerializedName("computable_starts_at")
    val computableStartsAt: String? = null,

    @SerializedName("is_before_shift_start")
    val isBeforeShiftStart: Boolean = false,

    @SerializedName("current_shift_index")
    val currentShiftIndex: Int = 0,

    @SerializedName("total_shifts_today")
    val totalShiftsToday: Int = 1,

    @SerializedName("is_last_shift_today")
    val isLastShiftToday: Boolean = true,

    @SerializedName("required_seconds_current_shift")
    val requiredSecondsCurrentShift: Long = 0L,

    @SerializedName("worked_seconds_current_shift")
    val workedSecondsCurrentShift: Long = 0L,

    @SerializedName("auto_out_enabled")
    val autoOutEnabled: Boolean = true,

    @SerializedName("extension_enabled")
    val extensionEnabled: Boolean = true,

    @SerializedName("strict_daily_cap_enabled")
    val strictDailyCapEnabled: Boolean = false,

    @SerializedName("blocked_until_tomorrow")
    val blockedUntilTomorrow: Boolean = false,

    @SerializedName("hour_bank_balance_seconds")
    val hourBankBalanceSeconds: Long = 0L,

    @SerializedName("hour_bank_applied_seconds_today")
    val hourBankAppliedSecondsToday: Long = 0L
)
