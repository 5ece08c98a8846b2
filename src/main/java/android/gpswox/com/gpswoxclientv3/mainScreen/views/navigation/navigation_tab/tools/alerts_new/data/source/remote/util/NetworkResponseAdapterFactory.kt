/*
 * Retrofit treats a suspend function as returning Call of its result type, so get claims only
 * Call<NetworkResponse<T, E>>. NetworkResponseCall wraps the real call and reports every outcome,
 * failures included, through onResponse, so the caller receives a value instead of an exception. T
 * is parsed by the normal body converter and E by the next converter for the error body.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.remote.util

import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Lets a Retrofit suspend function return NetworkResponse<T, E>: a 2xx body is Success, another
 * status with an E body is ApiError, an I/O failure is NetworkError, anything else UnknownError.
 */
class NetworkResponseAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try the next factory for return types this one does not
        // handle.
        if (getRawType(returnType) != Call::class.java) return null
        val responseType = getParameterUpperBound(0, returnType as ParameterizedType)
        if (getRawType(responseType) != NetworkResponse::class.java) return null
        // Example: for NetworkResponse<A, APIError>, successType is A and the error converter is
        // looked up for APIError.
        val successType = getParameterUpperBound(0, responseType as ParameterizedType)
        val errorConverter = retrofit.nextResponseBodyConverter<Any>(null, getParameterUpperBound(1, responseType), annotations)
        return object : CallAdapter<Any, Call<NetworkResponse<Any, Any>>> {
            override fun responseType() = successType
            override fun adapt(call: Call<Any>): Call<NetworkResponse<Any, Any>> = NetworkResponseCall(call, errorConverter)
        }
    }

    private class NetworkResponseCall(
        private val delegate: Call<Any>,
        private val errorConverter: Converter<okhttp3.ResponseBody, Any>
    ) : Call<NetworkResponse<Any, Any>> {

        override fun enqueue(callback: Callback<NetworkResponse<Any, Any>>) = delegate.enqueue(object : Callback<Any> {
            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                callback.onResponse(this@NetworkResponseCall, Response.success(toNetworkResponse(response)))
            }

            override fun onFailure(call: Call<Any>, t: Throwable) {
                // IOException covers lost connections and timeouts; any other throwable becomes
                // UnknownError.
                val result = if (t is IOException) NetworkResponse.NetworkError(t) else NetworkResponse.UnknownError(t)
                callback.onResponse(this@NetworkResponseCall, Response.success(result))
            }
        })

        private fun toNetworkResponse(response: Response<Any>): NetworkResponse<Any, Any> {
            val body = response.body()
            if (response.isSuccessful) {
                // A 2xx with no body, such as a 204, becomes UnknownError(null), not Success.
                return if (body != null) NetworkResponse.Success(body) else NetworkResponse.UnknownError(null)
            }
            // A missing or unparsable error body leaves error null, and the parse exception is
            // dropped.
            val error = try {
                response.errorBody()?.let { errorConverter.convert(it) }
            } catch (e: Exception) {
                null
            }
            // Example: a 422 whose body parses as E gives ApiError(body, 422); a 500 whose body
            // does not parse gives UnknownError with an HttpException for it.
            return if (error != null) NetworkResponse.ApiError(error, response.code()) else NetworkResponse.UnknownError(HttpException(response))
        }

        override fun clone(): Call<NetworkResponse<Any, Any>> = NetworkResponseCall(delegate.clone(), errorConverter)
        override fun execute(): Response<NetworkResponse<Any, Any>> = throw UnsupportedOperationException()
        override fun isExecuted() = delegate.isExecuted
        override fun cancel() = delegate.cancel()
        override fun isCanceled() = delegate.isCanceled
        override fun request(): Request = delegate.request()
        override fun timeout(): Timeout = delegate.timeout()
    }
}
