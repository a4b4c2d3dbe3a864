/*
 * Declares the app's main REST API as Retrofit methods: most return Call objects that callers
 * execute or enqueue, while the alert methods near the end are suspend functions returning
 * NetworkResponse pairs of a success type and APIError. invoke() builds an OkHttpClient whose
 * interceptor appends user_api_hash and lang query parameters and the gpswox-app header to every
 * request. It stores that client in okHttpClient and calls createRetrofit(), which wires the
 * client to a base URL from preferences with Gson conversion. The hash and language are read per
 * request, while the base URL is read only when createRetrofit() runs.
 */
package android.gpswox.com.gpswoxclientv3.utils.networking

import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.AlertPost
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.addAlertData.AddAlertDataNetworkResponse
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.editAlertData.EditAlertDataNetworkResponse
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.model.AlertsNetworkResponse
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.remote.util.NetworkResponse
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.remote.util.NetworkResponseAdapterFactory
import android.gpswox.com.gpswoxclientv3.models.APIError
import android.gpswox.com.gpswoxclientv3.models.SuccessResponse
import android.gpswox.com.gpswoxclientv3.models.alerts.GetAlertsResponse
import android.gpswox.com.gpswoxclientv3.models.commands.gprsCommands.SendCommandDataResponse
import android.gpswox.com.gpswoxclientv3.models.commands.gprsCommands.SendGprsCommandResponse
import android.gpswox.com.gpswoxclientv3.models.commands.gprsCommands.deviceCommands.DeviceCommandsResponse
import android.gpswox.com.gpswoxclientv3.models.commands.smsCommands.SmsTemplatesResponse
import android.gpswox.com.gpswoxclientv3.models.devices.DevicesCallResult
import android.gpswox.com.gpswoxclientv3.models.devices.PutDevicesGroupResponse
import android.gpswox.com.gpswoxclientv3.models.devices.UpdateDevicesResponse
import android.gpswox.com.gpswoxclientv3.models.edit_device.EditDeviceResponse
import android.gpswox.com.gpswoxclientv3.models.geofences.GeofencesGetResult
import android.gpswox.com.gpswoxclientv3.models.history.HistoryResponse
import android.gpswox.com.gpswoxclientv3.models.history.historyMessages.HistoryMessagesResponse
import android.gpswox.com.gpswoxclientv3.models.login.LoginResponse
import android.gpswox.com.gpswoxclientv3.models.notifications.NotificationsResult
import android.gpswox.com.gpswoxclientv3.models.poi.icons.GetPoiIconsResponse
import android.gpswox.com.gpswoxclientv3.models.poi.userPois.UserPoisResponse
import android.gpswox.com.gpswoxclientv3.models.services.ServiceCreationDataResponse
import android.gpswox.com.gpswoxclientv3.models.services.ServicesResponse
import android.gpswox.com.gpswoxclientv3.models.services.checklist.ChecklistTemplatesResponse
import android.gpswox.com.gpswoxclientv3.models.services.checklist.ServiceChecklistResponse
import android.gpswox.com.gpswoxclientv3.models.services.checklist.UploadPhotoResponse
import android.gpswox.com.gpswoxclientv3.models.setup.custom_events.CustomEventsResponse
import android.gpswox.com.gpswoxclientv3.models.setup.driver.DriversDataResponse
import android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data.EditSetupDataResponse
import android.gpswox.com.gpswoxclientv3.models.setup.gprs_sms_template.UserGprsTemplatesResponse
import android.gpswox.com.gpswoxclientv3.models.setup.sms_template.UserSmsTemplateResponse
import android.gpswox.com.gpswoxclientv3.models.tasks.TaskData
import android.gpswox.com.gpswoxclientv3.models.tasks.responses.GetTaskByIdResponse
import android.gpswox.com.gpswoxclientv3.models.tasks.responses.GetTaskPrioritiesResponse
import android.gpswox.com.gpswoxclientv3.models.tasks.responses.GetTaskStatusesResponse
import android.gpswox.com.gpswoxclientv3.models.tasks.responses.GetTasksResponse

import net.alexandroid.shpref.ShPref.getString

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Every path here is relative, so Retrofit resolves it under the base URL's path; a leading slash
 * would instead resolve from the host root.
 */
