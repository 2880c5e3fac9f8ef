/*
 * Backs a ViewPager with one inflated page per SenseDevice, each showing a lock's name, lock-state
 * icon, status time, and battery and alarm indicators. Each page is tagged with its device's MAC
 * address when it is instantiated. Every later view update finds the page by matching that tag
 * among the pager's currently attached children, so a device whose page is not attached gets no
 * view change. Callers move a page among busy, ready and unreachable looks and drive the
 * refresh-icon rotation. updateDevices swaps in a new device list, queues a disconnect for any
 * device whose role changed, and reattaches the adapter so pages are rebuilt.
 */
package com.telmetia.leopard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes;
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes.BatteryState;
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes.LockState;
import com.telmetia.leopard.model.LockAction;
import com.telmetia.leopard.ui.LockStateContainer;
import com.telmetia.leopard.utilities.DateUtility;
import com.telmetia.leopard.utilities.ExceptionHandlerUtility;
import com.telmetia.leopard.utilities.OperationQueue;
import com.telmetia.leopard.utilities.SystemUtility;
import com.android.tools.r8.GeneratedOutlineSupport;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ocpsoft.prettytime.PrettyTime;

import timber.log.Timber;

public class LockPagerAdapter extends PagerAdapter {

    public final LayoutInflater mLayoutInflater;
    public final Context mContext;
    public final ViewPager mLockViewPager;
    /**
     * Shared queue from OperationQueue.getInstance(); updateDevices adds disconnect operations to
     * it.
     */
    public final OperationQueue mLockOpsQueue;
    /**
     * Backing list whose index equals the page position. updateDevices replaces it wholesale,
     * updateLock edits it in place, and getLocks hands out this same object.
     */
    public List<SenseDevice> mSenseDevices;
    /**
     * Attached to the refresh icon and lock button of every page. Busy states detach it so taps
     * are ignored, and ready or unreachable states put it back.
     */
    public View.OnClickListener mListener;
    /**
     * Set when setRefreshConnectionBusy finds no page for the lock. instantiateItem consumes it
     * when building position 0, and setRefreshConnectionReady clears it.
     */
    public boolean setRefreshIconOnInstantiation;

    /**
     * The device list and operation queue are assigned before the argument checks. A null context,
     * pager or listener throws IllegalArgumentException, and the inflater comes from the context's
     * system service.
     */
    public LockPagerAdapter(Context context, ViewPager viewPager, View.OnClickListener listener) {

        mSenseDevices = new ArrayList<>();
        mLockOpsQueue = OperationQueue.getInstance();

        if (context == null) {
            throw new IllegalArgumentException("ContinuationContext must not be null");
        }

        if (viewPager == null) {
            throw new IllegalArgumentException("ViewPager must not be null");
        }

        if (listener == null) {
            throw new IllegalArgumentException("Listener must not be null");
        }

        mContext = context;
        mLockViewPager = viewPager;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mListener = listener;
    }

    /**
     * instantiateItem returns the page view itself as the key, so the key is the view to remove.
     * Once it is removed, getLockView can no longer find that device's page.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        if (view instanceof View) {
            container.removeView((View) view);
        }
    }

    @Override
    public int getCount() {
        return mSenseDevices.size();
    }

    /**
     * Get the lock currently in focus by calling getCurrentItem on the viewpager.
     *
     * @return The current lock in focus, null if no focused lock.
     */
    @Nullable
    public SenseDevice getFocusedLock() {
        // An empty adapter answers null without asking the pager for its position.
        if (0 == getCount()) {
            Timber.w("Adapter empty; no focused lock");
            return null;
        }

        // If the pager's current index lies past the list, for example index 3 with two devices,
        // the exception is logged and null is returned.
        try {
            return mSenseDevices.get(mLockViewPager.getCurrentItem());
        } catch (IndexOutOfBoundsException e) {
            Timber.e(e, e.getMessage());
            ExceptionHandlerUtility.logException(e, "Devices Get", "getFocusedLock", "LockPagerAdapter", null);
        }

        return null;
    }

    /**
     * A device key maps to its list index, which is -1 (the same value as POSITION_UNCHANGED) when
     * the device is absent. Any other key reports POSITION_UNCHANGED.
     */
    @Override
    public int getItemPosition(Object object) {
        if (object instanceof SenseDevice) {
            return mSenseDevices.indexOf(object);
        }

        return POSITION_UNCHANGED;
    }

    /**
     * Returns the list of locks in this adapter.
     *
     * @return always non-null
     */
    public List<SenseDevice> getLocks() {
        // This returns the actual list, not a copy
        return mSenseDevices;
    }

