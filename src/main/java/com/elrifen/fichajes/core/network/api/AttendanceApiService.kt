package com.elrifen.fichajes.core.network.api

import com.elrifen.fichajes.core.network.model.AckAttendanceRequest
import com.elrifen.fichajes.core.network.model.AckAttendanceResponse
import com.elrifen.fichajes.core.network.model.AlertaResponse
import com.elrifen.fichajes.core.network.model.DiagnosticReport
import com.elrifen.fichajes.core.network.model.DiagnosticResponse
import com.elrifen.fichajes.core.network.model.ExtensionRequestResponse
import com.elrifen.fichajes.core.network.model.FcmTokenResponse
import com.elrifen.fichajes.core.network.model.FichajesHoyResponse
import com.elrifen.fichajes.core.network.model.JornadaStatusEnvelope
import com.elrifen.fichajes.core.network.model.LoginResponse
import com.elrifen.fichajes.core.network.model.PendingAcksResponse
import com.elrifen.fichajes.core.network.model.SaveAttendanceResponse
import com.elrifen.fichajes.core.network.model.ScheduleResponse
import com.elrifen.fichajes.core.network.model.SendLocationRequest
import com.elrifen.fichajes.core.network.model.SendLocationResponse
import com.elrifen.fichajes.core.network.model.SyncRequest
import com.elrifen.fichajes.core.network.model.SyncResponse
import com.elrifen.fichajes.core.network.model.UpdateLocationRequest
import com.elrifen.fichajes.core.network.model.UpdateLocationResponse

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Paths are relative to the Retrofit base URL. Every method is a Kotlin suspend function, so its
 * Continuation parameter receives the parsed response.
 */
interface AttendanceApiService {
    @FormUrlEncoded
    @POST("api_login.php")
    suspend fun login(@Field("email") email: String, @Field("password") password: String): LoginResponse

    @GET("get_jornada_status_mobile.php")
    suspend fun getJornadaStatus(): JornadaStatusEnvelope

    @FormUrlEncoded
    @POST("register_fcm_token.php")
    suspend fun registrarFcmToken(@Field("fcm_token") fcmToken: String): FcmTokenResponse

    @GET("get_schedule_mobile.php")
    suspend fun getSchedule(): ScheduleResponse

    /**
     * minutes goes as a plain int form field, and request_uuid is a caller-chosen string sent
     * alongside it.
     */
    @FormUrlEncoded
    @POST("request_extension_mobile.php")
    suspend fun requestExtension(@Field("minutes") minutes: Int, @Field("request_uuid") requestUuid: String): ExtensionRequestResponse

    @POST("update_location_mobile.php")
    suspend fun updateLocation(@Body updateLocationRequest: UpdateLocationRequest): UpdateLocationResponse

    @POST("ack_attendance_mobile.php")
    suspend fun ackAttendance(@Body ackAttendanceRequest: AckAttendanceRequest): AckAttendanceResponse

    @GET("get_fichajes_mobile.php")
    suspend fun getFichajesHoy(): FichajesHoyResponse

    @GET("get_alerts_mobile.php")
    suspend fun getAlertas(): AlertaResponse

    /**
     * json_data is a string the caller has already serialized. It is sent as a form field, not as
     * a Gson body, and time is sent as text too.
     */
    @FormUrlEncoded
    @POST("save_attendance_mobile.php")
    suspend fun saveAttendance(@Field("type") attType: String, @Field("json_data") jsonData: String, @Field("time") dateCreated: String): SaveAttendanceResponse

    @GET("get_pending_acks_mobile.php")
    suspend fun getPendingAcks(): PendingAcksResponse

    /**
     * Punches are uploaded in one JSON body, not one call per punch.
     */
    @POST("sync_punches.php")
    suspend fun syncPunches(@Body syncRequest: SyncRequest): SyncResponse

    @POST("report_device_diagnostic.php")
    suspend fun reportDiagnostic(@Body diagnosticReport: DiagnosticReport): DiagnosticResponse

    @POST("send_location_mobile.php")
    suspend fun sendLocation(@Body sendLocationRequest: SendLocationRequest): SendLocationResponse
}
