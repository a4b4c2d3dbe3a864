package android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data

/** A distance unit: `id` is what `edit_setup` takes, `value` the speed label ("km/h", "mph"). */
data class UnitsOfDistance(val id: String = "", val title: String = "", val value: String = "")
