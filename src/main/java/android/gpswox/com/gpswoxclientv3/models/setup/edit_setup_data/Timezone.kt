/*
 * One time zone choice of `edit_setup_data`: an int id with its title.
 */
package android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data

data class Timezone(val id: Int = 0, val title: String = "")
