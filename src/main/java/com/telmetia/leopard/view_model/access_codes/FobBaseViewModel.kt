/*
 * Holds shared state and form logic for key fob credential screens: the device, the credentials
 * already on it, up to two recurring schedules and an optional temporary start/end window.
 * Subclasses supply the actual save through addUpdateCredentialRx. addCredential builds a KEY_FOB
 * Credential, copies the name and schedules onto it with fillUIDetailsToCredentialObject, then
 * hands it to that save. Screen state is exposed as LiveData: the name error, the schedule summary
 * text, and Event-wrapped requests to open the schedule editor and to save. Schedule edits come
 * back through onRecurringScheduleUpdate and onTemporaryScheduleUpdate, and onResume rebuilds the
 * summary text from them.
 */
package com.telmetia.leopard.view_model.access_codes

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.reflect.EventFactory

import com.telmetia.leopard.R
import com.telmetia.leopard.analytics.accesscode.AccessCodeAnalytics
import com.telmetia.leopard.event_bus.events.Event
import com.telmetia.leopard.model.Credential
import com.telmetia.leopard.model.accesscode.AccessCode
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.model.schedulelock.EditSchedule
import com.telmetia.leopard.model.schedulelock.ScheduleType
import com.telmetia.leopard.rx.RxOptional
import com.telmetia.leopard.utilities.ScheduleTextBuilder
import com.telmetia.leopard.utilities.Text
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.function.Predicate

import app.logging.core.Logger

import org.threeten.bp.LocalDateTime

