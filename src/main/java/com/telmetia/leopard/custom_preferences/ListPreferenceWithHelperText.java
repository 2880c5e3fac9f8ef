/*
 * A ListPreference that shows its choices in its own AlertDialog, whose custom title layout holds
 * the preference title and a hint read from the ListPreferenceWithHelperText styleable. onClick
 * builds and shows that dialog and keeps it in the dialog field. onSaveInstanceState dismisses a
 * showing dialog and records its state in SavedState. onRestoreInstanceState calls onClick to
 * rebuild it, then applies the saved dialog bundle.
 */
package com.telmetia.leopard.custom_preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.preference.ListPreference;

import com.telmetia.leopard.R;

public class ListPreferenceWithHelperText extends ListPreference {



    // The dialog currently shown for this preference.

    public AppCompatDialog dialog;

    /**
     * Stays empty unless the layout sets the attribute; getString may also store null, which
     * onClick handles like empty.
     */
    public String titleHintText = "";

    public ListPreferenceWithHelperText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readCustomAttributes(context, attrs);
    }

    public ListPreferenceWithHelperText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readCustomAttributes(context, attrs);
    }

    public ListPreferenceWithHelperText(Context context, AttributeSet attrs) {
        super(context, attrs);
        readCustomAttributes(context, attrs);
    }

    /**
     * Built without attributes, so readCustomAttributes is skipped and the hint stays empty.
     */
    public ListPreferenceWithHelperText(Context context) {
        super(context);
    }

    public final void readCustomAttributes(Context context, AttributeSet attrs){
        if (attrs == null) {
            return;
        }

        // Index 0 is the styleable's first attribute; recycle must follow so the TypedArray goes
        // back to the pool and is not reused afterwards.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ListPreferenceWithHelperText, 0, 0);
        titleHintText = typedArray.getString(0);
        typedArray.recycle();
    }

    @Override
    public void onClick() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        // Inflated with a null parent; the title and hint views are looked up inside it by
        // android.R.id.title and R.id.title_hint, and either may be missing.
        View titleView = LayoutInflater.from(builder.getContext()).inflate(R.layout.title_with_header_view, null);

        if(titleView != null){

            TextView dialogTitleTextView = TextView.class.cast(titleView.findViewById(android.R.id.title));
            if(dialogTitleTextView != null) {
                dialogTitleTextView.setText(getTitle());
            }
            builder.setCustomTitle(titleView);

            TextView dialogHintTextView = TextView.class.cast(titleView.findViewById(R.id.title_hint));
            if(dialogHintTextView != null){
                dialogHintTextView.setText(TextUtils.isEmpty(titleHintText) ? "" : titleHintText);
            }
            builder.setCustomTitle(titleView);
        }

        // findIndexOfValue gives -1 when the value is null or not among the entry values, and -1
        // leaves no row checked.
        int clickedDialogEntryIndex = findIndexOfValue(getValue());
        builder.setSingleChoiceItems(getEntries(), clickedDialogEntryIndex,
                (dialog, which) -> {
                    // which is the tapped row; if callChangeListener returns false the value is
                    // not stored, but the dialog still closes.
                    if ((which >= 0) && (getEntryValues() != null)) {
                        String value = getEntryValues()[which].toString();
                        if (callChangeListener(value)) {
                            setValue(value);
                        }
                    }
                    dialog.dismiss();
        });
        // Kept in the field so onSaveInstanceState and onRestoreInstanceState can reach the live
        // dialog.
        dialog = builder.create();
        dialog.show();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        // Only a showing dialog produces a SavedState; otherwise the parent's state is returned as
        // is. The dialog is dismissed here and rebuilt on restore.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            SavedState myState = new SavedState(superState);
            myState.value = getValue();
            myState.isDialogShowing = true;
            myState.dialogBundle = dialog.onSaveInstanceState();
            return myState;
        }
        return superState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState myState = (SavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());
        // onClick must run first because it creates the dialog that the saved bundle is restored
        // into; myState.value is not read here.
        if (myState.isDialogShowing) {
            onClick();
            if (myState.dialogBundle != null) {
                dialog.onRestoreInstanceState(myState.dialogBundle);
            }
        }
    }

    /**
     * Carries the current value, whether the dialog was showing and the dialog's own saved bundle
     * across a state save.
     */
    public static class SavedState extends BaseSavedState {
        public boolean isDialogShowing;
        public String value;
        public Bundle dialogBundle;
        /**
         * Reads value, then the showing flag stored as 1 or 0, then the bundle, in the order
         * writeToParcel writes them.
         */
        public SavedState(Parcel source) {
            super(source);
            value = source.readString();
            isDialogShowing = source.readInt() == 1;
            dialogBundle = source.readBundle(SavedState.class.getClassLoader());
        }
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Super state first, matching the read order of the parcel constructor
            super.writeToParcel(dest, flags);
            dest.writeString(value);
            dest.writeInt(isDialogShowing ? 1 : 0);
            dest.writeBundle(dialogBundle);
        }
        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Required by Parcelable so the system can rebuild a SavedState from a parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }
                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
    }
}