    /**
     * The page key is the inflated view, so a match is identity.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated unattached and then added explicitly, because PagerAdapter expects
        // instantiateItem itself to add the page to the container.
        final View view = mLayoutInflater.inflate(R.layout.flipper_view_lock, container, false);
        container.addView(view);
        final SenseDevice senseDevice = mSenseDevices.get(position);
        // The MAC address string, or an empty string when absent, becomes the tag that getLockView
        // later compares case-insensitively.
        view.setTag(((SenseDeviceAttributes) GeneratedOutlineSupport.outline20(senseDevice.attributes())).macAddress().or("").get());

        view.findViewById(R.id.refresh_status).setOnClickListener(mListener);
        view.findViewById(R.id.lockAction).setOnClickListener(mListener);

        // The page is filled from the view in hand rather than through getLockView, so no search
        // of the pager's children is needed.
        updateLockViewState(senseDevice, view);

        // If we are in the middle of a refresh connection operation and the view initialized
        // after the refresh click, ensure the refresh progress UI is set up.
        if (position == 0 && setRefreshIconOnInstantiation) {
            // The flag is cleared first. If the focused lock's page still cannot be found,
            // setRefreshConnectionBusy sets it again for a later instantiation of position 0.
            setRefreshIconOnInstantiation = false;
            setRefreshConnectionBusy(getFocusedLock());
        }

        return view;
    }

    /**
     * Formats an epoch-millisecond time as a relative phrase with PrettyTime, such as "5 minutes
     * ago" for a time five minutes past. It uses the app's locale and falls back to the JVM
     * default when that locale is null. Zero, negative millis or any formatting exception yield an
     * empty string.
     */
    public final String prettyTimeText(final long millis) {
        if (millis > 0) {
            try {
                Locale locale = SystemUtility.currentLocale(mContext);
                if (locale == null) {
                    locale = Locale.getDefault();
                }
                PrettyTime timeString = new PrettyTime(locale);
                return timeString.format(new Date(millis));
            } catch (Exception e) {
                return "";
            }
        }

        return "";
    }

    /**
     * Set lock to busy, turn off button.
     *
     * @param senseDevice the lock for the view
     */
    public void setLockViewBusy(SenseDevice senseDevice) {
        if (senseDevice == null) {
            Timber.d("Can't update view for null lock");
            return;
        }

        // No attached page means nothing to dim, so the call returns silently.
        final View lockView = getLockView(senseDevice);
        if (lockView == null) {
            return;
        }

        final ImageView button = (ImageView) lockView.findViewById(R.id.lockAction);
        final ProgressBar progressBar = (ProgressBar) lockView.findViewById(R.id.lockProgress);
        final TextView statusTimeText = (TextView) lockView.findViewById(R.id.statusTimeText);

        // Image alpha 100 of 255 dims the icon, and removing the listener stops taps while an
        // operation runs.
        button.setImageAlpha(100); // Grey out
        button.setOnClickListener(null);

        progressBar.setVisibility(View.VISIBLE);

        // Alpha 20 of 255 on black makes the status text faint while busy.
        statusTimeText.setTextColor(Color.argb(20, 0, 0, 0));
    }

    /**
     * Set lock to ready state, activate button.
     *
     * @param senseDevice The lock to update
     */
    public void setLockViewReady(SenseDevice senseDevice) {
        if (senseDevice == null) {
            Timber.w("Can't update view for null lock");
            return;
        }

        final View lockView = getLockView(senseDevice);
        if (lockView == null) {
            Timber.d("Can't update null view");
            return;
        }

        final ImageView button = (ImageView) lockView.findViewById(R.id.lockAction);
        final ProgressBar progressBar = (ProgressBar) lockView.findViewById(R.id.lockProgress);
        final TextView lockName = (TextView) lockView.findViewById(R.id.lockName);
        final TextView statusTimeText = (TextView) lockView.findViewById(R.id.statusTimeText);

        // Alpha 100 restores the status text to its normal, partly transparent black.
        statusTimeText.setTextColor(Color.argb(100, 0, 0, 0));

        // Bring button back
        button.setImageAlpha(255);
        // Reattaches the listener that setLockViewBusy removed.
        button.setOnClickListener(mListener);

        progressBar.setVisibility(View.GONE);
        if (mContext != null) {
            lockName.setTextColor(ContextCompat.getColor(mContext, android.R.color.black));
        }
    }