abstract class FobBaseViewModel(
    protected val applicationContext: Context,
    protected var senseDevice: SenseDevice,
    protected var existingCredential: List<Credential>,
    protected var schedule1: RxOptional<AccessCode.Schedule>,
    protected var schedule2: RxOptional<AccessCode.Schedule>,
    protected var startDate: LocalDateTime?,
    protected var endDate: LocalDateTime?,
    protected val scheduleTextBuilder: ScheduleTextBuilder
) : BaseViewModel() {

    /**
     * These are slot ids for schedule updates. onRecurringScheduleUpdate compares only against
     * SCHEDULE_1.
     */
    companion object {
        const val SCHEDULE_1 = 1
        const val SCHEDULE_2 = 2
        const val TEMPORARY = 3
    }

    /**
     * This is null until initAccessCodeAnalytics is called.
     */
    protected var accessCodeAnalytics: AccessCodeAnalytics? = null
    protected var notify = false

    /**
     * The current name is set by fetchUserInput. validateFobName lets an entered name through a
     * clash when it matches this one, ignoring case.
     */
    protected var name: String = ""

    /**
     * The filter is applied to the trimmed names of existing credentials before the duplicate
     * check. The default accepts all of them, so every existing name counts as taken.
     */
    protected var nameValidationFilter: Predicate<String> = Predicate { true }

    private val _editScheduleEvent = MutableLiveData<Event<EditSchedule>>()

    private val _fobNameInputError = MutableLiveData<Text?>()

    private val _selectedScheduleText = MutableLiveData<Text>()

    private val _saveFobEvent = MutableLiveData<Event<Boolean>>()

    fun getDevice(): SenseDevice {
        return senseDevice
    }

    private fun hideNameValidationError() {
        setFobNameInputError(null)
    }

    private fun sendEditScheduleEvent(editSchedule: EditSchedule) {
        _editScheduleEvent.value = EventFactory.createEvent(editSchedule)
    }

    private fun setFobNameInputError(error: Text?) {
        _fobNameInputError.value = error
    }

    private fun setSelectedScheduleText(text: Text) {
        _selectedScheduleText.value = text
    }

    private fun showFobNameValidationError(message: Text) {
        setFobNameInputError(message)
        // Besides showing the message, this asks the view to raise the keyboard on the fob name
        // field.
        sendShowKeyboardEvent(R.id.fob_name_edit_text)
    }

    /**
     * isEmpty lets a name of only spaces pass. The duplicate check ignores case. For example, with
     * an existing "Front Door", entering "front door" fails when name is "" but passes when name
     * is "Front door".
     */
    private fun validateFobName(fobName: String): Boolean {
        if (fobName.isEmpty()) {
            showFobNameValidationError(Text { context -> context.getString(R.string.error_fob_name_missing) })
            return false
        }
        val otherFobNames = existingCredential
            .map { it.name.trim() }
            .filter { nameValidationFilter.test(it) }

        // A clash is ignored when the name entered is the fob's own current name
        if (otherFobNames.any { it.equals(fobName, ignoreCase = true) } && !name.equals(
                fobName, ignoreCase = true
            )
        ) {
            showFobNameValidationError(Text { context -> context.getString(R.string.error_key_fob__name_already_exist) })
            return false
        }
        hideNameValidationError()
        return true
    }

    /**
     * A new KEY_FOB credential is filled from the current schedules and dates, then saved by the
     * subclass. doOnEvent dismisses progress on both success and error. The work runs on the io
     * scheduler and results arrive on the main thread.
     */
    fun addCredential(name: String): Single<Credential> {
        return Single.just(
            Credential(name, Credential.CredentialType.KEY_FOB.ordinal)
        ).flatMap { updatedAccessCode ->
            fillUIDetailsToCredentialObject(updatedAccessCode, name)
        }.flatMap { updatedCredential ->
            addUpdateCredentialRx(senseDevice, updatedCredential)
        }.doOnEvent { _, _ ->
            sendDismissProgressEvent()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    abstract fun addUpdateCredential(name: String)

    abstract fun addUpdateCredentialRx(senseDevice: SenseDevice, credential: Credential): Single<Credential>

    fun editSchedule() {
        sendEditScheduleEvent(EditSchedule(senseDevice, schedule1, schedule2, startDate, endDate))
    }

    fun fetchUserInput(name: String) {
        this.name = name
    }

    /**
     * Each map step mutates the same Credential. The name and a fixed code length are set first,
     * then the schedule slots. A missing schedule2 sets the slot to null, clearing any earlier
     * value.
     */
    fun fillUIDetailsToCredentialObject(credential: Credential, name: String): Single<Credential> {
        return Single.just(credential)
            .map { updatedCredential ->
                updatedCredential.name = name
                updatedCredential.accessCodeLength = 8
                updatedCredential
            }.map { updatedAccessCode ->
                // Without a first schedule the fob gets access all day, every day
                schedule1.mapIfNotPresent { AccessCode.Schedule.getAllDayAllDaysSchedule() }
                    .ifPresent { schedule -> updatedAccessCode.schedule1 = schedule }
                updatedAccessCode
            }.map { updatedAccessCode ->
                schedule2
                    .ifPresent { schedule -> updatedAccessCode.schedule2 = schedule }
                    .ifNotPresent { updatedAccessCode.schedule2 = null }
                updatedAccessCode
            }.map { updatedAccessCode ->
                if (startDate != null && endDate != null) {
                    updatedAccessCode.setStartDate(startDate).setEndDate(endDate)
                } else {
                    updatedAccessCode.setStartDate(null).setEndDate(null)
                }
            }.subscribeOn(AndroidSchedulers.mainThread())
    }

    fun initAccessCodeAnalytics(accessCodeAnalytics: AccessCodeAnalytics) {
        this.accessCodeAnalytics = accessCodeAnalytics
    }

    fun observeEditScheduleEvent(): LiveData<Event<EditSchedule>> {
        return _editScheduleEvent
    }

    fun observeFobNameInputError(): LiveData<Text?> {
        return _fobNameInputError
    }

    fun observeSaveFobEvent(): LiveData<Event<Boolean>> {
        return _saveFobEvent
    }

    fun observeSelectedScheduleText(): LiveData<Text> {
        return _selectedScheduleText
    }

    abstract fun onBackPressed(): Boolean

    override fun onPause() {
        super.onPause()
        // The keyboard is hidden whenever the screen pauses.
        sendHideKeyboardEvent()
    }

    /**
     * Any id other than SCHEDULE_1, including TEMPORARY, replaces schedule2.
     */
    fun onRecurringScheduleUpdate(scheduleId: Int, schedule: RxOptional<AccessCode.Schedule>) {
        if (scheduleId == SCHEDULE_1) {
            this.schedule1 = schedule
        } else {
            this.schedule2 = schedule
        }
    }

    override fun onResume() {
        super.onResume()
        // The schedule type is derived from both recurring schedules and the dates, and selects
        // how getScheduleDisplayString renders them. It is recomputed each time onResume runs, so
        // updates received through the two update methods appear then.
        val scheduleType = ScheduleType.getScheduleType(schedule1, schedule2, startDate, endDate)
        val scheduleTextString =
            scheduleTextBuilder.getScheduleDisplayString(scheduleType!!, schedule1, schedule2, startDate, endDate)
        setSelectedScheduleText(Text(scheduleTextString))
    }

    /**
     * Both values are replaced together. Passing null for either makes
     * fillUIDetailsToCredentialObject write no dates.
     */
    fun onTemporaryScheduleUpdate(startDate: LocalDateTime?, endDate: LocalDateTime?) {
        this.startDate = startDate
        this.endDate = endDate
    }

    fun sendSaveFobEvent() {
        _saveFobEvent.value = Event(true)
    }

    fun validateFobNameLayoutIfErrorEnabled(isErrorEnabled: Boolean, accessCodeName: String) {
        // Validation runs only once the layout already shows an error, so the message is refreshed
        // or hidden as the input changes.
        if (isErrorEnabled) {
            validateFobName(accessCodeName)
        } else {
            Logger.d("Error not enabled for access code name layout")
        }
    }

    fun validateForm(name: String): Boolean {
        // The keyboard is hidden first, and a failed validation raises it again on the name field.
        sendHideKeyboardEvent()
        return validateFobName(name)
    }
}
