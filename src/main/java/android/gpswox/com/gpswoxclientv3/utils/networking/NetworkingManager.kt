/*
 * Declares the tracking server's endpoints as Retrofit suspend functions, each returning
 * NetworkResponse with the body type on success and APIError otherwise, so callers branch on the
 * result (as errorMessage does) instead of catching. GET calls carry their parameters in the query
 * string. Form-encoded POSTs put @Field values in the body. The alert and setup saves send a whole
 * object as the request body through the configured converter, and the checklist image goes as
 * multipart. Most list calls wrap their data in ItemsResponse, and the paged ones add PagedData
 * and a page parameter the caller steps through.
 */
package android.gpswox.com.gpswoxclientv3.utils.networking

import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.AlertPost
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.addAlertData.AddAlertDataNetworkResponse
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.editAlertData.EditAlertDataNetworkResponse
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.model.AlertsNetworkResponse
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.remote.util.NetworkResponse
import android.gpswox.com.gpswoxclientv3.models.APIError
import android.gpswox.com.gpswoxclientv3.models.ItemsResponse
import android.gpswox.com.gpswoxclientv3.models.PagedData
import android.gpswox.com.gpswoxclientv3.models.devices.DevicesCallResult
import android.gpswox.com.gpswoxclientv3.models.devices.LatestDevices
import android.gpswox.com.gpswoxclientv3.models.geofences.GeofencesItems
import android.gpswox.com.gpswoxclientv3.models.notifications.Event
import android.gpswox.com.gpswoxclientv3.models.poi.userPois.MapIcon
import android.gpswox.com.gpswoxclientv3.models.SuccessResponse
import android.gpswox.com.gpswoxclientv3.models.history.HistoryResponse
import android.gpswox.com.gpswoxclientv3.models.history.historyMessages.Data as HistoryMessage
import android.gpswox.com.gpswoxclientv3.models.commands.smsCommands.Data as CommandTemplate
import android.gpswox.com.gpswoxclientv3.models.devices.Driver
import android.gpswox.com.gpswoxclientv3.models.setup.CustomEvent
import android.gpswox.com.gpswoxclientv3.models.setup.SetupData
import android.gpswox.com.gpswoxclientv3.models.setup.SetupSaveObject
import android.gpswox.com.gpswoxclientv3.models.edit_device.EditDeviceResponse
import android.gpswox.com.gpswoxclientv3.models.edit_device.Rotating
import android.gpswox.com.gpswoxclientv3.models.login.LoginResponse
import android.gpswox.com.gpswoxclientv3.models.services.Data as ServiceData
import android.gpswox.com.gpswoxclientv3.models.services.ServiceCreationData
import android.gpswox.com.gpswoxclientv3.models.services.checklist.Row
import android.gpswox.com.gpswoxclientv3.models.services.checklist.TemplateData
import android.gpswox.com.gpswoxclientv3.models.services.checklist.Data as ChecklistData
import android.gpswox.com.gpswoxclientv3.models.poi.icons.PoiIcon
import android.gpswox.com.gpswoxclientv3.models.tasks.Task
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.Part
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url
import okhttp3.MultipartBody

/**
 * The server's API. Paths are relative to the stored server address; ApiInterceptor adds the
 * user's API hash.
 */
interface NetworkingManager {

    /**
     * Posts email and password as form fields. The reply is what yields the user's API hash; until
     * one is stored, ApiInterceptor appends none, because it skips an empty hash. It still needs
     * base_app_url to parse, or the interceptor throws "No server address".
     */
    @FormUrlEncoded
    @POST("login")
    suspend fun login(@Field("email") email: String, @Field("password") password: String): NetworkResponse<LoginResponse, APIError>

    /**
     * Takes a full address and hash, so it still reaches the same user's server after a logout
     * cleared them.
     */
    @FormUrlEncoded
    @POST
    suspend fun updateToken(@Url url: String, @Query("user_api_hash") userApiHash: String, @Field("token") token: String): NetworkResponse<SuccessResponse, APIError>