    /**
     * Set the lock view to an unreachable state.
     *
     * @param senseDevice The lock to update
     */
    public void setLockViewUnreachable(SenseDevice senseDevice) {
        if (senseDevice == null) {
            Timber.d("Can't update view for null lock");
            return;
        }

        final View lockView = getLockView(senseDevice);
        if (lockView == null) {
            return;
        }

        final ImageView button = (ImageView) lockView.findViewById(R.id.lockAction);
        final ProgressBar progressBar = (ProgressBar) lockView.findViewById(R.id.lockProgress);

        final TextView statusTimeText = (TextView) lockView.findViewById(R.id.statusTimeText);
        final TextView lockName = (TextView) lockView.findViewById(R.id.lockName);

        // Unlike the busy state, the button stays fully opaque and clickable while unreachable.
        button.setImageAlpha(255);
        button.setOnClickListener(mListener);

        progressBar.setVisibility(View.GONE);

        if (null != mContext) {
            statusTimeText.setTextColor(ContextCompat.getColor(mContext, R.color.disabled_grey));
            lockName.setTextColor(ContextCompat.getColor(mContext, R.color.disabled_grey));
        }

        // The unknown icon replaces whatever lock-state icon updateLockViewState last set.
        button.setImageResource(R.drawable.ic_lock_unknown);

        // Hide battery and alarm state while unreachable
        final LockStateContainer stateContainer = (LockStateContainer) lockView.findViewById(R.id.detail_state_container);
        stateContainer.hideBattery();
        stateContainer.hideAlarm();

        // findViewById on a view also matches the view itself, so passing the status TextView
        // still works with updateStatusTime's own lookup.
        final TextView statusTextView = (TextView) lockView.findViewById(R.id.statusTimeText);

        // INVALID makes updateStatusTime show "last connected" text only for remote devices and
        // blank text otherwise.
        updateStatusTime(senseDevice, LockState.INVALID, statusTextView);
    }

    /**
     * Set refresh connection button state to busy. This may be called before the lock's page
     * has been instantiated.
     *
     * @param senseDevice The focused lock
     */
    public void setRefreshConnectionBusy(SenseDevice senseDevice) {
        if (senseDevice == null) {
            Timber.w("Can't update view for null lock");
            return;
        }

        // The page may not exist yet, for example right after updateDevices rebuilt the pages. The
        // request is then remembered for instantiateItem.
        final View lockView = getLockView(senseDevice);
        if (lockView == null) {
            // Page has not yet been created; apply once it is instantiated
            setRefreshIconOnInstantiation = true;
            return;
        }

        final ImageView refreshStatus = (ImageView) lockView.findViewById(R.id.refresh_status);
        // If a rotation is already attached, only its repeat count is set to infinite so it keeps
        // spinning. Otherwise a new rotation is loaded, started and made to repeat forever.
        final Animation animation = refreshStatus.getAnimation();
        if (mContext != null) {
            if (animation != null) {
                animation.setRepeatCount(Animation.INFINITE);
            } else {
                final Animation rotation =
                        AnimationUtils.loadAnimation(mContext, R.anim.rotate_around_center_point);
                rotation.setRepeatCount(Animation.INFINITE);
                refreshStatus.startAnimation(rotation);
                // The refresh listener is removed only when a new rotation starts. An already
                // attached animation leaves the listener as it was.
                refreshStatus.setOnClickListener(null);
            }
            refreshStatus.setContentDescription("refresh_connection_busy");
        }
    }

    /**
     * Sets the refresh connection button state to ready
     *
     * @param senseDevice The focused lock
     */
    public void setRefreshConnectionReady(SenseDevice senseDevice) {
        if (senseDevice == null) {
            Timber.w("Can't set connection onSynced for null lock");
            return;
        }

        // Cleared before the page lookup so a pending busy request is dropped even when the page
        // does not exist.
        setRefreshIconOnInstantiation = false;
        final View lockView = getLockView(senseDevice);
        if (lockView == null) {
            Timber.w("Can't set connection onSynced for null view");
            return;
        }

        final ImageView refreshStatus = (ImageView) lockView.findViewById(R.id.refresh_status);
        refreshStatus.setOnClickListener(mListener);
        final Animation botAnimation = refreshStatus.getAnimation();
        if (botAnimation != null) {
            // A repeat count of 0 lets the running rotation finish its current cycle and stop
            // instead of cutting it off. The animation stays attached, so a later busy call takes
            // the branch that only changes the repeat count.
            botAnimation.setRepeatCount(0);
            refreshStatus.setContentDescription("refresh_connection_ready");
        }
    }

