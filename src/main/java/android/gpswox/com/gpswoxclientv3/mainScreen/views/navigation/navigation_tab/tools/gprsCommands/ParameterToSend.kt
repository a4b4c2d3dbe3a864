package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.gprsCommands

/** One command parameter as it is sent: the attribute name and the value the user gave. */
data class ParameterToSend(val parameter: String, val value: Any)
