/*
 * Shows the add/edit task layout as a bottom sheet, and exposes a TasksSharedViewModel that is
 * scoped to the host activity.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.tasks.addTask

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.tasks.TasksSharedViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class AddEditTaskFragment : BottomSheetDialogFragment() {

    companion object {
        fun newInstance() = AddEditTaskFragment()
    }

    private lateinit var rootView: View
    /**
     * This is created on first access through activity!!, so it must only be read while the
     * fragment is attached. Because it is scoped to the activity, any other fragment of the same
     * activity gets the same instance.
     */
    private val sharedViewModel by lazy {
        ViewModelProviders.of(activity!!).get(TasksSharedViewModel::class.java)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the dialog places the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_add_edit_task, container, false)


        return rootView

    }
}
