/*
 * Describes how one lock log event is shown: Gson fills in the event, icon resource name, tint and
 * text from a message table, and the getters turn these into an Android Drawable and a color int.
 * The three accessor checks compare the event's numeric value against integer arrays in app
 * resources to sort events into keypad, key fob and mobile user groups. Every resource lookup goes
 * through the application instance, so these calls need MainApp to be running.
 */
package com.telmetia.leopard.model.lock_logs;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

import app.logging.core.Logger;

public class LockLogMessage implements Serializable {
    @SerializedName("event")
    private LockLog.Event mEvent;
    @SerializedName("icon")
    private String mIcon;
    @SerializedName("tint_color")
    private String mIconTint;
    @SerializedName("message")
    private String mMessage;

    /**
     * Resolves the drawable by name at run time. getIdentifier yields 0 when no drawable has that
     * name, and loading id 0 throws NotFoundException, which is logged before the fixed info icon
     * below is returned.
     */
    private static Drawable getDrawable(final String resourceName) {
        Context ctx = MainApp.getInstance().getApplicationContext();
        int resourceId = ctx.getResources().getIdentifier(resourceName, "drawable", ctx.getPackageName());
        try {
            return ctx.getResources().getDrawable(resourceId, null);
        } catch (Resources.NotFoundException e) {
            Logger.d("Resource not found:" + resourceName);
            Logger.e(e);
        }
        return ctx.getDrawable(R.drawable.schlage_leopard_locks_settings_details_info);
    }

    public LockLog.Event getEvent() {
        return mEvent;
    }

    public Drawable getIcon() {
        return (getDrawable(mIcon));
    }

    /**
     * Returns 0 when no tint is set, the parsed color for a valid string such as "#FF0000", and
     * Color.GRAY when parseColor rejects the text.
     */
    public int getIconTint() {
        if (TextUtils.isEmpty(mIconTint)) {
            return 0;
        }

        int color = Color.GRAY;
        try {
            color = Color.parseColor(mIconTint);
        } catch (IllegalArgumentException e) {
        }

        return color;
    }

    public String getMessage() {
        return mMessage;
    }

    /**
     * Creates a new Date at call time; none of this object's fields feed into it.
     */
    public Date getTime() {
        Date now = new Date();

        return now;
    }

    /**
     * To determine if this is a keyfob accessor event
     *
     * @return true if log is of key fob access event type
     */
    public boolean isKeyFobAccessorEvent() {
        if (mEvent == null) {
            return false;
        }
        // The array is read again from resources on every call; a null event has already returned
        // false above, before mEvent.value() could run.
        int[] keyFobEvents = MainApp.getInstance().getResources().getIntArray(R.array.lock_history_key_fob_accessor_events);
        for (int ev : keyFobEvents) {
            if (mEvent.value() == ev) {
                return true;
            }
        }
        return false;
    }

    /**
     * To determine if this is a keypad accessor event
     *
     * @return true if log is of keypad access code event type
     */
    public boolean isKeyPadAccessorEvent() {
        if (mEvent == null) {
            return false;
        }
        int[] accessCodeEvents = MainApp.getInstance().getResources().getIntArray(R.array.lock_history_keypad_accessor_events);
        for (int ev : accessCodeEvents) {
            if (mEvent.value() == ev) {
                return true;
            }
        }

        return false;
    }

    /**
     * To determine if this is a mobile accessor event
     *
     * @return true if log is of mobile user access event type
     */
    public boolean isMobileUserAccessEvent() {
        if (mEvent == null) {
            return false;
        }
        int[] mobileAccessEvents = MainApp.getInstance().getResources().getIntArray(R.array.lock_history_mobile_accessor_events);
        for (int ev : mobileAccessEvents) {
            if (mEvent.value() == ev) {
                return true;
            }
        }

        return false;
    }

    public void setEvent(LockLog.Event event) {
        this.mEvent = event;
    }

    @Override
    public String toString() {
        // The leading newline puts each entry on its own line when a list of messages is logged.
        return String.format("\nLock Log Event: %s, Message:%s", mEvent, mMessage);
    }
}