interface NetworkingManager {

    /**
     * Email and password go as form fields in the POST body rather than the URL, while the
     * interceptor still appends the hash and lang to the query.
     */
    @POST("login")
    @FormUrlEncoded
    fun loginUser(
        @Field("email") email: String,
        @Field("password") password: String
    ): Call<LoginResponse>

    @FormUrlEncoded
    @POST("edit_device")
    fun editDevice(@Query("device_id") deviceId: Int, @FieldMap deviceUpdateObject: Map<String, @JvmSuppressWildcards Any>): Call<Void>

    @FormUrlEncoded
    @POST("add_device")
    fun createDevice(@FieldMap deviceCreateObject: Map<String, @JvmSuppressWildcards Any>): Call<Void>

    /**
     * Both values are form fields; active is an Int here, unlike changePoiActiveStatus, which
     * sends a Boolean as "true" or "false".
     */
    @FormUrlEncoded
    @POST("change_active_device")
    fun changeDeviceActiveStatus(@Field("id") deviceId: Int, @Field("active") activeStatus: Int): Call<Void>

    @GET("get_devices")
    fun getDevices(): Call<List<DevicesCallResult>>

    @GET("get_devices_latest")
    fun getDevicesLatest(): Call<UpdateDevicesResponse>

    @GET("get_history")
    fun getDeviceHistory(@QueryMap deviceInfo: Map<String, @JvmSuppressWildcards Any>): Call<HistoryResponse>

    /**
     * The map entries, page and limit all land in the query string; Kotlin callers that omit limit
     * send limit=200 because the default is filled in at the call site.
     */
    @GET("get_history_messages")
    fun getDeviceHistoryMessages(
        @QueryMap deviceInfo: Map<String, @JvmSuppressWildcards Any>,
        @Query("page") page: Int,
        @Query("limit") limit: Int = 200
    ): Call<HistoryMessagesResponse>

    @GET("edit_setup_data")
    fun getSetupData(): Call<EditSetupDataResponse>

    @GET("get_device_commands")
    fun getDeviceCommands(@Query("device_id") deviceId: Int): Call<List<DeviceCommandsResponse>>

    /**
     * device_id and type are fixed fields and the optional map adds further form fields; with the
     * default empty map only those two are sent.
     */
    @FormUrlEncoded
    @POST("send_gprs_command")
    fun sendGprsCommand(
        @Field("device_id") deviceId: Int,
        @Field("type") type: String,
        @FieldMap parameters: Map<String, @JvmSuppressWildcards Any> = emptyMap()
    ): Call<SendGprsCommandResponse>

    @FormUrlEncoded
    @POST("edit_setup")
    fun editSetupData(@FieldMap deviceUpdateObject: Map<String, @JvmSuppressWildcards Any>): Call<Void>

    @GET("send_command_data")
    fun getSendCommandData(): Call<SendCommandDataResponse>

    /**
     * The Kotlin parameter title is sent as the message field, and the list expands into one
     * devices[] field per element, e.g. [3, 7] becomes devices[]=3&devices[]=7.
     */
    @FormUrlEncoded
    @POST("send_sms_command")
    fun sendSmsCommand(
        @Field("message") title: String, @Field("devices[]") devices: ArrayList<Int>
    ): Call<SuccessResponse>

    @GET("get_user_gprs_templates")
    fun getUserGprsTemplates(@Query("page") page: Int): Call<UserGprsTemplatesResponse>

    @GET("get_user_sms_templates")
    fun getUserSmsTemplates(@Query("page") page: Int): Call<UserSmsTemplateResponse>

    /**
     * Same endpoint as getUserSmsTemplates; the two differ only in the type Gson parses the
     * response body into.
     */
    @GET("get_user_sms_templates")
    fun getSmsTemplates(@Query("page") page: Int): Call<SmsTemplatesResponse>

    @GET("get_geofences")
    fun getGeofences(): Call<GeofencesGetResult>

    @GET("change_active_geofence")
    fun changeGeofenceActiveStatus(@Query("id") geofenceId: Int): Call<SuccessResponse>

    @GET("destroy_geofence")
    fun deleteGeofence(@Query("geofence_id") geofenceId: Int): Call<SuccessResponse>

