package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.setup

/**
 * The setup the screen sends with edit_setup. 0 and "" mean unset; dst_fields holds the values of
 * the fields the chosen dst_type needs, by field name.
 */
class SetupSaveObject(
    var timezone_id: Int = 0,
    var week_start_day: Int = 0,
    var unit_of_distance: String = "",
    var unit_of_capacity: String = "",
    var unit_of_altitude: String = "",
    var dst_type: String = "",
    val dst_fields: MutableMap<String, String> = mutableMapOf()
) {
    fun toFieldMap(): Map<String, Any> = mapOf<String, Any>(
        "timezone_id" to timezone_id,
        "week_start_day" to week_start_day,
        "unit_of_distance" to unit_of_distance,
        "unit_of_capacity" to unit_of_capacity,
        "unit_of_altitude" to unit_of_altitude,
        "dst_type" to dst_type
    ) + dst_fields
}
