package android.gpswox.com.gpswoxclientv3.utils.adapters.tools_adapter

/**
 * The rows of the tools list.
 */
data class AdapterTitle(val title: String)

data class AdapterSubtitle(val subtitle: String)

data class AdapterButton(val buttonText: String)
