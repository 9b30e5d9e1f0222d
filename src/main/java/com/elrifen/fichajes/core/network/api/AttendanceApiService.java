package com.elrifen.fichajes.core.network.api;

import com.elrifen.fichajes.core.network.model.AckAttendanceRequest;
import com.elrifen.fichajes.core.network.model.AckAttendanceResponse;
import com.elrifen.fichajes.core.network.model.AlertaResponse;
import com.elrifen.fichajes.core.network.model.DiagnosticReport;
import com.elrifen.fichajes.core.network.model.DiagnosticResponse;
import com.elrifen.fichajes.core.network.model.ExtensionRequestResponse;
import com.elrifen.fichajes.core.network.model.FcmTokenResponse;
import com.elrifen.fichajes.core.network.model.FichajesHoyResponse;
import com.elrifen.fichajes.core.network.model.JornadaStatusEnvelope;
import com.elrifen.fichajes.core.network.model.LoginResponse;
import com.elrifen.fichajes.core.network.model.PendingAcksResponse;
import com.elrifen.fichajes.core.network.model.SaveAttendanceResponse;
import com.elrifen.fichajes.core.network.model.ScheduleResponse;
import com.elrifen.fichajes.core.network.model.SendLocationRequest;
import com.elrifen.fichajes.core.network.model.SendLocationResponse;
import com.elrifen.fichajes.core.network.model.SyncRequest;
import com.elrifen.fichajes.core.network.model.SyncResponse;
import com.elrifen.fichajes.core.network.model.UpdateLocationRequest;
import com.elrifen.fichajes.core.network.model.UpdateLocationResponse;

import coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Paths are relative to the Retrofit base URL. Every method is a Kotlin suspend function, so its
 * Continuation parameter receives the parsed response.
 */
public interface AttendanceApiService {
    @FormUrlEncoded
    @POST("api_login.php")
    Object login(@Field("email") String email, @Field("password") String password, Continuation<? super LoginResponse> continuation);

    @GET("get_jornada_status_mobile.php")
    Object getJornadaStatus(Continuation<? super JornadaStatusEnvelope> continuation);

    @FormUrlEncoded
    @POST("register_fcm_token.php")
    Object registrarFcmToken(@Field("fcm_token") String fcmToken, Continuation<? super FcmTokenResponse> continuation);

    @GET("get_schedule_mobile.php")
    Object getSchedule(Continuation<? super ScheduleResponse> continuation);

    /**
     * minutes goes as a plain int form field, and request_uuid is a caller-chosen string sent
     * alongside it.
     */
    @FormUrlEncoded
    @POST("request_extension_mobile.php")
    Object requestExtension(@Field("minutes") int minutes, @Field("request_uuid") String requestUuid, Continuation<? super ExtensionRequestResponse> continuation);

    @POST("update_location_mobile.php")
    Object updateLocation(@Body UpdateLocationRequest updateLocationRequest, Continuation<? super UpdateLocationResponse> continuation);

    @POST("ack_attendance_mobile.php")
    Object ackAttendance(@Body AckAttendanceRequest ackAttendanceRequest, Continuation<? super AckAttendanceResponse> continuation);

    @GET("get_fichajes_mobile.php")
    Object getFichajesHoy(Continuation<? super FichajesHoyResponse> continuation);

    @GET("get_alerts_mobile.php")
    Object getAlertas(Continuation<? super AlertaResponse> continuation);

    /**
     * json_data is a string the caller has already serialized. It is sent as a form field, not as
     * a Gson body, and time is sent as text too.
     */
    @FormUrlEncoded
    @POST("save_attendance_mobile.php")
    Object saveAttendance(@Field("type") String type, @Field("json_data") String jsonData, @Field("time") String time, Continuation<? super SaveAttendanceResponse> continuation);

    @GET("get_pending_acks_mobile.php")
    Object getPendingAcks(Continuation<? super PendingAcksResponse> continuation);

    /**
     * Punches are uploaded in one JSON body, not one call per punch.
     */
    @POST("sync_punches.php")
    Object syncPunches(@Body SyncRequest syncRequest, Continuation<? super SyncResponse> continuation);

    @POST("report_device_diagnostic.php")
    Object reportDiagnostic(@Body DiagnosticReport diagnosticReport, Continuation<? super DiagnosticResponse> continuation);

    @POST("send_location_mobile.php")
    Object sendLocation(@Body SendLocationRequest sendLocationRequest, Continuation<? super SendLocationResponse> continuation);
}
