/*
 * A drawer button: its title text and its action type number.
 */
package android.gpswox.com.gpswoxclientv3.models

data class NavigationButton(val buttonTitle: String, val buttonActionType: Int)
