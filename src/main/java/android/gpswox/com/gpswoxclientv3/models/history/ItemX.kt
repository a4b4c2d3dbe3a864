package android.gpswox.com.gpswoxclientv3.models.history

/** One recorded position: `course` in degrees as text (empty when unknown). */
data class ItemX(
    val lat: Double = 0.0,
    val lng: Double = 0.0,
    val time: String? = null,
    val speed: Int = 0,
    val course: String = ""
)
