package android.gpswox.com.gpswoxclientv3.utils.networking

import android.util.Log

import net.alexandroid.shpref.ShPref

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object FreeRequestCallers {

    /** Sends the FCM token with the user's api hash; once the server took it, it is stored. */
    fun updateTokenServerRequest(token: String) {
        NetworkingManager().refreshFcmToken(token).enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                if (response.isSuccessful) {
                    ShPref.put("fcm_token_key", token)
                }
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                Log.e("fcm", "token not sent", t)
            }
        })
    }
}
