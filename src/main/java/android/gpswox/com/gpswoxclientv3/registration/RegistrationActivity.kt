/*
 * Validates the typed e-mail locally, then hands it to RegistrationViewModel.register. The answer
 * comes back asynchronously through the view model's result LiveData, and that text replaces
 * whatever tvResult showed before. A validation message goes straight into the same view, so the
 * view always shows the latest outcome.
 */
package android.gpswox.com.gpswoxclientv3.registration

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.login.views.isValidEmail
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.activity.viewModels
import androidx.lifecycle.Observer

import dagger.hilt.android.AndroidEntryPoint

/**
 * Sends the typed e-mail to the server's register call and shows the answer.
 */
@AndroidEntryPoint
class RegistrationActivity : Hilt_RegistrationActivity() {

    /**
     * Created by the Hilt view model factory and kept across configuration changes, so a pending
     * register call survives rotation.
     */
    private val viewModel: RegistrationViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_registration)
        val tvResult = findViewById<TextView>(R.id.tvRegistrationResult)!!
        val btnSend = findViewById<Button>(R.id.btnRegister)!!

        // Tied to this activity's lifecycle, so updates arrive only while it is started and stop
        // once it is destroyed.
        viewModel.result.observe(this, Observer { tvResult.text = it })

        btnSend.setOnClickListener {
            val email = findViewById<EditText>(R.id.etRegistrationEmail)!!.text.toString().trim()
            // Emptiness is checked before format, so an empty field gets its own message, and
            // nothing is sent unless both checks pass.
            when {
                email.isEmpty() -> tvResult.text = getString(R.string.email_empty)
                !email.isValidEmail() -> tvResult.text = getString(R.string.invalidEmail)
                else -> viewModel.register(email)
            }
        }
    }
}
