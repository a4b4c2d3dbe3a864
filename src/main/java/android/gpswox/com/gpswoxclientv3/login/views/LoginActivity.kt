/*
 * Runs the sign-in screen: it settles which server base URL to use, checks the typed credentials
 * and hands them to LoginViewModel, whose userInfo LiveData reports the result back here. Every
 * server choice passes through getWithRightPrefix or changePrefixToHttp, which save the address
 * under "base_app_url" in ShPref and rebuild the Retrofit client, so the view model's next request
 * goes to that server. onCreate must take the branded or the selectable path before any click
 * arrives, because both set urlPrefix and selectedServer, which the click handlers read. A
 * successful response stores the API hash and permissions and replaces the task with the map
 * screen, while a -99 failure may retry once over plain http.
 */
package android.gpswox.com.gpswoxclientv3.login.views

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.base.BaseActivity
import android.gpswox.com.gpswoxclientv3.base.MainApplication
import android.gpswox.com.gpswoxclientv3.login.viewModels.LoginViewModel
import android.gpswox.com.gpswoxclientv3.mainScreen.views.MainMapActivity
import android.gpswox.com.gpswoxclientv3.models.AppLanguage
import android.gpswox.com.gpswoxclientv3.models.login.LoginResponse
import android.gpswox.com.gpswoxclientv3.models.login.Permissions
import android.gpswox.com.gpswoxclientv3.registration.RegistrationActivity
import android.gpswox.com.gpswoxclientv3.utils.adapters.LanguageSelectAdapter
import android.gpswox.com.gpswoxclientv3.utils.custom_props.BottomSheetListView
import android.gpswox.com.gpswoxclientv3.utils.custom_props.SameSelectionSpinner
import android.gpswox.com.gpswoxclientv3.utils.helpers.DialogsHelper
import android.gpswox.com.gpswoxclientv3.utils.helpers.InputDialogListener
import android.gpswox.com.gpswoxclientv3.utils.helpers.IntentHelper
import android.gpswox.com.gpswoxclientv3.utils.networking.NetworkingHelper
import android.gpswox.com.gpswoxclientv3.utils.networking.NetworkingManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson

import net.alexandroid.shpref.ShPref

class LoginActivity : BaseActivity() {

    /**
     * Created lazily on first use in onCreate, after the activity is attached; ViewModelProviders
     * returns the same instance after recreate(), so credentials held in the view model outlive
     * the language-change recreation.
     */
    private val mViewModel: LoginViewModel
            by lazy { ViewModelProviders.of(this).get(LoginViewModel::class.java) }

