/*
 * Backs an access code add or edit screen for one lock device. Screen state goes out through
 * private MutableLiveData fields, each read through an observe method, and one-shot signals go out
 * as Event-wrapped values. onViewCreated fills the length, hint, info text and control
 * visibilities from the device and the existing codes. onResume rebuilds the schedule text from
 * schedule1, schedule2, startDate and endDate, which the schedule update callbacks replace. On
 * save, validateForm checks the code and then the name against existingAccessCodes, and
 * saveAccessCode builds and fills an AccessCode and passes it to the subclass's
 * addUpdateAccessCodeRx.
 */
package com.telmetia.leopard.view_model.access_codes

import android.content.Context
import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.reflect.VlacEnabledAccessor
import app.reflect.EventFactory

import com.telmetia.leopard.R
import com.telmetia.leopard.analytics.accesscode.AccessCodeAnalytics
import com.telmetia.leopard.event_bus.events.Event
import com.telmetia.leopard.model.accesscode.AccessCode
import com.telmetia.leopard.model.accesscode.AccessCode.Schedule
import com.telmetia.leopard.model.accesscode.AccessCodeNotification
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.model.schedulelock.EditSchedule
import com.telmetia.leopard.model.schedulelock.ScheduleType
import com.telmetia.leopard.rx.RxOptional
import com.telmetia.leopard.utilities.ScheduleTextBuilder
import com.telmetia.leopard.utilities.ShareTextBuilder
import com.telmetia.leopard.utilities.Text
import com.telmetia.leopard.utilities.sense_device_utilities.isEncodeFamilyWifiLock
import com.telmetia.leopard.utilities.sense_device_utilities.isSenseLock
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.function.Predicate

import app.logging.core.Logger

import org.threeten.bp.LocalDateTime

/**
 * The constructor properties are mutable so the schedule and date fields can be replaced while the
 * screen is open. An accessCodeLength of 0 means no fixed length is enforced, as
 * setInputFilterAndHint and validateCode show.
 */
