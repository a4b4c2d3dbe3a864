package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.setup.main

import androidx.lifecycle.ViewModel

/** Named by MainSetupFragment; the screen's state lives in the activity's SetupSharedViewModel. */
class MainSetupViewModel : ViewModel()
