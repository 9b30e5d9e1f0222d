package com.elrifen.fichajes.core.network.model

import com.google.gson.annotations.SerializedName

/**
 * Reporte diagnóstico del device.
 */
data class DiagnosticReport(
    @SerializedName("version_name")                  val versionName: String,
    @SerializedName("version_code")                  val versionCode: Int,
    @SerializedName("android_sdk")                   val androidSdk: Int,
    @SerializedName("device_model")                  val deviceModel: String,
    @SerializedName("permission_location")           val permissionLocation: Boolean,
    @SerializedName("permission_background_location") val permissionBackgroundLocation: Boolean,
    @SerializedName("permission_notifications")      val permissionNotifications: Boolean?,
    @SerializedName("battery_optimization_exempt")   val batteryOptimizationExempt: Boolean,
    @SerializedName("gps_hardware_enabled")          val gpsHardwareEnabled: Boolean
)
