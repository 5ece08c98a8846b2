package android.gpswox.com.gpswoxclientv3.utils.networking

import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.remote.util.NetworkResponse
import android.gpswox.com.gpswoxclientv3.models.APIError

/**
 * The text to show for a failed call, or null when it succeeded.
 */
val NetworkResponse<*, APIError>.errorMessage: String?
    get() = when (this) {
        is NetworkResponse.Success -> null
        is NetworkResponse.ApiError -> body.message ?: "Error $code"
        is NetworkResponse.NetworkError -> error.message ?: "Network error"
        is NetworkResponse.UnknownError -> error?.message ?: "Unknown error"
    }
