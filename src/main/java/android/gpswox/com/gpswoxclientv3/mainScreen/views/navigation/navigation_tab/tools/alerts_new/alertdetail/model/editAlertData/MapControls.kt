package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.editAlertData

/**
 * The user's map control settings; nothing reads them.
 */
class MapControls