    public void updateDevices(List<SenseDevice> devices) {
        // setAdapter rebuilds the pages and resets the position, so the current index is saved and
        // restored afterwards without animation.
        int currentItemIndex = mLockViewPager.getCurrentItem();

        // Pairs each old device with an equal new one and compares roles, treating an absent role
        // as "guest". For example, an old "owner" with no new role gives "guest", which differs,
        // so a DISCONNECT for the old device is queued. The break then moves on to the next old
        // device.
        for (SenseDevice oldDevice : mSenseDevices) {
            for (SenseDevice updatedDevice : devices) {
                if (oldDevice.equals(updatedDevice)) {
                    String oldRole = oldDevice.role().or("guest").get();
                    String newRole = updatedDevice.role().or("guest").get();
                    final boolean roleEquals = oldRole.equals(newRole);
                    if (!roleEquals) {
                        Timber.w("Role changed on [%s]; disconnecting", GeneratedOutlineSupport.outline16(updatedDevice, "SENSE"));
                        final LockAction disconnectOperation = new LockAction(mContext, oldDevice, LockAction.Command.DISCONNECT, null);
                        mLockOpsQueue.addOperation(disconnectOperation);
                        break;
                    }
                }
            }
        }

        // The caller's list object becomes the backing list without a copy.
        mSenseDevices = devices;
        // Reattaching the same adapter makes the pager destroy and reinstantiate its pages, so
        // every page shows the new data.
        mLockViewPager.setAdapter(this);
        mLockViewPager.setCurrentItem(currentItemIndex, false);
    }

    /**
     * Updates the existing lock state for this lock in the adapter's list
     *
     * @param updatedLock the new lock
     */
    public boolean updateLock(SenseDevice updatedLock) {
        // Membership and position both rely on SenseDevice.equals. Only the list entry changes,
        // and the page is redrawn only by a separate updateLockViewState call.
        if (!mSenseDevices.contains(updatedLock)) {
            Timber.e("Updated lock is not in original group");
            return false;
        }

        int itemIndex = mSenseDevices.indexOf(updatedLock);
        mSenseDevices.set(itemIndex, updatedLock);
        return true;
    }

    public void updateLockViewState(final SenseDevice senseDevice) {
        if (senseDevice == null) {
            Timber.w("Can't update view for null lock");
            return;
        }

        // When the page is not attached, getLockView gives null and the two-argument overload logs
        // and returns.
        updateLockViewState(senseDevice, getLockView(senseDevice));
    }

    public final void updateStatusTime(SenseDevice senseDevice, final LockState lockState, final View view) {
        // Parses the connectivity timestamp string with DateUtility into epoch milliseconds. A
        // missing or empty value becomes 0, which blanks the status text.
        long connectivityUpdatedTime = senseDevice.connectivityUpdated()
                .mapIfPresent(date -> Strings.isNullOrEmpty(date) ? 0L : DateUtility.getDate(date).getTime())
                .mapIfNotPresent(() -> 0L)
                .get();

        final TextView statusTimeText = (TextView) view.findViewById(R.id.statusTimeText);

        if (connectivityUpdatedTime <= 0) {
            statusTimeText.setText("");
        } else {
            // Locked, unlocked and jammed show "updated" text with the relative time. Unknown and
            // invalid show "last connected" text only for remote devices. Any other state leaves
            // the text as it was.
            if (lockState.is(LockState.LOCKED, LockState.UNLOCKED, LockState.JAMMED)) {
                String timeString = prettyTimeText(connectivityUpdatedTime);
                statusTimeText.setText(mContext.getString(R.string.status_updated, timeString));
            } else if (lockState.is(LockState.UNKNOWN, LockState.INVALID)) {
                if (senseDevice.isRemote()) {
                    String timeString = prettyTimeText(connectivityUpdatedTime);
                    statusTimeText.setText(mContext.getString(R.string.last_connected_status, timeString));
                } else {
                    statusTimeText.setText("");
                }
            }
        }
    }

