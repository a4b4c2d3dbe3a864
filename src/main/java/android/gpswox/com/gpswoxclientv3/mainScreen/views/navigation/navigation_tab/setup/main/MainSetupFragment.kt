/*
 * A setup screen that shows the current distance, capacity and altitude units, week start day and
 * timezone, and lets the user change each one through a selector dialog. The option lists arrive
 * as LiveData from the activity-scoped SetupSharedViewModel, which also holds setupSaveObject, the
 * record every pick is written into. Each prepare method moves the saved entry to the front of its
 * list, shows it, and wires its card so a selector choice goes through setUnits. The language and
 * daylight-saving cards open their own dialogs, and a language change relaunches the app.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.setup.main

import android.content.Intent
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.base.MainApplication
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.setup.SetupSharedViewModel
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.setup.main.dst.DstDialog
import android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data.DSTData
import android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data.Timezone
import android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data.UnitsOfAltitude
import android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data.UnitsOfCapacity
import android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data.UnitsOfDistance
import android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data.WeekStartDay
import android.gpswox.com.gpswoxclientv3.utils.adapters.LanguageSelectAdapter
import android.gpswox.com.gpswoxclientv3.utils.custom_props.BottomSheetListView
import android.gpswox.com.gpswoxclientv3.utils.helpers.OthersHelpers
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.bottomsheet.BottomSheetDialog

import net.alexandroid.shpref.ShPref

import org.jetbrains.anko.selector

class MainSetupFragment : Fragment() {

    companion object {
        fun newInstance() = MainSetupFragment()
        /**
         * Built once when the companion object is initialised and shared by every instance of the
         * fragment; the language dialog uses it to apply the chosen language.
         */
        val mInstance =  MainApplication().mMainApplicationInstance()
    }

    private val viewModel by lazy { ViewModelProviders.of(this).get(MainSetupViewModel::class.java) }

    /**
     * Scoped to the activity, so setupSaveObject is shared with whatever else uses this view model
     * in the same activity; the lazy delegate runs activity!! on first access, which throws if the
     * fragment is detached then.
     */
    private val sharedViewModel by lazy { ViewModelProviders.of(activity!!).get(SetupSharedViewModel::class.java) }

    lateinit var rootView : View

    /* Fragment's LifeCycle */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // rootView must be assigned before prepareLanguageSelection, which reads it; the language
        // card is wired here because it needs no observed data.
        rootView = inflater.inflate(R.layout.main_setup_fragment, container, false)
        prepareLanguageSelection()
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observers use viewLifecycleOwner, which exists only after onCreateView, so updates stop
        // when the view is destroyed and are not delivered twice after a view rebuild.
        setObservers()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        attachClickToCopyText()
    }

    private fun setObservers() {
        sharedViewModel.observeUnitsOfDistanceData().observe(viewLifecycleOwner, Observer {
            // Empty or null lists are skipped because every prepare method reads element 0 and
            // would throw on an empty list.
            if(!it.isNullOrEmpty()) {
                prepareUnitsOfDistanceSelection(it)
            }
        })

        sharedViewModel.observeUnitsOfCapacityData().observe(viewLifecycleOwner, Observer {
            if(!it.isNullOrEmpty()) {
                prepareUnitsOfCapacitySelection(it)
            }
        })

        sharedViewModel.observeUnitsOfAltitudeData().observe(viewLifecycleOwner, Observer {
            if(!it.isNullOrEmpty()) {
                prepareUnitsOfAltitudeSelection(it)
            }
        })

        sharedViewModel.observeWeekStartDayData().observe(viewLifecycleOwner, Observer {
            if(!it.isNullOrEmpty()) {
                prepareWeekStartDaySelection(it)
            }
        })

        sharedViewModel.observeTimezoneData().observe(viewLifecycleOwner, Observer {
            if(!it.isNullOrEmpty()) {
                prepareTimezonesSelection(it)
            }
        })

        sharedViewModel.observeDstData().observe(viewLifecycleOwner, Observer {
            // The card only becomes clickable once DST data with at least one type has arrived;
            // the data itself is not handed to the dialog here.
            if(it != null && it.dstTypes.isNotEmpty()) {
                prepareDstData(it)
            }
        })
    }

    private fun prepareDstData(dstData: DSTData) {
        view!!.findViewById<CardView>(R.id.cvBtnDaylightSavingTime).setOnClickListener {
            val dialog = DstDialog.newInstance()
            // With no fragment manager (fragment not attached) the click does nothing.
            fragmentManager?.beginTransaction()?.let { dialog.show(it, "dstDialog") }
        }
    }

    private fun prepareTimezonesSelection(timezonesList: MutableList<Timezone>) {
        val timezoneId = sharedViewModel.setupSaveObject.timezone_id
        // A saved id of 0 is treated as nothing saved, so the list keeps its order and its first
        // entry becomes the selection.
        if(timezoneId != 0 && timezonesList.size > 1) {
            // Sort for default value display in TV
            timezonesList.sortBy { it.id != timezoneId }
        }
        // setUnits both shows the title and writes the id back into setupSaveObject, so the first
        // entry becomes the saved value even when nothing was saved before.
        setUnits(timezonesList[0])

        // Titles are taken after sorting, so a selector index points to the same position in
        // timezonesList.
        val displayList = timezonesList.map { it.title }

        view!!.findViewById<CardView>(R.id.cvBtnTimezone).setOnClickListener {
            requireActivity().selector(
                title = getString(R.string.timezone),
                items = displayList,
                onClick = { _, index -> setUnits(timezonesList[index]) }
            )
        }
    }

    private fun prepareWeekStartDaySelection(weekStartDayList: MutableList<WeekStartDay>) {
        val weekStartDay = sharedViewModel.setupSaveObject.week_start_day
        // Same move-to-front rule as for timezones, with 0 meaning no saved week start day.
        if(weekStartDay != 0 && weekStartDayList.size > 1) {
            // Sort for default value display in TV
            weekStartDayList.sortBy { it.id != weekStartDay }
        }
        setUnits(weekStartDayList[0])

        val displayList = weekStartDayList.map { it.title }

        view!!.findViewById<CardView>(R.id.cvBtnWeekdaysStartDay).setOnClickListener {
            requireActivity().selector(
                title = getString(R.string.weekdays),
                items = displayList,
                onClick = { _, index -> setUnits(weekStartDayList[index]) }
            )
        }
    }

    private fun prepareUnitsOfDistanceSelection(unitsOfDistanceList: MutableList<UnitsOfDistance>) {
        val unitOfDistance = sharedViewModel.setupSaveObject.unit_of_distance
        // Distance ids are strings, so an empty saved id skips the reorder; otherwise the same
        // stable move-to-front applies.
        if(unitOfDistance != "" && unitsOfDistanceList.size > 1) {
            // Sort for default value display in TV
            unitsOfDistanceList.sortBy { it.id != unitOfDistance }
        }
        setUnits(unitsOfDistanceList[0])

        val displayList = unitsOfDistanceList.map { it.title }

        view!!.findViewById<CardView>(R.id.cvBtnUnitsOfDistance).setOnClickListener {
            requireActivity().selector(
                title = getString(R.string.units_of_distance),
                items = displayList,
                onClick = { _, index -> setUnits(unitsOfDistanceList[index]) }
            )
        }
    }

    private fun prepareUnitsOfCapacitySelection(unitsOfCapacityList: MutableList<UnitsOfCapacity>) {
        val unitOfCapacity = sharedViewModel.setupSaveObject.unit_of_capacity
        // Same string-keyed reorder as for distance, applied to capacity units.
        if(unitOfCapacity != "" && unitsOfCapacityList.size > 1) {
            // Sort for default value display in TV
            unitsOfCapacityList.sortBy { it.id != unitOfCapacity }
        }
        setUnits(unitsOfCapacityList[0])

        val displayList = unitsOfCapacityList.map { it.title }

        view!!.findViewById<CardView>(R.id.cvBtnUnitsOfCapacity).setOnClickListener {
            requireActivity().selector(
                title = getString(R.string.units_of_capacity),
                items = displayList,
                onClick = { _, index -> setUnits(unitsOfCapacityList[index]) }
            )
        }
    }

    private fun prepareUnitsOfAltitudeSelection(unitsOfAltitudeList: MutableList<UnitsOfAltitude>) {
        val unitOfAltitude = sharedViewModel.setupSaveObject.unit_of_altitude
        // Same string-keyed reorder as for distance, applied to altitude units.
        if(unitOfAltitude != "" && unitsOfAltitudeList.size > 1) {
            // Sort for default value display in TV
            unitsOfAltitudeList.sortBy { it.id != unitOfAltitude }
        }
        setUnits(unitsOfAltitudeList[0])

        val displayList = unitsOfAltitudeList.map { it.title }

        // Each call replaces the card's click listener, so a fresh list from the observer takes
        // over the selector.
        view!!.findViewById<CardView>(R.id.cvBtnUnitsOfAltitude).setOnClickListener {
            requireActivity().selector(
                title = getString(R.string.units_of_altitude),
                items = displayList,
                onClick = { _, index -> setUnits(unitsOfAltitudeList[index]) }
            )
        }
    }

    /**
     * Dispatches on the runtime type and keeps the shown text and setupSaveObject in step; any
     * other type is silently ignored, and view!! throws if this runs after the view is destroyed.
     */
    internal fun setUnits(unit: Any) {
        when (unit) {
            is UnitsOfDistance -> {
                Log.i("fdsfsdf",""+unit.value)
                // Only the distance branch also stores the unit's value in shared preferences
                // under "speed_unit_selected", so that choice persists apart from setupSaveObject.
                ShPref.put("speed_unit_selected",unit.value)
                view!!.findViewById<TextView>(R.id.tvUnitsOfDistanceValue).text = unit.title
                sharedViewModel.setupSaveObject.unit_of_distance = unit.id
            }
            is UnitsOfAltitude -> {
                view!!.findViewById<TextView>(R.id.tvUnitsOfAltitudeValue).text = unit.title
                sharedViewModel.setupSaveObject.unit_of_altitude = unit.id
            }
            is UnitsOfCapacity -> {
                view!!.findViewById<TextView>(R.id.tvUnitsOfCapacityValue).text = unit.title
                sharedViewModel.setupSaveObject.unit_of_capacity = unit.id
            }
            is WeekStartDay -> {
                view!!.findViewById<TextView>(R.id.tvWeekdaysValue).text = unit.title
                sharedViewModel.setupSaveObject.week_start_day = unit.id
            }
            is Timezone -> {
                view!!.findViewById<TextView>(R.id.tvTimezoneValue).text = unit.title
                sharedViewModel.setupSaveObject.timezone_id = unit.id
            }
        }
    }

    private fun prepareLanguageSelection() {
        rootView.findViewById<CardView>(R.id.cvBtnLanguage).setOnClickListener{
            // The language list is loaded on each click, so its selected flags reflect the current
            // language every time the dialog opens.
            val languagesList = OthersHelpers.getLanguagesList(context!!)

            val dialog = BottomSheetDialog(context!!)
            val view = layoutInflater.inflate(R.layout.dialog_languages_select, null)

            var adapter = LanguageSelectAdapter(
                layoutInflater,
                languagesList
            )
            view.findViewById<BottomSheetListView>(R.id.lvLanguage).adapter = adapter

            with(dialog) {
                setContentView(view)
            }

            view.findViewById<BottomSheetListView>(R.id.lvLanguage).setOnItemClickListener{_, _, position, _ ->
                    if(!languagesList[position].isSelected) {
                        mInstance.onLanguageChanged(languagesList[position])
                        // The dismiss listener is set just before dismissing, so recreateApp runs
                        // only after the dialog closes and only when the language actually
                        // changed.
                        dialog.setOnDismissListener{
                            recreateApp()
                        }
                        dialog.dismiss()
                    }
                }
            dialog.show()
        }
    }

    private fun recreateApp() {
        // Relaunches the app from its own launch intent; assigning flags replaces any flags the
        // intent already had with CLEAR_TOP alone.
        var intent = context?.packageManager?.getLaunchIntentForPackage(requireContext().packageName)
        intent?.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        // With no launch intent there is nothing to start, so the user is told the new language
        // needs a full restart instead.
        if (intent == null) {
            val text = "Application language will be changed after full application restart"
            val duration = Toast.LENGTH_SHORT

            val toast = Toast.makeText(requireActivity(), text, duration)
            toast.show()
        }else
            startActivity(intent)
    }

    private fun attachClickToCopyText() {
    }
}
