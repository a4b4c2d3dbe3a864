package android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data

/** Answer of `edit_setup_data`: the user's current setup and the choices for each part. */
data class EditSetupDataResponse(
    val status: Int = 0,
    val item: UserSetup = UserSetup(),
    val timezones: List<Timezone> = emptyList(),
    val week_start_days: List<WeekStartDay> = emptyList(),
    val units_of_distance: List<UnitsOfDistance> = emptyList(),
    val units_of_capacity: List<UnitsOfCapacity> = emptyList(),
    val units_of_altitude: List<UnitsOfAltitude> = emptyList(),
    val dst_data: DSTData = DSTData()
)

/** The setup the user has saved (the fields `edit_setup` takes; `dst` holds the values of the fields of `dst_type`). */
data class UserSetup(
    val timezone_id: Int = 0,
    val week_start_day: Int = 0,
    val unit_of_distance: String = "",
    val unit_of_capacity: String = "",
    val unit_of_altitude: String = "",
    val dst_type: String = "",
    val dst: Map<String, String> = emptyMap()
)
