// Stand-in for the GPS tracking server: sign-in, registration and push-token endpoints.
package standin.server

import java.util.UUID

private val emailPattern = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")

fun Routes.accountEndpoints() {
    post("login", open = true) { req, st ->
        val user = st.list("users").objects().firstOrNull {
            it.str("email").equals(req.param("email")?.trim(), ignoreCase = true) && it.str("password") == req.param("password")
        } ?: return@post fail(200, "Wrong e-mail or password")
        done("user_api_hash" to user.str("api_hash"), "permissions" to user.get("permissions"))
    }

    get("registration_status", open = true) { _, st -> done("status" to st.root.int("registration_status")) }

    post("register", open = true) { req, st ->
        val email = req.param("email")?.trim().orEmpty()
        when {
            st.root.int("registration_status") != 1 -> fail(403, "Registration is closed")
            !emailPattern.matches(email) -> fail(422, "The e-mail is not valid")
            st.list("users").objects().any { it.str("email").equals(email, ignoreCase = true) } ->
                fail(422, "This e-mail is already registered")
            else -> {
                val user = st.add("users", jsonOf("email" to email, "password" to UUID.randomUUID().toString().take(8),
                    "api_hash" to UUID.randomUUID().toString()))
                user.add("permissions", st.list("users")[0].asJsonObject.get("permissions").deepCopy())
                user.add("setup", st.list("users")[0].asJsonObject.get("setup").deepCopy())
                done("message" to "Registration complete: the password was sent to $email")
            }
        }
    }

    post("fcm_token") { req, _ ->
        val token = req.param("token") ?: return@post fail(422, "token is required")
        req.user!!.addProperty("fcm_token", token)
        done()
    }
}
