/*
 * A driver attached to a device: an id and an optional name.
 */
package android.gpswox.com.gpswoxclientv3.models.devices

data class Driver(val id: Int = 0, val name: String? = null)