    /**
     * polygonCoordinates is sent as one preformatted string with no conversion here, so its format
     * is set by the caller.
     */
    @FormUrlEncoded
    @POST("add_geofence")
    fun addGeofence(
        @Field("name") name: String, @Field("polygon_color") polygon_color: String,
        @Field("type") type: String,
        @Field("polygon") polygonCoordinates: String
    ): Call<SuccessResponse>

    @FormUrlEncoded
    @POST("edit_geofence")
    fun updateGeofence(
        @Field("id") id: Int, @Field("name") name: String,
        @Field("polygon_color") polygon_color: String,
        @Field("type") type: String,
        @Field("polygon") polygonCoordinates: String
    ): Call<SuccessResponse>

    @GET("get_events")
    fun fetchEvents(@Query("page") page: Int): Call<NotificationsResult>

    @GET("get_alerts")
    fun getAlerts(): Call<GetAlertsResponse>

    @GET("get_map_icons")
    fun getAllIcons(): Call<GetPoiIconsResponse>

    @GET("get_user_map_icons")
    fun getUserPois(): Call<UserPoisResponse>

    @FormUrlEncoded
    @POST("add_map_icon")
    fun createNewPoi(
            @Field("name") name: String,
            @Field("description") description: String,
            @Field("map_icon_id") mapIconId: Int,
            @Field("coordinates") coordinates: String
    ): Call<SuccessResponse>

    @FormUrlEncoded
    @POST("edit_map_icon")
    fun updatePoi(
            @Field("id") existingId: Int,
            @Field("name") name: String,
            @Field("description") description: String,
            @Field("map_icon_id") mapIconId: Int,
            @Field("coordinates") coordinates: String
    ): Call<SuccessResponse>

    @GET("destroy_map_icon")
    fun deletePoi(@Query("map_icon_id") idInt: Int): Call<SuccessResponse>

    /**
     * Retrofit turns the Boolean into "true" or "false" in the query.
     */
    @GET("change_active_map_icon")
    fun changePoiActiveStatus(@Query("id") idInt: Int, @Query("active") status: Boolean): Call<SuccessResponse>

    @GET("destroy_alert")
    fun deleteAlert(@Query("alert_id") alertId: Int): Call<SuccessResponse>

    @GET("change_active_alert")
    fun changeAlertStatus(
        @Query("id") alertId: Int,
        @Query("active") active: Int
    ): Call<SuccessResponse>

    @POST("fcm_token")
    fun refreshFcmToken(@Query("token") token: String): Call<Void>

    /**
     * Same endpoint as fetchEvents; the added device_id query parameter is the only difference.
     */
    @GET("get_events")
    fun getDeviceEvents(
        @Query("page") page: Int,
        @Query("device_id") deviceId: Int
    ): Call<NotificationsResult>

    /**
     * Returning the type directly from a suspend function makes Retrofit throw on a non-2xx
     * response instead of returning it, and the body is parsed by the Gson converter into a
     * String.
     */
    @GET("geo_address")
    suspend fun getAddress(@Query("lat")lat:Double, @Query("lon")lng:Double): String

    @GET("get_custom_events")
    fun getCustomEvents(@Query("page") page: Int): Call<CustomEventsResponse>

    @GET("get_user_drivers")
    fun getUserDrivers(@Query("page") page: Int): Call<DriversDataResponse>

    /**
     * page and every map entry become query parameters; a map key named page would add a second
     * page value rather than replace it.
     */
    @GET("get_tasks")
    fun getTasks(@Query("page") page: Int, @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>): Call<GetTasksResponse>

    @GET("get_tasks_statuses")
    fun getTasksStatuses(): Call<GetTaskStatusesResponse>

    @GET("get_tasks_priorities")
    fun getTaskPriorities(): Call<GetTaskPrioritiesResponse>

    @FormUrlEncoded
    @POST("add_task")
    fun addTask(@FieldMap taskData: Map<String, @JvmSuppressWildcards Any>): Call<TaskData>

    /**
     * id replaces {id} in the path, URL-encoded by Retrofit, and the map becomes the form body;
     * e.g. id 12 posts to edit_task/12.
     */
    @FormUrlEncoded
    @POST("edit_task/{id}")
    fun editTask(@Path("id") id: Int, @FieldMap taskData: Map<String, @JvmSuppressWildcards Any>): Call<TaskData>