    /**
     * Takes no parameters of its own and gets the whole alert list in one reply, with no paging.
     */
    @GET("get_alerts")
    suspend fun getAlertList(): NetworkResponse<AlertsNetworkResponse, APIError>

    /**
     * Form-encoded, so the body reads id=...&active=...; active is sent as an Int here, while
     * changeActiveMapIcon sends it as a String.
     */
    @FormUrlEncoded
    @POST("change_active_alert")
    suspend fun changeAlertStatusNew(@Field("id") id: Int, @Field("active") active: Int): NetworkResponse<SuccessResponse, APIError>

    /**
     * The same alert id goes under alert_id here, not under id as in changeAlertStatusNew.
     */
    @FormUrlEncoded
    @POST("destroy_alert")
    suspend fun deleteAlertNew(@Field("alert_id") id: Int): NetworkResponse<SuccessResponse, APIError>

    /**
     * Loads the data for one alert's edit form, keyed by the alert_id query parameter; editAlert
     * sends the form back under the same key.
     */
    @GET("edit_alert_data")
    suspend fun editAlertData(@Query("alert_id") alertId: Int): NetworkResponse<EditAlertDataNetworkResponse, APIError>

    /**
     * The counterpart of editAlertData for a new alert, so it takes no id.
     */
    @GET("add_alert_data")
    suspend fun addAlertData(): NetworkResponse<AddAlertDataNetworkResponse, APIError>

    /**
     * Not form-encoded: the whole AlertPost goes as the request body, serialized by the converter
     * Retrofit was built with.
     */
    @POST("add_alert")
    suspend fun addAlert(@Body alertPost: AlertPost): NetworkResponse<SuccessResponse, APIError>

    /**
     * Mixes both places: alert_id rides in the query string next to the appended hash, and the
     * alert itself goes in the body.
     */
    @POST("edit_alert")
    suspend fun editAlert(@Query("alert_id") alertId: Int, @Body alertPost: AlertPost): NetworkResponse<SuccessResponse, APIError>

    /**
     * The device list comes back as a bare List, not wrapped in ItemsResponse as most list calls
     * here are.
     */
    @GET("get_devices")
    suspend fun getDevices(): NetworkResponse<List<DevicesCallResult>, APIError>

    /**
     * The devices changed since time, a value the previous answer gave (0 for all).
     */
    @GET("get_devices_latest")
    suspend fun getDevicesLatest(@Query("time") time: Long): NetworkResponse<LatestDevices, APIError>

    /**
     * Same id/active form shape as changeAlertStatusNew, applied to a device.
     */
    @FormUrlEncoded
    @POST("change_active_device")
    suspend fun changeActiveDevice(@Field("id") id: Int, @Field("active") active: Int): NetworkResponse<SuccessResponse, APIError>

    /**
     * One ItemsResponse wrapping a GeofencesItems object, not a list.
     */
    @GET("get_geofences")
    suspend fun getGeofences(): NetworkResponse<ItemsResponse<GeofencesItems>, APIError>
    @GET("get_sms_command_templates")
    suspend fun getSmsCommandTemplates(): NetworkResponse<ItemsResponse<List<CommandTemplate>>, APIError>

    @FormUrlEncoded
    @POST("send_sms_command")
    suspend fun sendSmsCommand(@Field("devices[]") devices: List<Int>, @Field("message") message: String): NetworkResponse<SuccessResponse, APIError>

    /**
     * title and invoice_number are non-null Strings, so an empty filter is still sent, as title=
     * with no value.
     */
    @GET("get_tasks")
    suspend fun getTasks(@Query("page") page: Int, @Query("title") title: String, @Query("invoice_number") invoiceNumber: String): NetworkResponse<ItemsResponse<PagedData<Task>>, APIError>

    /**
     * Creates a task from three form fields and returns only success or failure, not the new task.
     */
    @FormUrlEncoded
    @POST("add_task")
    suspend fun addTask(@Field("title") title: String, @Field("invoice_number") invoiceNumber: String, @Field("comment") comment: String): NetworkResponse<SuccessResponse, APIError>

