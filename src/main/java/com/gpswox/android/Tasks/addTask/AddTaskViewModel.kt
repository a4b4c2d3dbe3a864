/*
 * Keeps the add-task screen's state and server calls. Observers read devices, priorities, errors
 * and the saved task through read-only LiveData, while the screen writes into the one TaskData
 * from getAddTaskItem. saveTask checks that same object before sending it. Both validation
 * messages and server errors go to the single errorMessage stream. send delivers answers on the
 * main thread, so setValue is used throughout.
 */
package com.gpswox.android.Tasks.addTask

import android.gpswox.com.gpswoxclientv3.models.devices.Device
import android.gpswox.com.gpswoxclientv3.models.tasks.TaskData
import android.gpswox.com.gpswoxclientv3.models.tasks.responses.TaskPriority
import android.gpswox.com.gpswoxclientv3.utils.networking.NetworkingManager
import android.gpswox.com.gpswoxclientv3.utils.networking.send
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson

class AddTaskViewModel : ViewModel() {

    private val networkingManager by lazy { NetworkingManager() }

    private val devicesList = MutableLiveData<List<Device>>()
    private val taskPriorities = MutableLiveData<List<TaskPriority>>()
    private val errorMessage = MutableLiveData<String>()
    private val saveObject = MutableLiveData<TaskData>()

    /** The task being filled in; its fields are the `add_task` form fields. */
    private val addTaskItem = TaskData()

    fun observeDevicesList(): LiveData<List<Device>> = devicesList
    fun observeTaskPriorities(): LiveData<List<TaskPriority>> = taskPriorities
    fun observeErrorMessage(): LiveData<String> = errorMessage
    fun observeSaveObject(): LiveData<TaskData> = saveObject

    /**
     * Returns the same instance every time, so the screen's edits are what saveTask later checks
     * and sends.
     */
    fun getAddTaskItem(): TaskData = addTaskItem

    /** The devices of the account (`get_devices`, all groups). */
    fun getDevicesList() {
        // Items are joined in group order, e.g. groups [a, b] and [c] give [a, b, c]; a null body
        // leaves the list as it was.
        networkingManager.getDevices().send({ groups ->
            groups?.let { devicesList.value = it.flatMap { group -> group.items } }
        }, errorMessage::setValue)
    }

    fun getTaskPriorities() {
        // A null body leaves the priorities unchanged.
        networkingManager.getTaskPriorities().send({ it?.let { taskPriorities.value = it.items } }, errorMessage::setValue)
    }

    /** Names the first missing required field, or sends the task (`add_task`). */
    fun saveTask() {
        val missing = missingField(addTaskItem)
        if (missing != null) {
            errorMessage.value = "$missing is required"
            return
        }
        // Keys are the serialized field names. Gson leaves out null fields, so an empty optional
        // field is not sent. asString turns every value into text, e.g. device_id 5 becomes "5".
        // id and status are dropped.
        val fields = Gson().toJsonTree(addTaskItem).asJsonObject.entrySet()
            .filter { it.key != "id" && it.key != "status" }
            .associate { it.key to it.value.asString as Any }
        // saveObject only gets a value when the answer has a body.
        networkingManager.addTask(fields).send({ it?.let(saveObject::setValue) }, errorMessage::setValue)
    }

    /** The required fields of a task; the comment and the invoice number may stay empty. */
    private fun missingField(task: TaskData): String? = when {
        // The first failing check wins, e.g. device 0 and a blank title give "Device is required".
        // A 0 id or priority counts as not picked.
        task.device_id == 0 -> "Device"
        task.priority == 0 -> "Priority"
        task.title.isNullOrBlank() -> "Title"
        task.pickup_address.isNullOrBlank() -> "Pickup address"
        // Times are only checked for null, while text fields must also be non-blank.
        task.pickup_time_from == null -> "Pickup time from"
        task.pickup_time_to == null -> "Pickup time to"
        task.delivery_address.isNullOrBlank() -> "Delivery address"
        task.delivery_time_from == null -> "Delivery time from"
        task.delivery_time_to == null -> "Delivery time to"
        else -> null
    }
}