    @FormUrlEncoded
    @POST("destroy_task")
    fun deleteTask(@Field("id") id: Int): Call<SuccessResponse>

    @GET("get_tasks/{id}")
    fun getTask(@Path("id") id: Int): Call<GetTaskByIdResponse>

    /**
     * Listing, create data and creation use services/{device_id}, whereas update and delete
     * address one service through service/{service_id}.
     */
    @GET("services/{device_id}")
    fun getServicesByDevice(@Path("device_id") id: Int): Call<ServicesResponse>

    @GET("services/{device_id}/create_data")
    fun getServicesCreationData(@Path("device_id") id: Int): Call<ServiceCreationDataResponse>

    @FormUrlEncoded
    @POST("services/{device_id}")
    fun createNewService(@Path("device_id") id: Int, @FieldMap serviceObject: Map<String, @JvmSuppressWildcards Any>)
    : Call<SuccessResponse>

    @DELETE("service/{service_id}")
    fun deleteServiceFromServer(@Path("service_id") id: Int): Call<SuccessResponse>

    /**
     * A PATCH without a body: every map entry is sent in the query string, not as form fields.
     */
    @PATCH("service/{service_id}")
    fun updateService(@Path("service_id") id: Int, @QueryMap service: Map<String, @JvmSuppressWildcards Any>): Call<SuccessResponse>

    /**
     * The signature string travels in the query, so its full length ends up in the URL.
     */
    @PATCH("checklist/{checklist_id}/sign")
    fun signeChecklist(@Path("checklist_id") id: Int, @Query("signature") signature: String): Call<SuccessResponse>

    /**
     * Callers that omit includes ask for rows.images, while getTemplatesList defaults to rows.
     */
    @GET("checklists/{service_id}")
    fun getServicesChecklist(@Path("service_id") id: Int, @Query("includes") includes: String = "rows.images"): Call<ServiceChecklistResponse>

    @GET("checklists/templates")
    fun getTemplatesList(@Query("includes") includes: String = "rows"): Call<ChecklistTemplatesResponse>

    @FormUrlEncoded
    @POST("checklists/{service_id}")
    fun addTemplateToServiceChecklist(@Path("service_id") serviceId: Int, @Field("template_id") templateId: Int): Call<SuccessResponse>

    @DELETE("checklists")
    fun deleteChecklistFromService(@Query("id") checklistId: Int): Call<SuccessResponse>

    @PATCH("checklist_row/{row_id}/status")
    fun sendChecklistRowCompletedStatus(@Path("row_id") rowId: Int, @Query("completed") status: Int): Call<SuccessResponse>

    /**
     * Each activity becomes its own rows[new][] form field, in list order.
     */
    @FormUrlEncoded
    @POST("checklists/templates")
    fun addNewTemplate(@Field("name") name: String, @Field("type") type: Int, @Field("rows[new][]") activitys: ArrayList<String>): Call<SuccessResponse>

    /**
     * The photo is a String form field rather than a multipart part, so it has to be text already.
     */
    @FormUrlEncoded
    @POST("checklist_row/{row_id}/file")
    fun uploadPhoto(@Path("row_id") rowId: Int, @Field("file") photo: String): Call<UploadPhotoResponse>

    @DELETE("checklist_row/{image_id}/image")
    fun deleteImageFromRow(@Path("image_id") id: Int): Call<SuccessResponse>

    /**
     * All data goes in the query: name, type, every entry of map, and one rows[new][] parameter
     * per activity.
     */
    @PATCH("checklists/templates/{template_id}")
    fun updateTemplate(@Path("template_id") id: Int,
                       @Query("name") name: String,
                       @Query("type") type: Int,
                       @QueryMap map: Map<String, @JvmSuppressWildcards String>,
                       @Query("rows[new][]") activitys: ArrayList<String>): Call<SuccessResponse>



    @DELETE("checklists/templates")
    fun deleteTemplate(@Query("id") templateId: Int): Call<SuccessResponse>

    /**
     * createGroup and updateGroup send the same fields, with updateGroup adding the group id to
     * the path; each device id becomes a separate devices[] field.
     */
    @FormUrlEncoded
    @POST("devices_groups/store")
    fun createGroup(@Field("title") title: String, @Field("devices[]") devices: ArrayList<Int>
    ): Call<PutDevicesGroupResponse>