    public final void updateLockViewState(SenseDevice senseDevice, final View lockView) {
        if (senseDevice == null) {
            Timber.w("Can't update lock state with null lock");
            return;
        }

        if (lockView == null) {
            Timber.w("Can't update lock state with null lock view");
            return;
        }

        TextView name = (TextView) lockView.findViewById(R.id.lockName);
        // The label uses "SENSE" as its fallback argument, the same call updateDevices uses when
        // logging.
        name.setText((CharSequence) GeneratedOutlineSupport.outline16(senseDevice, "SENSE"));

        final SenseDeviceAttributes attributes = (SenseDeviceAttributes) GeneratedOutlineSupport.outline20(senseDevice.attributes());

        lockView.findViewById(R.id.statusTimeText).setVisibility(View.VISIBLE);

        // Lock state
        LockState lockState = attributes.lockState().or(LockState.INVALID).get();

        if (lockState != null) {
            final ImageView button = (ImageView) lockView.findViewById(R.id.lockAction);

            // Sets both the icon and a content description naming the state. States not listed
            // keep the previous icon.
            switch (lockState) {
                case UNLOCKED:
                    button.setImageResource(R.drawable.ic_lock_unlocked);
                    button.setContentDescription("unlocked");
                    break;
                case LOCKED:
                    button.setImageResource(R.drawable.ic_lock_locked);
                    button.setContentDescription("locked");
                    break;
                case JAMMED:
                    button.setImageResource(R.drawable.ic_lock_jammed);
                    button.setContentDescription("jammed");
                    break;
                case INVALID:
                case UNKNOWN:
                    button.setImageResource(R.drawable.ic_lock_unknown);
                    button.setContentDescription("unknown");
                    break;
                default:
                    // nothing
            }
        }

        // The state is read again with the same INVALID fallback, so the status text agrees with
        // the icon chosen above.
        updateStatusTime(senseDevice, attributes.lockState().or(LockState.INVALID).get(), lockView);

        // Zero marks that no battery description string applies.
        @StringRes int batteryContentDescription = 0;

        final LockStateContainer batteryStateContainer = (LockStateContainer) lockView.findViewById(R.id.detail_state_container);
        // Guests never see the battery indicator.
        if (senseDevice.isGuest()) {
            batteryStateContainer.hideBattery();
        } else {
            BatteryState batteryState = ((SenseDeviceAttributes) GeneratedOutlineSupport.outline20(senseDevice.attributes())).batteryState()
                    .or(BatteryState.UNKNOWN).get();
            // Only LOW and CRITICALLY_LOW show the indicator. NORMAL, UNKNOWN and a missing
            // battery state hide it.
            switch (batteryState) {
                case CRITICALLY_LOW:
                    batteryStateContainer
                            .setBatteryCriticallyLow()
                            .showBattery();
                    batteryContentDescription = R.string.label_critically_low_battery;
                    break;
                case LOW:
                    batteryStateContainer
                            .setBatteryLow()
                            .showBattery();
                    batteryContentDescription = R.string.label_low_battery;
                    break;
                case NORMAL:
                case UNKNOWN:
                default:
                    batteryStateContainer.hideBattery();
                    break;
            }

            // The low-battery analytics event is sent on every redraw of such a page, not once per
            // change of state.
            if (batteryState.is(BatteryState.LOW) || batteryState.is(BatteryState.CRITICALLY_LOW)) {
                String stringDescription = null;
                if (batteryContentDescription != 0) {
                    stringDescription = mContext.getString(batteryContentDescription);
                }
                MainApp.getAnalyticsInstance().trackEvent(mContext.getString(R.string.category_alert), mContext.getString(R.string.action_low_battery), stringDescription, 1L, null, null);
            }
        }

        // Battery and alarm share the same container view, looked up again here.
        final LockStateContainer alarmStateContainer = (LockStateContainer) lockView.findViewById(R.id.detail_state_container);
        // Guests never see the alarm. Other users see it only while the alarm is armed.
        if (senseDevice.isGuest()) {
            alarmStateContainer.hideAlarm();
        } else {
            if (((SenseDeviceAttributes) GeneratedOutlineSupport.outline20(senseDevice.attributes())).isAlarmArmed()) {
                alarmStateContainer.showAlarm();
            } else {
                alarmStateContainer.hideAlarm();
            }
        }
    }

    public final View getLockView(SenseDevice senseDevice) {
        if (senseDevice == null) {
            Timber.w("Can't retrieve view for null lock");
            return null;
        }

        // Only pages currently attached to the pager are searched. A String tag that equals the
        // device's MAC address, ignoring case, identifies the page, and null is returned when none
        // matches.
        for (int i = 0; i < mLockViewPager.getChildCount(); i++) {
            View child = mLockViewPager.getChildAt(i);
            if (child.getTag() != null && child.getTag() instanceof String) {
                if (((String) child.getTag()).equalsIgnoreCase(((SenseDeviceAttributes) GeneratedOutlineSupport.outline20(senseDevice.attributes())).macAddress().or("").get())) {
                    return child;
                }
            }
        }
        return null;
    }
}
