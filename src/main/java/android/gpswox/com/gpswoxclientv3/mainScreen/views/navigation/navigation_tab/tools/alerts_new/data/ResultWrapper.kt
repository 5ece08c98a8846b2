package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data

/**
 * The outcome of a repository call. Not sealed: callers branch on the kinds they handle.
 */
abstract class ResultWrapper<out T> {
    data class Success<out T>(val data: T) : ResultWrapper<T>()
    data class Error(val errorMessage: String) : ResultWrapper<Nothing>()
    object Loading : ResultWrapper<Nothing>()
}