    lateinit var appLanguagesList: List<AppLanguage>
    /**
     * Index-aligned with actualServerList: the spinner shows these labels, but onItemSelected
     * reads actualServerList at the same position. Both lists are set only on the non-branded
     * path.
     */
    lateinit var displayedServersList: List<String>
    lateinit var actualServerList: List<String>
    lateinit var urlPrefix: String
    private lateinit var appFlavor: String
    /**
     * Only compared with zero, so the -99 branch retries at most once for each activity instance.
     */
    private var connectionAttempts: Int = 0
    private lateinit var selectedServer: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // Blanks the stored API hash whenever this screen is created; only loginUserToMainContent
        // writes it again, after a successful login.
        ShPref.put("user_hash_key_api", "")
        NetworkingManager.invoke()
        appFlavor = mViewModel.appFlavor
        // Either "on" or "1" turns https on; any other value leaves it false. The result goes to
        // getCorrectUrlPrefix to build urlPrefix.
        httpsEnabled = getString(R.string.https_on) == "on" || getString(R.string.https_on) == "1"
        appLanguagesList = mViewModel.simpleCountryList
        // The branded flavour fixes the server from R.string.ip and hides the picker; every other
        // flavour fills the spinner and starts with its first entry.
        if (appFlavor == "branded") {
            disableButtonsAndServerSelect()
        } else {
            enableServerSelect()
        }
        setObservers()
        setButtonsClicks()
        observeUserLoginResponse()
        setViewObservers()
    }


    private fun setButtonsClicks() {
        findViewById<TextView>(R.id.tvRegistration).setOnClickListener {
            startActivity(Intent(this, RegistrationActivity::class.java))
        }
    }

    private fun setObservers() {
        mViewModel.registrationStatus.observe(this, Observer {
            Log.i("fdsfsdf", it.toString())
            findViewById<TextView>(R.id.tvRegistration).visibility = if (it) View.VISIBLE else View.GONE
        })
    }

    override fun onStart() {
        super.onStart()

        // Attached in onStart, so it is set again on every start. Entries matching "custom" in any
        // case open the input dialog. Other entries keep the raw value in selectedServer and save
        // it only if no base URL is stored yet; onSignInClick normalises it later.
        findViewById<SameSelectionSpinner>(R.id.serverSelectSpinner).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val selectedServerOption = actualServerList[position].toLowerCase()
                if (selectedServerOption == "custom") {
                    showCustomServerDialog()
                } else {
                    setIfServerNotSelected(actualServerList[position])
                    selectedServer = actualServerList[position]
                }
            }
        }
    }

    /**
     * Normalises and saves only when "base_app_url" is empty, so a server already stored is not
     * overwritten by a spinner selection; the normalised return value is discarded.
     */
    private fun setIfServerNotSelected(s: String) {
        if (ShPref.getString("base_app_url","") == "") {
            getWithRightPrefix(s)
        }
    }

    fun onLanguageClick(v: View) {
        openLanguageSelectBottomDialog()
    }

    fun onManualClick(v: View) {
        IntentHelper().testLink(this, getString(R.string.manual_link))
    }

    fun onDemoClick(v: View) {
        // Uses a fixed server and fixed credentials, skips field validation and does not copy the
        // credentials into the view model.
        selectedServer = getWithRightPrefix("https://demo.tracker.example/")
        mViewModel.connectUser("demo@tracker.example", "DEMO_PASSWORD")
    }

    fun onSupportClick(v: View) {
        IntentHelper().openEmailIntent(
            this,
            getString(R.string.getSupport),
            "${getString(R.string.support_prefix_text)}${getString(R.string.app_name)} app",
            arrayOf(getString(R.string.support_email))
        )

    }

    fun onSignInClick(v: View) {
        Log.i("ffdfsfsdf", "Release")
        // Normalising comes before validation, so the base URL is saved and Retrofit rebuilt even
        // when validation then fails.
        selectedServer = getWithRightPrefix(selectedServer)
        if (fieldsValidationStatus()) {
            val userEmail = findViewById<EditText>(R.id.etUsername).text.toString().trim()
            val userPassword = findViewById<EditText>(R.id.etPassword).text.toString()
            // Kept in the view model because the -99 retry in observeUserLoginResponse reads both
            // values back from there with !!.
            mViewModel.setUserEmail(userEmail)
            mViewModel.setUserPassword(userPassword)
            mViewModel.connectUser(userEmail, userPassword)
        }
    }

    private fun fieldsValidationStatus(): Boolean {
        // The password is checked only after the email passes, so at most one toast appears; an
        // invalid email shows invalidEmail whatever the password holds.
        if (findViewById<EditText>(R.id.etUsername).text.trim().toString().isValidEmail()) {
            if (findViewById<EditText>(R.id.etPassword).text.length > 0) {
                return true
            } else {
                val problemString = getString(R.string.invalid_password)
                notifyUserAboutIssue(problemString)
            }
        } else {
            val problemString = getString(R.string.invalidEmail)
            notifyUserAboutIssue(problemString)
        }
        return false
    }

    private fun setViewObservers() {
        mViewModel.getUserEmail().observe(this, Observer<String> {
            // Empty values are skipped so an unset value does not wipe what was typed; non-empty
            // values refill the fields, for example after recreate().
            if (it.isNotEmpty()) {
                findViewById<EditText>(R.id.etUsername).setText(it)
            }
        })

        mViewModel.getUserPassword().observe(this, Observer<String> {
            if (it.isNotEmpty()) {
                findViewById<EditText>(R.id.etPassword).setText(it)
            }
        })
    }

    private fun observeUserLoginResponse() {
        mViewModel.userInfo.observe(this, Observer {
            // Success needs status 1 and a non-empty hash; a status 1 reply with an empty hash is
            // treated as a failure instead.
            if (it.status == 1) {
                val userKey = it.user_api_hash.toString()
                if (userKey != "") {
                    loginUserToMainContent(it.user_api_hash)
                    savePermissions(it.permissions)
                } else {
                    // Sets -401 so that notifyUserAboutConnectionProblem picks the API key
                    // message.
                    it.status = -401
                    notifyUserAboutConnectionProblem(it)
                }
            } else if (it.status == -99) {
                // On the first connection failure over plain http retry once
                if (connectionAttempts == 0 && !selectedServer.startsWith("https://", ignoreCase = true)) {
                    // changePrefixToHttp saves the http form and rebuilds Retrofit before the same
                    // credentials are sent again.
                    selectedServer = changePrefixToHttp(selectedServer)
                    mViewModel.connectUser(
                        mViewModel.getUserEmail().value!!,
                        mViewModel.getUserPassword().value!!
                    )
                    // Counted after the retry is issued, so a second -99 takes the else branch and
                    // shows the connection message.
                    connectionAttempts++;
                } else {
                    notifyUserAboutConnectionProblem(it)
                }
            } else {
                // Any other status shows the message text from the server response.
                Toast.makeText(this, it.message.toString(), Toast.LENGTH_LONG).show()
            }
        })
    }

    private fun savePermissions(permissions: Permissions) {
        // Each permission field is turned into JSON with Gson under its own key, so it has to be
        // read back with a matching type.
        ShPref.put("key_device_name", Gson().toJson(permissions.devices))
        ShPref.put("key_device_imei", Gson().toJson(permissions.deviceimei))
        ShPref.put("key_device_expiration_date", Gson().toJson(permissions.deviceexpirationDate))
        ShPref.put("key_checklist_template", Gson().toJson(permissions.checklistTemplate))
        ShPref.put("key_checklist_qr_code", Gson().toJson(permissions.checklistQrCode))
    }

    private fun loginUserToMainContent(user_api_hash: String) {
        ShPref.put("user_hash_key_api", user_api_hash)
        // The remember-me choice is saved together with the API hash.
        ShPref.put("user_remember_me_status", findViewById<CheckBox>(R.id.cbRememberMe).isChecked)
        openMainMapActivity()
    }

    private fun openMainMapActivity() {
        val intent = Intent(this, MainMapActivity::class.java)
        // CLEAR_TASK with NEW_TASK clears the task that held this screen, so Back from the map
        // does not return here; finish() also ends this instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }

    private fun saveAndRecreateServer(selectedServerFinal: String) {
        // Each server change ends here: the URL is written to ShPref first and then
        // NetworkingManager rebuilds the Retrofit client.
        ShPref.put("base_app_url", selectedServerFinal)
        NetworkingManager.createRetrofit()
    }

    private fun notifyUserAboutConnectionProblem(loginResponse: LoginResponse?) {
        val problemString = when {
            loginResponse == null -> "Connection Failure"
            loginResponse.status == -99 -> "Connection Failure, check your internet connection"
            loginResponse.status == -401 -> "Error while getting API KEY"
            else -> "Failure"
        }
        Toast.makeText(this, problemString, Toast.LENGTH_SHORT).show()
    }

    private fun notifyUserAboutIssue(problemString: String) {
        Toast.makeText(this, problemString, Toast.LENGTH_LONG).show()
    }

    private fun changePrefixToHttp(selectedServer: String): String {
        return if (selectedServer.contains("https")) {
            val newServerFinal = selectedServer.replace("https", "http")
            saveAndRecreateServer(newServerFinal)
            newServerFinal
        } else {
            saveAndRecreateServer(selectedServer)
            selectedServer
        }
    }

    private fun getWithRightPrefix(selectedServer: String): String {
        var newServerFinal = selectedServer
        if(getString(R.string.server_domain) != "off") {
            newServerFinal = "https://" + getString(R.string.server_domain)
        }
        if (!(newServerFinal.startsWith("http://") || newServerFinal.startsWith("https://"))) {
            newServerFinal = urlPrefix + newServerFinal
        }
        if (!newServerFinal.endsWith("/")) {
            newServerFinal += "/"
        }
        if (!newServerFinal.contains("/api/")) {
            newServerFinal += "api/"
        }
        saveAndRecreateServer(newServerFinal)
        return newServerFinal
    }

    private fun enableServerSelect() {
        displayedServersList = mViewModel.getDisplayedServerList()
        actualServerList = mViewModel.getActualServerList()
        urlPrefix = NetworkingHelper.getCorrectUrlPrefix(httpsEnabled)
        val serversAdapter = ArrayAdapter(this, R.layout.spinner_item, displayedServersList)
        findViewById<SameSelectionSpinner>(R.id.serverSelectSpinner).adapter = serversAdapter
        // Defaults to the first entry, so the list must not be empty.
        selectedServer = actualServerList[0]
    }

    private fun disableButtonsAndServerSelect() {
        urlPrefix = NetworkingHelper.getCorrectUrlPrefix(httpsEnabled)
        // The fixed server is normalised and saved at startup; demo, manual, server picker and
        // credit labels are hidden because users cannot change the server.
        selectedServer = getWithRightPrefix(getString(R.string.ip))
        findViewById<TextView>(R.id.tvDemoButton).visibility = View.GONE
        findViewById<TextView>(R.id.tvManual).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llServerSelectContainer).visibility = View.GONE
        findViewById<TextView>(R.id.textView_powered_by).visibility = View.GONE
        findViewById<TextView>(R.id.textView_gpswox).visibility = View.GONE
    }

    private fun openLanguageSelectBottomDialog() {
        val dialog = BottomSheetDialog(this)

        val sheetView =
            this.layoutInflater.inflate(R.layout.dialog_languages_select, null)
        // The adapter and the click handler share appLanguagesList, so a click position indexes
        // the same entry that is shown.
        val mAdapter = LanguageSelectAdapter(this.layoutInflater, appLanguagesList)
        sheetView.findViewById<BottomSheetListView>(R.id.lvLanguage).adapter = mAdapter
        dialog.setContentView(sheetView)

        sheetView.findViewById<BottomSheetListView>(R.id.lvLanguage).setOnItemClickListener { adapterView, view, i, l ->
            if (!appLanguagesList[i].isSelected) {
                updateLocale(i, dialog)
            }
        }
        dialog.show()
    }

    private fun updateLocale(i: Int, dialog: BottomSheetDialog) {
        // The new language goes to mInstance, and recreate() waits for the dismiss listener, so
        // the sheet closes before the activity is rebuilt.
        mInstance.onLanguageChanged(appLanguagesList[i])
        dialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface) {
                recreate()
            }
        })
        dialog.dismiss()
    }

    private fun showCustomServerDialog() {
        val dialogMessage = getString(R.string.inputCustom)
        val positiveButtonText = getString(R.string.continuestr)
        val negativeButtonText = getString(R.string.cancel)
        // The dialog is prefilled with the current selectedServer.
        DialogsHelper.showInputDialog(this, getString(R.string.custom), dialogMessage, positiveButtonText, negativeButtonText, selectedServer,
            object : InputDialogListener {
                override fun onPositiveButtonClick(dialog: Dialog, inputText: String) {
                    // Valid input is stored raw and normalised only at sign-in; invalid input
                    // keeps the dialog open and shows a toast.
                    if (isUrlValid(inputText)) {
                        selectedServer = inputText
                        dialog.dismiss()
                    } else {
                        Toast.makeText(this@LoginActivity, "Url is not valid!", Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onNegativeButtonClick(dialog: Dialog) {
                }
            })
    }

    companion object {
        /**
         * Kept in the companion, so it is shared by every instance and set again in each onCreate.
         */
        var httpsEnabled: Boolean = false
        val TAG = LoginActivity::class.java.simpleName
        /**
         * Set once when the class is initialised and used by updateLocale to apply a language
         * change.
         */
        val mInstance = MainApplication().mMainApplicationInstance()
    }
}
