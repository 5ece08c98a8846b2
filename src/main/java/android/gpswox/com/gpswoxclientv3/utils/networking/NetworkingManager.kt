package android.gpswox.com.gpswoxclientv3.utils.networking

import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.AlertPost
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.addAlertData.AddAlertDataNetworkResponse
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.editAlertData.EditAlertDataNetworkResponse
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.model.AlertsNetworkResponse
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.remote.util.NetworkResponse
import android.gpswox.com.gpswoxclientv3.models.APIError
import android.gpswox.com.gpswoxclientv3.models.ItemsResponse
import android.gpswox.com.gpswoxclientv3.models.PagedData
import android.gpswox.com.gpswoxclientv3.models.SuccessResponse
import android.gpswox.com.gpswoxclientv3.models.commands.smsCommands.Data
import android.gpswox.com.gpswoxclientv3.models.devices.DevicesCallResult
import android.gpswox.com.gpswoxclientv3.models.login.LoginResponse
import android.gpswox.com.gpswoxclientv3.models.poi.icons.PoiIcon
import android.gpswox.com.gpswoxclientv3.models.poi.userPois.MapIcon
import android.gpswox.com.gpswoxclientv3.models.tasks.Task
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The server's API. Paths are relative to the stored server address; ApiInterceptor adds the
 * user's API hash.
 */
interface NetworkingManager {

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

    @GET("get_alerts")
    suspend fun getAlertList(): NetworkResponse<AlertsNetworkResponse, APIError>

    @FormUrlEncoded
    @POST("change_active_alert")
    suspend fun changeAlertStatusNew(@Field("id") id: Int, @Field("active") active: Int): NetworkResponse<SuccessResponse, APIError>

    @FormUrlEncoded
    @POST("destroy_alert")
    suspend fun deleteAlertNew(@Field("alert_id") id: Int): NetworkResponse<SuccessResponse, APIError>

    @GET("edit_alert_data")
    suspend fun editAlertData(@Query("alert_id") alertId: Int): NetworkResponse<EditAlertDataNetworkResponse, APIError>

    @GET("add_alert_data")
    suspend fun addAlertData(): NetworkResponse<AddAlertDataNetworkResponse, APIError>

    @POST("add_alert")
    suspend fun addAlert(@Body alertPost: AlertPost): NetworkResponse<SuccessResponse, APIError>

    @GET("get_devices")
    suspend fun getDevices(): NetworkResponse<List<DevicesCallResult>, APIError>

    @GET("get_sms_command_templates")
    suspend fun getSmsCommandTemplates(): NetworkResponse<ItemsResponse<List<Data>>, APIError>

    @FormUrlEncoded
    @POST("send_sms_command")
    suspend fun sendSmsCommand(@Field("devices[]") devices: List<Int>, @Field("message") message: String): NetworkResponse<SuccessResponse, APIError>

    @GET("get_tasks")
    suspend fun getTasks(@Query("page") page: Int, @Query("title") title: String, @Query("invoice_number") invoiceNumber: String): NetworkResponse<ItemsResponse<PagedData<Task>>, APIError>

    @FormUrlEncoded
    @POST("add_task")
    suspend fun addTask(@Field("title") title: String, @Field("invoice_number") invoiceNumber: String, @Field("comment") comment: String): NetworkResponse<SuccessResponse, APIError>

    @GET("get_user_map_icons")
    suspend fun getUserMapIcons(): NetworkResponse<ItemsResponse<List<MapIcon>>, APIError>

    @FormUrlEncoded
    @POST("change_active_map_icon")
    suspend fun changeActiveMapIcon(@Field("id") id: Int, @Field("active") active: String): NetworkResponse<SuccessResponse, APIError>

    @GET("get_map_icons")
    suspend fun getMapIcons(): NetworkResponse<ItemsResponse<List<PoiIcon>>, APIError>

    @FormUrlEncoded
    @POST("edit_map_icon")
    suspend fun editMapIcon(@Field("id") id: Int, @Field("name") name: String, @Field("description") description: String, @Field("map_icon_id") mapIconId: Int): NetworkResponse<SuccessResponse, APIError>
}
