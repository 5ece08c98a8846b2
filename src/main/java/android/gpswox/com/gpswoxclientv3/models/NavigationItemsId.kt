package android.gpswox.com.gpswoxclientv3.models

/**
 * id is a string resource id for the button title.
 */
data class NavigationItemsId(val id: Int, val buttonActionType: Int)