    /**
     * User-owned map icons (MapIcon); getMapIcons is a separate endpoint returning PoiIcon.
     */
    @GET("get_user_map_icons")
    suspend fun getUserMapIcons(): NetworkResponse<ItemsResponse<List<MapIcon>>, APIError>

    /**
     * Events newest first, of one device or (deviceId null) of all.
     */
    @GET("get_events")
    suspend fun getEvents(@Query("page") page: Int, @Query("device_id") deviceId: Int?): NetworkResponse<ItemsResponse<PagedData<Event>>, APIError>

    /** Dates "yyyy-MM-dd", times "HH:mm". */
    @GET("get_history")
    suspend fun getHistory(
        @Query("device_id") deviceId: Int, @Query("from_date") fromDate: String, @Query("from_time") fromTime: String,
        @Query("to_date") toDate: String, @Query("to_time") toTime: String
    ): NetworkResponse<HistoryResponse, APIError>

    /**
     * Takes the same date/time window as getHistory plus a page, because messages come back paged,
     * while getHistory returns its whole answer at once.
     */
    @GET("get_history_messages")
    suspend fun getHistoryMessages(
        @Query("device_id") deviceId: Int, @Query("from_date") fromDate: String, @Query("from_time") fromTime: String,
        @Query("to_date") toDate: String, @Query("to_time") toTime: String, @Query("page") page: Int
    ): NetworkResponse<ItemsResponse<PagedData<HistoryMessage>>, APIError>

    /**
     * Loads the setup screen's data; saveSetup posts the edited SetupSaveObject back as a body.
     */
    @GET("get_setup_data")
    suspend fun getSetupData(): NetworkResponse<ItemsResponse<SetupData>, APIError>

    @POST("edit_setup_data")
    suspend fun saveSetup(@Body setup: SetupSaveObject): NetworkResponse<SuccessResponse, APIError>

    /**
     * Groups arrive as DevicesCallResult items, the same type getDevices returns.
     */
    @GET("get_devices_groups")
    suspend fun getSetupGroups(): NetworkResponse<ItemsResponse<List<DevicesCallResult>>, APIError>

    /**
     * This call and the three setup lists below page the same way, each taking only a page number.
     */
    @GET("get_user_drivers")
    suspend fun getSetupDrivers(@Query("page") page: Int): NetworkResponse<ItemsResponse<PagedData<Driver>>, APIError>

    @GET("get_custom_events")
    suspend fun getSetupCustomEvents(@Query("page") page: Int): NetworkResponse<ItemsResponse<PagedData<CustomEvent>>, APIError>

    @GET("get_user_gprs_templates")
    suspend fun getSetupGprsTemplates(@Query("page") page: Int): NetworkResponse<ItemsResponse<PagedData<CommandTemplate>>, APIError>

    @GET("get_user_sms_templates")
    suspend fun getSetupSmsTemplates(@Query("page") page: Int): NetworkResponse<ItemsResponse<PagedData<CommandTemplate>>, APIError>

    /**
     * Loads one device's edit form by device_id; editDevice posts changes back with the same id as
     * a form field.
     */
    @GET("edit_device_data")
    suspend fun editDeviceData(@Query("device_id") deviceId: Int): NetworkResponse<EditDeviceResponse, APIError>

    /** fields: name, imei, expiration_date, icon_type and icon_id or the arrow_* colours. */
    @FormUrlEncoded
    @POST("add_device")
    suspend fun addDevice(@FieldMap fields: Map<String, String>): NetworkResponse<SuccessResponse, APIError>

    /**
     * device_id is sent as its own field, followed by each map entry encoded as name=value.
     */
    @FormUrlEncoded
    @POST("edit_device")
    suspend fun editDevice(@Field("device_id") deviceId: Int, @FieldMap fields: Map<String, String>): NetworkResponse<SuccessResponse, APIError>

    @GET("get_device_icons")
    suspend fun getDeviceIcons(): NetworkResponse<ItemsResponse<List<Rotating>>, APIError>

    /**
     * The service form data for a device, returned directly rather than inside ItemsResponse.
     */
    @GET("service_creation_data")
    suspend fun serviceCreationData(@Query("device_id") deviceId: Int): NetworkResponse<ServiceCreationData, APIError>

