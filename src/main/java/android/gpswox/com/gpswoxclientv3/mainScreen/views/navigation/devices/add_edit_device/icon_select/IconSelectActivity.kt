/*
 * Lets the user pick either a map icon for a device or a set of arrow colours, and hands the
 * choice back as result extras. On first creation it seeds the activity-scoped IconSelectViewModel
 * from the intent's icon id and arrow JSON and adds RotatingIconsFragment. When the view model's
 * icon result emits, the activity copies it into the result intent and closes. The arrow rows edit
 * viewModel.arrowColors in place, and the arrow button returns those colours as JSON.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.devices.add_edit_device.icon_select

import android.content.Intent
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.devices.add_edit_device.icon_select.viewmodels.IconSelectViewModel
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.devices.add_edit_device.icon_select.views.RotatingIconsFragment
import android.gpswox.com.gpswoxclientv3.models.edit_device.ArrowsColorsModel
import android.gpswox.com.gpswoxclientv3.utils.helpers.OthersHelpers
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.ViewModelProviders
import com.google.gson.Gson
import org.jetbrains.anko.selector

/**
 * Icon picker (request 199): a pick returns RESULT_OK with "icon_result_data" (the icon id) and
 * "icon_result_type"; the arrow choice returns "icon_result_data" as the arrow colours' JSON,
 * starting from "arrow_json_extra"; back leaves RESULT_CANCELED.
 */
class IconSelectActivity : AppCompatActivity() {

    /**
     * Activity-scoped, so fragments that ask the provider for this class with this activity get
     * the same instance, and its state outlives rotation.
     */
    private val viewModel: IconSelectViewModel by lazy {
        ViewModelProviders.of(this).get(IconSelectViewModel::class.java)
    }

    /** Each state of the arrow with its label. */
    private val arrowStates = listOf(
        ArrowsColorsModel::moving to R.string.map_moving, ArrowsColorsModel::stopped to R.string.map_stopped,
        ArrowsColorsModel::offline to R.string.devices_arrow_offline, ArrowsColorsModel::engine to R.string.devices_arrow_engine
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_icon_select)
        // Only on first creation: after rotation the view model still holds the selection and
        // colours, and the fragment manager restores the fragment, so adding it again would stack
        // a second one.
        if (savedInstanceState == null) {
            viewModel.setSelectedIconId(intent.getIntExtra("icon_id_extra", 0))
            // With no "arrow_json_extra", the view model's default ArrowsColorsModel stays.
            intent.getStringExtra("arrow_json_extra")?.let { viewModel.arrowColors = Gson().fromJson(it, ArrowsColorsModel::class.java) }
            supportFragmentManager.beginTransaction().add(R.id.flIconsContainer, RotatingIconsFragment()).commit()
        }
        // Runs on every creation because the rows are views; they read from the view model, so an
        // edited colour survives rotation.
        setArrowChoice()
        // Key 13 is parsed to an Int for "icon_result_data", and key 11 goes out as the type: {11:
        // "icon", 13: "42"} returns 42 and "icon".
        viewModel.observeIconResult().observe(this) { map ->
            setResult(RESULT_OK, Intent().putExtra("icon_result_data", map[13]!!.toInt()).putExtra("icon_result_type", map[11]))
            finish()
        }
        viewModel.observeErrorMessage().observe(this) { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
    }

    /** A row per arrow state in its colour; a tap picks another status colour, the button returns them. */
    private fun setArrowChoice() {
        val container = findViewById<LinearLayout>(R.id.llArrowColors)!!
        // The selector's index maps back into this same list, so the dialog entries and the stored
        // names keep one order.
        val names = OthersHelpers.statusColors.keys.toList()
        for ((state, label) in arrowStates) {
            // Inflated with attachToRoot false, so the row gets its layout params from the
            // container and is then added by hand.
            val row = layoutInflater.inflate(android.R.layout.simple_list_item_1, container, false) as TextView
            container.addView(row)
            // Looks up the state's current colour name and paints the row with it. Text is black
            // on light colours (luminance above 0.5, white gives 1.0) and white on dark ones
            // (black gives 0).
            val show = {
                val name = state.get(viewModel.arrowColors)
                val color = OthersHelpers.getStatusColor(this, name)
                row.text = "${getString(label)}: $name"
                row.setBackgroundColor(color)
                row.setTextColor(if (ColorUtils.calculateLuminance(color) > 0.5) Color.BLACK else Color.WHITE)
            }
            show()
            // The chosen name is written into the view model's colours for this state only, and
            // just this row is repainted.
            row.setOnClickListener {
                selector(getString(label), names) { _, index ->
                    state.set(viewModel.arrowColors, names[index])
                    show()
                }
            }
        }
        // No "icon_result_type" is set here, and the data is a JSON String rather than an Int.
        findViewById<View>(R.id.btnUseArrow)!!.setOnClickListener {
            setResult(RESULT_OK, Intent().putExtra("icon_result_data", Gson().toJson(viewModel.arrowColors)))
            finish()
        }
    }
}
