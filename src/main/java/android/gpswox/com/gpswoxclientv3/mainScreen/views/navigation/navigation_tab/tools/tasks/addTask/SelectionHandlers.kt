package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.tasks.addTask

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.gpswox.com.gpswoxclientv3.models.devices.Device
import android.gpswox.com.gpswoxclientv3.models.tasks.responses.TaskPriority
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.gpswox.android.Tasks.addTask.AddTaskViewModel
import kotlinx.android.synthetic.main.activity_add_task.*

/** Selector answer: the picked device goes into the task being added and is shown on the screen. */
fun devicesSelectionHandler(devices: List<Device>, context: Context): (DialogInterface, Int) -> Unit = { _, index ->
    taskItem(context).device_id = devices[index].id
    (context as Activity).tvSelectedDeviceValue.text = devices[index].name
}

/** Selector answer: the picked priority goes into the task being added and is shown on the screen. */
fun prioritiesSelectionHandler(priorities: List<TaskPriority>, context: Context): (DialogInterface, Int) -> Unit = { _, index ->
    taskItem(context).priority = priorities[index].id
    (context as Activity).tvSelectedPriorityValue.text = priorities[index].title
}

private fun taskItem(context: Context) =
    ViewModelProviders.of(context as FragmentActivity).get(AddTaskViewModel::class.java).getAddTaskItem()