    @GET("get_services")
    suspend fun getServices(@Query("device_id") deviceId: Int): NetworkResponse<ItemsResponse<List<ServiceData>>, APIError>

    /** service_id only when editing. */
    @FormUrlEncoded
    @POST("save_service")
    suspend fun saveService(
        @Field("device_id") deviceId: Int, @Field("service_id") serviceId: Int?, @Field("name") name: String,
        @Field("email") email: String, @Field("expiration_by") expirationBy: String, @Field("interval") interval: String,
        @Field("last_service") lastService: String, @Field("trigger_event_left") triggerEventLeft: String,
        @Field("renew_after_expiration") renewAfterExpiration: Int, @Field("description") description: String
    ): NetworkResponse<SuccessResponse, APIError>

    /**
     * Deletes by service_id alone; no device id is needed.
     */
    @FormUrlEncoded
    @POST("destroy_service")
    suspend fun deleteService(@Field("service_id") serviceId: Int): NetworkResponse<SuccessResponse, APIError>

    /**
     * Checklists of one device. The calls below work on single checklists, rows and images by
     * their own ids.
     */
    @GET("get_checklists")
    suspend fun getChecklists(@Query("device_id") deviceId: Int): NetworkResponse<ItemsResponse<List<ChecklistData>>, APIError>

    @FormUrlEncoded
    @POST("destroy_checklist")
    suspend fun deleteChecklist(@Field("checklist_id") checklistId: Int): NetworkResponse<SuccessResponse, APIError>

    @GET("get_checklist_rows")
    suspend fun getChecklistRows(@Query("checklist_id") checklistId: Int): NetworkResponse<ItemsResponse<List<Row>>, APIError>

    /**
     * completed is an Int form field, sent exactly as the caller passes it.
     */
    @FormUrlEncoded
    @POST("complete_checklist_row")
    suspend fun completeChecklistRow(@Field("row_id") rowId: Int, @Field("completed") completed: Int): NetworkResponse<SuccessResponse, APIError>

    @FormUrlEncoded
    @POST("delete_checklist_image")
    suspend fun deleteChecklistImage(@Field("image_id") imageId: Int): NetworkResponse<SuccessResponse, APIError>

    /**
     * active is a String here, unlike the Int flags of the alert and device toggles.
     */
    @FormUrlEncoded
    @POST("change_active_map_icon")
    suspend fun changeActiveMapIcon(@Field("id") id: Int, @Field("active") active: String): NetworkResponse<SuccessResponse, APIError>

    @GET("get_map_icons")
    suspend fun getMapIcons(): NetworkResponse<ItemsResponse<List<PoiIcon>>, APIError>

    /**
     * Sends every editable field on each call, so the caller must pass the current values of any
     * it leaves unchanged.
     */
    @FormUrlEncoded
    @POST("edit_map_icon")
    suspend fun editMapIcon(@Field("id") id: Int, @Field("name") name: String, @Field("description") description: String, @Field("map_icon_id") mapIconId: Int): NetworkResponse<SuccessResponse, APIError>

    /** image: the multipart part "image" holding the picture. */
    @Multipart
    @POST("upload_checklist_image")
    suspend fun uploadChecklistImage(@Part("row_id") rowId: Int, @Part image: MultipartBody.Part): NetworkResponse<SuccessResponse, APIError>

    /**
     * Checklist templates, edited and deleted below by template_id.
     */
    @GET("get_checklist_templates")
    suspend fun getChecklistTemplates(): NetworkResponse<ItemsResponse<List<TemplateData>>, APIError>

    @FormUrlEncoded
    @POST("edit_checklist_template")
    suspend fun editChecklistTemplate(@Field("template_id") templateId: Int, @Field("name") name: String): NetworkResponse<SuccessResponse, APIError>

    @FormUrlEncoded
    @POST("destroy_checklist_template")
    suspend fun deleteChecklistTemplate(@Field("template_id") templateId: Int): NetworkResponse<SuccessResponse, APIError>
}