abstract class AccessCodeBaseViewModel(protected val applicationContext: Context,
                               protected var senseDevice: SenseDevice,
                               protected var accessCodeLength: Int,
                               protected var existingAccessCodes: List<AccessCode>,
                               protected var schedule1: RxOptional<Schedule>,
                               protected var schedule2: RxOptional<Schedule>,
                               protected var startDate: LocalDateTime?,
                               protected var endDate: LocalDateTime?,
                               protected val shareTextBuilder: ShareTextBuilder,
                               protected val scheduleTextBuilder: ScheduleTextBuilder) : BaseViewModel() {
    /**
     * onRecurringScheduleUpdate compares only against SCHEDULE_1, so any other id, SCHEDULE_2
     * included, writes schedule2.
     */
    companion object {
        const val SCHEDULE_1 = 1
        const val SCHEDULE_2 = 2
        const val TEMPORARY = 3
    }

    /**
     * Backing fields are private and exposed read-only through the matching observe functions.
     * They start with no value until a setter or lifecycle hook posts one.
     */
    private val _accessCodeLength: MutableLiveData<Int> = MutableLiveData()
    private val _accessCodeHint: MutableLiveData<Text> = MutableLiveData()
    private val _enableDisableButtonVisibility: MutableLiveData<Int> = MutableLiveData()
    private val _enableDisableTextVisibility: MutableLiveData<Int> = MutableLiveData()
    private val _enableDisableButtonText: MutableLiveData<Text> = MutableLiveData()
    private val _enableDisableTextViewText: MutableLiveData<Text> = MutableLiveData()
    private val _enableDisableButtonBackgroundColor: MutableLiveData<Int> = MutableLiveData()
    private val _accessCodeInfoText: MutableLiveData<Text> = MutableLiveData()
    private val _accessCodeInfoTextVisibility: MutableLiveData<Int> = MutableLiveData()
    private val _accessCodeInputError: MutableLiveData<Text> = MutableLiveData()
    private val _accessCodeNameInputError: MutableLiveData<Text> = MutableLiveData()
    private val _buttonPanelVisibility: MutableLiveData<Int> = MutableLiveData()
    private val _notificationUIVisibility: MutableLiveData<Int> = MutableLiveData()
    /**
     * Always set to the same value as _notificationUIVisibility by
     * setNotificationToggleVisibility, so observers of either see the same visibility.
     */
    private val _notificationUIVisibilityRefreshed: MutableLiveData<Int> = MutableLiveData()
    /**
     * The three Event-wrapped fields carry one-shot signals, so an observer that comes back does
     * not handle the same request twice.
     */
    private val _saveAccessCodeEvent: MutableLiveData<Event<Boolean>> = MutableLiveData()
    private val _editScheduleEvent: MutableLiveData<Event<EditSchedule>> = MutableLiveData()
    private val _selectedScheduleText: MutableLiveData<Text> = MutableLiveData()
    private val _saveAndShareAccessCodeEvent: MutableLiveData<Event<Boolean>> = MutableLiveData()

    val device: SenseDevice
        get() = senseDevice

    /**
     * Stays null until initAccessCodeAnalytics is called.
     */
    protected var accessCodeAnalytics: AccessCodeAnalytics? = null
    /**
     * notify, name and code hold the last values given to fetchUserInput and default to false and
     * empty strings.
     */
    protected var notify: Boolean = false

    protected var name: String = ""
    protected var code: String = ""

    /**
     * Picks which existing names count in the duplicate-name check. The default accepts every
     * name, and a subclass can replace it to leave entries out of the comparison.
     */
    protected var nameValidationFilter: Predicate<String> = Predicate { true }

    /**
     * Picks which existing codes count in both the duplicate check and the prefix check. The
     * default accepts every code.
     */
    protected var codeValidationFilter: Predicate<String> = Predicate { true }

    /**
     * Performs the actual add or update. saveAccessCode calls it inside a chain subscribed on the
     * io scheduler, with results observed on the main thread.
     */
    abstract fun addUpdateAccessCodeRx(senseDevice: SenseDevice, accessCode: AccessCode, accessCodeLength: Int): Single<AccessCode>

    /**
     * Clearing the error also shows the info text again, undoing what
     * showAccessCodeValidationError hid.
     */
    private fun hideAccessCodeValidationError() {
        setAccessCodeInputError(null)
        setAccessCodeInfoTextVisibility(View.VISIBLE)
    }

    private fun hideNameValidationError() {
        setAccessCodeNameInputError(null)
    }

    /**
     * Sends the current schedules and dates so the schedule editor opens with the state held here.
     */
    fun editSchedule() {
        sendEditScheduleEvent(EditSchedule(this.senseDevice, this.schedule1, this.schedule2, this.startDate, this.endDate))
    }

    /**
     * Taking user inputs from Views and storing them in transient model
     */
    fun fetchUserInput(name: String, code: String, notify: Boolean) {
        this.name = name
        this.code = code
        this.notify = notify
    }

    /**
     * Mutates the given accessCode in place and emits that same object. The stored length comes
     * from the entered code, so "123456" stores 6 whatever accessCodeLength is. The whole chain
     * subscribes on the Android main thread.
     */
    fun fillUIDetailsToAccessCodeObject(accessCode: AccessCode,
                                        name: String,
                                        code: String,
                                        isNotificationEnabled: Boolean): Single<AccessCode> {

        return Single.just(accessCode)
            .map {
                it.name = name
                it.accessCode = code
                it.accessCodeLength = code.length
                return@map it
            }
            .map {
                // Without a first schedule the code is valid all day, every day
                schedule1.mapIfNotPresent { AccessCode.Schedule.getAllDayAllDaysSchedule() }
                    .ifPresent { schedule: AccessCode.Schedule? ->
                        it.schedule1 = schedule
                    }

                return@map it
            }.map {
                // An absent second schedule sets the field to null, so a value already on the
                // object does not remain.
                this.schedule2.ifPresent { schedule: AccessCode.Schedule? ->
                    it.schedule2 = schedule
                }.ifNotPresent { it.schedule2 = null }

                return@map it
            }.map {
                // Dates are kept only as a pair. If just one of startDate or endDate is set, both
                // are cleared.
                if (this.startDate != null && this.endDate != null) {
                    it.setStartDate(this.startDate).setEndDate(this.endDate)
                } else {
                    it.setStartDate(null).setEndDate(null)
                }

            }
            .map {
                // The value this call returns becomes the emitted AccessCode. The notification is
                // built from the device type, the toggle state and the name set above.
                it.accessCodeNotification(
                    AccessCodeNotification
                        .notify(senseDevice.deviceType(),
                            isNotificationEnabled, it.name)
                )
            }
            .subscribeOn(AndroidSchedulers.mainThread())

    }

    fun initAccessCodeAnalytics(accessCodeAnalytics: AccessCodeAnalytics) {
        this.accessCodeAnalytics = accessCodeAnalytics
    }

    fun observeAccessCodeHint(): LiveData<Text> = _accessCodeHint

    fun observeAccessCodeInfoText(): LiveData<Text> =
        _accessCodeInfoText

    fun observeAccessCodeInfoTextVisibility(): LiveData<Int> =
        _accessCodeInfoTextVisibility

    fun observeAccessCodeInputError(): LiveData<Text> = _accessCodeInputError

    fun observeAccessCodeLength(): LiveData<Int> = _accessCodeLength

    fun observeAccessCodeNameInputError(): LiveData<Text> =
        _accessCodeNameInputError

    fun observeButtonPanelVisibility(): LiveData<Int> =
        _buttonPanelVisibility

    fun observeEditScheduleEvent(): LiveData<Event<EditSchedule>> =
        _editScheduleEvent

    fun observeEnableDisableButtonBackgroundColor(): LiveData<Int> =
        _enableDisableButtonBackgroundColor

    fun observeEnableDisableButtonText(): LiveData<Text> =
        _enableDisableButtonText

    fun observeEnableDisableButtonVisibility(): LiveData<Int> =
        _enableDisableButtonVisibility

    fun observeEnableDisableTextViewText(): LiveData<Text> =
        _enableDisableTextViewText

    fun observeEnableDisableTextVisibility(): LiveData<Int> =
        _enableDisableTextVisibility

    fun observeNotificationUIVisibility(): LiveData<Int> =
        _notificationUIVisibility

    fun observeNotificationUIVisibilityRefreshed(): LiveData<Int> =
        _notificationUIVisibilityRefreshed

    fun observeSaveAccessCodeEvent(): LiveData<Event<Boolean>> =
        _saveAccessCodeEvent

    fun observeSaveAndShareAccessCodeEvent(): LiveData<Event<Boolean>> =
        _saveAndShareAccessCodeEvent

    fun observeSelectedScheduleText(): LiveData<Text> =
        _selectedScheduleText


    abstract fun onBackPressed(): Boolean

    /**
     * Hides the keyboard whenever the screen pauses.
     */
    override fun onPause() {
        super.onPause()
        sendHideKeyboardEvent()
    }

    /**
     * Replaces the whole optional, so passing an empty RxOptional removes that schedule.
     */
    fun onRecurringScheduleUpdate(scheduleId: Int, schedule: RxOptional<Schedule>) {
        if (scheduleId == SCHEDULE_1) {
            this.schedule1 = schedule
        } else {
            this.schedule2 = schedule
        }
    }

    /**
     * Recomputes the schedule text on every resume, so changes made through the update callbacks
     * while the editor was open show up. The !! throws if getScheduleType returns null for the
     * current combination.
     */
    override fun onResume() {
        super.onResume()
        val scheduleType = ScheduleType.getScheduleType(this.schedule1,
            this.schedule2,
            this.startDate,
            this.endDate)

        val scheduleDisplayString = this.scheduleTextBuilder.getScheduleDisplayString(
            scheduleType!!, this.schedule1, this.schedule2, this.startDate, this.endDate)
        setSelectedScheduleText(Text(scheduleDisplayString))
    }

    /**
     * Both values are replaced even when null. fillUIDetailsToAccessCodeObject uses them only when
     * both are non-null.
     */
    fun onTemporaryScheduleUpdate(startDate: LocalDateTime?, endDate: LocalDateTime?) {
        this.startDate = startDate
        this.endDate = endDate
    }

    /**
     * Each step reads only the device, accessCodeLength and existingAccessCodes, so all the screen
     * setup is computed once the view exists.
     */
    override fun onViewCreated() {
        super.onViewCreated()
        setNotificationToggleVisibility()
        setInputFilterAndHint()
        setEnableDisableButtonVisibility()
        setEnableDisableTextVisibility()
        setAccessCodeInfoText()
    }

    abstract fun save(name: String, code: String, isNotifyEnabled: Boolean, isSharing: Boolean)

    /**
     * Starts from a new AccessCode built from name and code, fills it from the screen state, then
     * persists it. doOnEvent dismisses the progress indicator on both success and error. Work is
     * subscribed on io and results are delivered on the main thread.
     */
    fun saveAccessCode(name: String, code: String, isNotifyEnabled: Boolean): Single<AccessCode> {
        return Single.just(AccessCode(name, code))
            .flatMap {
                return@flatMap fillUIDetailsToAccessCodeObject(it, name, code, isNotifyEnabled)
            }
            .flatMap {
                return@flatMap addUpdateAccessCodeRx(senseDevice, it, accessCodeLength)
            }.doOnEvent { t1, t2 ->
                sendDismissProgressEvent()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Posts a fresh Event each call, so every save request reaches the observer once.
     */
    fun sendSaveAccessCodeEvent() {
        _saveAccessCodeEvent.value = Event(true)
    }

    fun sendSaveAndShareAccessCodeEvent() {
        _saveAndShareAccessCodeEvent.value = Event(true)
    }

    fun setButtonPanelVisibility(visibility: Int) {
        _buttonPanelVisibility.value = visibility
    }

    fun setEnableDisableButtonBackgroundColor(
        enableDisableButtonBackgroundColor: Int
    ) {
        _enableDisableButtonBackgroundColor.value =
            enableDisableButtonBackgroundColor
    }

    fun setEnableDisableButtonText(enableDisableText: Text) {
        _enableDisableButtonText.value = enableDisableText
    }

    fun setEnableDisableTextViewText(enableDisableText: Text) {
        _enableDisableTextViewText.value = enableDisableText
    }

    fun setNotificationUIVisibility(visibility: Int){
        _notificationUIVisibility.value = visibility
    }

    fun setNotificationUIVisibilityRefreshed(visibility: Int){
        _notificationUIVisibilityRefreshed.value = visibility
    }

    /**
     * Returns true without checking when variable-length codes are off for the device. Otherwise
     * it rejects an input that is a prefix of an existing code or has one as its prefix. For
     * example, with existing "1234", both "12345" and "123" fail. The !! throws if any existing
     * code is null.
     */
    private fun maybeValidateVariableLengthCodes(newAccessCode: String): Boolean {
        // Avoid validation for Standard length codes.
        if (!VlacEnabledAccessor.isVlacEnabled(this.senseDevice)) {
            return true
        }

        // Only the input is trimmed here. validateCode checks the untrimmed input.
        val input = newAccessCode.trim()

        val existing = existingAccessCodes.map {
            it.accessCode!!.trim()
        }.filter {
            codeValidationFilter.test(it)
        }

        // A code may not be a prefix of another one, in either direction
        return !(existing.any {
            it.startsWith(input) || input.startsWith(it)
        })
    }

    private fun sendEditScheduleEvent(editSchedule: EditSchedule) {
        _editScheduleEvent.value = EventFactory.createEvent(editSchedule)
    }

    private fun setAccessCodeHint(accessCodeHint: Text) {
        _accessCodeHint.value = accessCodeHint
    }

    /**
     * Visibility is set to VISIBLE first, so the GONE set in the catch branch is the value that
     * stays.
     */
    private fun setAccessCodeInfoText() {
        setAccessCodeInfoTextVisibility(View.VISIBLE)

        // The fixed-length message, filled with accessCodeLength, is used only for devices without
        // variable-length codes that already hold at least one code. Every other case gets the
        // variable-length message.
        val accessCodeInfoText = if (!VlacEnabledAccessor.isVlacEnabled(this.senseDevice) &&
            !existingAccessCodes.isEmpty()) {
            try {
                Text(messageBlock = { c: Context ->
                    c.getString(
                        R.string.add_accesscode_length_info,
                        accessCodeLength
                    )
                })
            } catch (e: Exception) {
                // On failure the info text is hidden and an empty Text is posted, so observers
                // still get a value.
                e.printStackTrace()
                setAccessCodeInfoTextVisibility(View.GONE)
                Text()
            }
        } else {
            Text(messageBlock = { c: Context ->
                c.getString(R.string.add_accesscode_length_info_vlac)
            })
        }

        setAccessCodeInfoText(accessCodeInfoText)
    }

    private fun setAccessCodeInfoText(accessCodeInfoText: Text) {
        _accessCodeInfoText.value = accessCodeInfoText
    }

    private fun setAccessCodeInfoTextVisibility(accessCodeInfoTextVisibility: Int) {
        _accessCodeInfoTextVisibility.value = accessCodeInfoTextVisibility

    }

    private fun setAccessCodeInputError(code: Text?) {
        _accessCodeInputError.value = code
    }

    private fun setAccessCodeLengthValue(accessCodeLengthValue: Int) {
        _accessCodeLength.value = accessCodeLengthValue
    }

    private fun setAccessCodeNameInputError(text: Text?) {
        _accessCodeNameInputError.value = text
    }

    /**
     * The enable or disable button and its text, set just below, are shown only for devices where
     * isSenseLock is true.
     */
    private fun setEnableDisableButtonVisibility() {
        setEnableDisableButtonVisibility(
            if (this.senseDevice.isSenseLock()) View.VISIBLE
            else View.GONE)
    }

    private fun setEnableDisableButtonVisibility(enableDisableButtonVisibility: Int) {
        _enableDisableButtonVisibility.value = enableDisableButtonVisibility
    }

    private fun setEnableDisableTextVisibility() {
        setEnableDisableTextVisibility(
            if (this.senseDevice.isSenseLock()) View.VISIBLE
            else View.GONE)
    }

    private fun setEnableDisableTextVisibility(enableDisableTextVisibility: Int) {
        _enableDisableTextVisibility.value = enableDisableTextVisibility
    }

    /**
     * Publishes 8 when variable-length codes are on or no fixed length is known. Otherwise it
     * publishes accessCodeLength, for example 6 stays 6. The hint is the same string in every
     * case.
     */
    private fun setInputFilterAndHint() {
        val lengthValue = if (VlacEnabledAccessor.isVlacEnabled(this.senseDevice)) {
            8
        } else {
            if (accessCodeLength == 0) {
                8
            } else {
                accessCodeLength
            }
        }

        setAccessCodeLengthValue(lengthValue)
        val accessCodeHint = Text(messageBlock = { c: Context -> c.getString(R.string.hint_access_code) })
        setAccessCodeHint(accessCodeHint)
    }

    /**
     * The notification toggle is shown only for encode-family Wi-Fi locks. Both visibility fields
     * get the same value.
     */
    private fun setNotificationToggleVisibility() {
        if (senseDevice.isEncodeFamilyWifiLock()) {
            setNotificationUIVisibility(View.VISIBLE)
            setNotificationUIVisibilityRefreshed(View.VISIBLE)
        } else {
            setNotificationUIVisibility(View.GONE)
            setNotificationUIVisibilityRefreshed(View.GONE)
        }
    }

    private fun setSelectedScheduleText(selectedScheduleText: Text) {
        _selectedScheduleText.value = selectedScheduleText
    }

    /**
     * Hides the info text while an error is shown and asks for the keyboard on the code input, so
     * the user can correct it at once.
     */
    private fun showAccessCodeValidationError(text: Text) {
        setAccessCodeInputError(text)
        setAccessCodeInfoTextVisibility(View.GONE)
        sendShowKeyboardEvent(R.id.input_access_code)
    }

    /**
     * Asks for the keyboard on the name input so the user can correct the name.
     */
    private fun showNameValidationError(text: Text) {
        setAccessCodeNameInputError(text)
        sendShowKeyboardEvent(R.id.input_access_code_name)
    }

    /**
     * Runs the checks in order and stops at the first failure, which shows its message and returns
     * false: empty, the fixed length (only without variable-length codes and when the length is
     * nonzero), the 4 to 8 range, a case-insensitive duplicate, then the prefix rule. For example,
     * with a fixed length of 6, "1234" fails at the second check.
     */
    private fun validateCode(inputCode: String): Boolean {

        if (inputCode.isEmpty()) {
            showAccessCodeValidationError(Text(messageBlock = { c: Context ->
                c.getString(R.string.error_access_code_missing)
            }))
            return false
        }

        if (!VlacEnabledAccessor.isVlacEnabled(this.senseDevice)) {
            if (accessCodeLength != 0) {
                if (inputCode.length != accessCodeLength) {
                    showAccessCodeValidationError(Text(messageBlock = { c: Context ->
                        c.getString(
                            R.string.error_access_code_length_required,
                            accessCodeLength
                        )
                    }))
                    return false
                }
            }
        }

        // This range applies in every mode. A fixed accessCodeLength outside 4 to 8 would make
        // every input fail here or at the length check.
        if (inputCode.length < 4 || inputCode.length > 8) {
            showAccessCodeValidationError(Text(messageBlock = { c: Context ->
                c.getString(R.string.error_access_code_length)
            }))
            return false
        }

        // Existing codes are trimmed but the input is not, so " 1234" does not match an existing
        // "1234".
        val existing = existingAccessCodes.map {
            it.accessCode!!.trim()
        }.filter {
            codeValidationFilter.test(it)
        }

        if (existing.any {
                it.equals(inputCode, true)
            }) {
            showAccessCodeValidationError(Text(messageBlock = { c: Context ->
                c.getString(
                    R.string.error_access_code_already_exist
                )
            }))
            return false
        }

        if (!maybeValidateVariableLengthCodes(inputCode)) {
            showAccessCodeValidationError(Text(messageBlock = { c: Context ->
                c.getString(
                    R.string.error_access_code_not_unique
                )
            }))
            return false
        }

        hideAccessCodeValidationError()
        return true
    }

    /**
     * Fails on an empty name, then on a case-insensitive match with any trimmed existing name that
     * passes nameValidationFilter. The input is not trimmed, so " Bob" does not match "Bob". The
     * !! throws if an existing name is null.
     */
    private fun validateCodeName(inputCodeName: String): Boolean {
        if (inputCodeName.isEmpty()) {
            showNameValidationError(
                (Text(messageBlock = { c: Context ->
                    c.getString(
                        R.string.error_access_code_name_missing
                    )
                })))
            return false
        }

        val existing = existingAccessCodes.map {
            it.name!!.trim()
        }.filter {
            nameValidationFilter.test(it)
        }

        if (existing.any {
                it.equals(inputCodeName, true)
            }) {
            showNameValidationError(Text(messageBlock = { c: Context ->
                c.getString(
                    R.string.error_access_name_already_exist
                )
            }))
            return false
        }
        hideNameValidationError()
        return true
    }

    abstract fun updateAndShareAccessCode()

    /**
     * Runs the live check only while the input layout has error display enabled. Otherwise it only
     * logs.
     */
    fun validateAccessCodeLayoutIfErrorEnabled(isErrorEnabled: Boolean, accessCode: String) {
        if (isErrorEnabled) {
            validateCode(accessCode)
        } else {
            Logger.d("Error not enabled for access code layout")
        }
    }

    /**
     * Same gate as the code check, applied to the name input.
     */
    fun validateAccessCodeNameLayoutIfErrorEnabled(
        isErrorEnabled: Boolean,
        accessCodeName: String,
    ) {
        if (isErrorEnabled) {
            validateCodeName(accessCodeName)
        } else {
            Logger.d("Error not enabled for access code name layout")
        }
    }

    /**
     * Hides the keyboard before validating, and a failing check may show it again on the field
     * with the error. Because && short-circuits, the name is checked, and its error shown, only
     * after the code passes.
     */
    fun validateForm(name: String, code: String): Boolean {
        sendHideKeyboardEvent()
        return validateCode(code) && validateCodeName(name)
    }
}