    @FormUrlEncoded
    @POST("devices_groups/update/{group}")
    fun updateGroup(@Path("group") id: Int, @Field("title") title: String, @Field("devices[]") devices: ArrayList<Int>
    ): Call<PutDevicesGroupResponse>

    /**
     * These suspend methods mirror get_alerts, destroy_alert and change_active_alert from the
     * Call-based methods above but return NetworkResponse values, which rely on the
     * NetworkResponseAdapterFactory registered in createRetrofit().
     */
    @GET("get_alerts")
    suspend fun getAlertList(): NetworkResponse<AlertsNetworkResponse, APIError>

    @GET("destroy_alert")
    suspend fun deleteAlertNew(@Query("alert_id") alertId: Int): NetworkResponse<SuccessResponse, APIError>

    @GET("change_active_alert")
    suspend fun changeAlertStatusNew(
        @Query("id") alertId: Int,
        @Query("active") active: Int
    ): NetworkResponse<SuccessResponse, APIError>

    @GET("add_alert_data")
    suspend fun addAlertData(): NetworkResponse<AddAlertDataNetworkResponse, APIError>

    /**
     * Both post to add_alert: addAlert serializes AlertPost to JSON with Gson, while
     * addAlertAsField sends the given RequestBody unchanged with its own content type.
     */
    @POST("add_alert")
    suspend fun addAlert(@Body comment: AlertPost): NetworkResponse<SuccessResponse, APIError>

    @POST("add_alert")
    suspend fun addAlertAsField(@Body requestBody: RequestBody): NetworkResponse<SuccessResponse, APIError>

    @GET("edit_alert_data")
    suspend fun editAlertData(@Query("alert_id") alertId:Int): NetworkResponse<EditAlertDataNetworkResponse, APIError>

    @FormUrlEncoded
    @POST("edit_alert")
    suspend fun editAlert(@FieldMap serviceObject: Map<String, @JvmSuppressWildcards Any>)
            : NetworkResponse<SuccessResponse, APIError>


    companion object {
        // Shared with createRetrofit(); calling that before invoke() throws
        // UninitializedPropertyAccessException, and each invoke() replaces the stored client.
        lateinit var okHttpClient: OkHttpClient
         operator fun invoke(): NetworkingManager {

            val httpLoggingInterceptor = HttpLoggingInterceptor()
             // bodies carry the password and the user api hash, so only headers are logged
             httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS

            // Runs on every request and reads the hash and language from preferences at that
            // moment, so a login or language change needs no new client; addQueryParameter
            // appends, so a request that already has lang would carry it twice.
            val headerInterceptor = Interceptor { chain ->
                val url = chain.request().url.newBuilder()
                    .addQueryParameter(
                        "user_api_hash",
                        getString("user_hash_key_api", "")
                    )
                    .addQueryParameter("lang", getLanguageCode())
                    .build()
                val request = chain.request().newBuilder()
                    .addHeader("gpswox-app", "android_mobile_client")
                    .url(url)
                    .build()

                chain.proceed(request)
            }

            // The logger runs before the header interceptor, so the logged URL and headers lack
            // gpswox-app, user_api_hash and lang.
            val client = OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(headerInterceptor).build()

             okHttpClient = client
             return createRetrofit()
        }

        // Maps a stored pt to br and iw to he; any other code passes through, and otherwise the
        // "en" default given to the second read applies.
        private fun getLanguageCode(): String = when(getString("language_code_key_pref")){
            "pt" -> "br"
            "iw" -> "he" // hebrew
            else -> getString("language_code_key_pref", "en")
        }

        // Requires invoke() to have set okHttpClient first. The base URL is read from base_app_url
        // at this moment and must end with a slash or Retrofit.Builder.baseUrl throws, so a later
        // change to that preference needs another createRetrofit() call.
        fun createRetrofit(): NetworkingManager {
            return Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(
                    getString(
                        "base_app_url",
                        "http://203.0.113.10/"
                    )
                )
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(NetworkResponseAdapterFactory())
                .build()
                .create(NetworkingManager::class.java)
        }
    }
}
