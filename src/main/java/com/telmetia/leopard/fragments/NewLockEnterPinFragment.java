/*
 * Six-digit PIN entry screen. What the user types goes into one hidden EditText, and each
 * character is mirrored into six single-digit boxes. Focusing any digit box opens the keyboard for
 * the hidden field. The TextWatcher copies the newest character into its box and blanks the boxes
 * after it, and the key listener turns backspace into dropping the hidden field's last character.
 * When the sixth character arrives, the finish Runnable is posted to push
 * NewLockScanAndEnterPinFragment with the device type and the full text. onPause clears every
 * field, which also cancels a push that is still pending.
 */
package com.telmetia.leopard.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.telmetia.leopard.R;
import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.telmetia.leopard.fragments.generic.BaseFragment;
import com.telmetia.leopard.fragments.manager.FragmentHandler;
import com.telmetia.leopard.fragments.manager.FragmentTransition;
import com.telmetia.leopard.utilities.KeyboardUtility;

public class NewLockEnterPinFragment extends BaseFragment implements View.OnFocusChangeListener, View.OnKeyListener, TextWatcher {
    public EditText mPinFirstDigitEditText;
    public EditText mPinSecondDigitEditText;
    public EditText mPinThirdDigitEditText;
    public EditText mPinForthDigitEditText;
    public EditText mPinFifthDigitEditText;
    public EditText mPinSixthDigitEditText;

    /**
     * The only field whose text counts: the six boxes are display only, and the PIN that is passed
     * on is read from here.
     */
    public EditText mPinHiddenEditText;

    public View mView;

    /**
     * Set by withDeviceType before the fragment is shown, and handed unchanged to the next screen.
     */
    public SenseDevice.DeviceType deviceType;

    public static NewLockEnterPinFragment newInstance(FragmentHandler fragmentHandler, SenseDevice.DeviceType deviceType) {
        return (NewLockEnterPinFragment) new NewLockEnterPinFragment()
                .withDeviceType(deviceType)
                .withFragmentHandler(fragmentHandler);
    }

    public NewLockEnterPinFragment withDeviceType(SenseDevice.DeviceType deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views are looked up by hand here, so every field below is null until onCreateView
        // has run.
        mView = inflater.inflate(R.layout.fragment_new_lock_enter_pin, container, false);

        //find edit text boxes
        mPinFirstDigitEditText = mView.findViewById(R.id.pin_first_edittext);
        mPinSecondDigitEditText = mView.findViewById(R.id.pin_second_edittext);
        mPinThirdDigitEditText = mView.findViewById(R.id.pin_third_edittext);
        mPinForthDigitEditText = mView.findViewById(R.id.pin_forth_edittext);
        mPinFifthDigitEditText = mView.findViewById(R.id.pin_fifth_edittext);
        mPinSixthDigitEditText = mView.findViewById(R.id.pin_sixth_edittext);
        mPinHiddenEditText = mView.findViewById(R.id.pin_hidden_edittext);

        // Only the hidden field is watched, so text typed into a digit box itself never changes
        // the PIN that is passed on.
        mPinHiddenEditText.addTextChangedListener(this);

        //add focus change listeners
        mPinFirstDigitEditText.setOnFocusChangeListener(this);
        mPinSecondDigitEditText.setOnFocusChangeListener(this);
        mPinThirdDigitEditText.setOnFocusChangeListener(this);
        mPinForthDigitEditText.setOnFocusChangeListener(this);
        mPinFifthDigitEditText.setOnFocusChangeListener(this);
        mPinSixthDigitEditText.setOnFocusChangeListener(this);

        //add a key listener to the digits
        mPinFirstDigitEditText.setOnKeyListener(this);
        mPinSecondDigitEditText.setOnKeyListener(this);
        mPinThirdDigitEditText.setOnKeyListener(this);
        mPinForthDigitEditText.setOnKeyListener(this);
        mPinFifthDigitEditText.setOnKeyListener(this);
        mPinSixthDigitEditText.setOnKeyListener(this);
        mPinHiddenEditText.setOnKeyListener(this);

        return mView;
    }

    //show the keyboard for the hidden edit text when a digit box gains focus
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus on any box opens the keyboard for the hidden field. Losing focus does
        // nothing.
        if (hasFocus) {
            KeyboardUtility.showSoftKeyboard(mPinHiddenEditText, getActivity());
        }
    }

    //hook up the backspace button to delete the last digit enter
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // The digit boxes also carry this listener, but their ids reach the default branch and
            // return false, leaving their keys unhandled. On the hidden field, only a backspace
            // press is handled; other keys break out and return false.
            switch (v.getId()) {
                case R.id.pin_hidden_edittext:
                    // The box that matches the current length holds the last character and is
                    // blanked; for example, text 1234 blanks the fourth box. Empty text blanks no
                    // box and the trim below is skipped.
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        //clear the text boxes based on the length of hidden edit text
                        if (mPinHiddenEditText.getText().length() == 6) {
                            mPinSixthDigitEditText.setText("");
                        }
                        else if (mPinHiddenEditText.getText().length() == 5) {
                            mPinFifthDigitEditText.setText("");
                        }
                        else if (mPinHiddenEditText.getText().length() == 4) {
                            mPinForthDigitEditText.setText("");
                        }
                        else if (mPinHiddenEditText.getText().length() == 3) {
                            mPinThirdDigitEditText.setText("");
                        }
                        else if (mPinHiddenEditText.getText().length() == 2) {
                            mPinSecondDigitEditText.setText("");
                        }
                        else if (mPinHiddenEditText.getText().length() == 1) {
                            mPinFirstDigitEditText.setText("");
                        }

                        //subtract one character from the hidden edittext;
                        if (mPinHiddenEditText.length() > 0) {
                            // Trimming by one fires onTextChanged again, which cancels any pending
                            // finish and re-blanks the boxes past the new length. The cursor is
                            // then moved to the end so that later typing appends.
                            mPinHiddenEditText.setText(mPinHiddenEditText.getText().subSequence(0, mPinHiddenEditText.length() - 1));
                            mPinHiddenEditText.setSelection(mPinHiddenEditText.getText().length());
                        }

                        // Returning true consumes the backspace so the EditText does not also
                        // apply its own delete.
                        return true;
                    }
                    break;
                default:
                    return false;
            }
        }
        return false;
    }

    @Override
    public void onPause() {
        // The hidden field is cleared before the boxes. That fires onTextChanged with length 0,
        // which removes a pending finish, so leaving the screen within the 100 ms delay pushes
        // nothing. Length 0 blanks only the first box, hence the explicit clearing of the other
        // five.
        super.onPause();
        KeyboardUtility.hideSoftKeyboard(mPinSixthDigitEditText, getActivity());

        //clear any entries on the edit txt
        mPinHiddenEditText.setText("");
        mPinFirstDigitEditText.setText("");
        mPinSecondDigitEditText.setText("");
        mPinThirdDigitEditText.setText("");
        mPinForthDigitEditText.setText("");
        mPinFifthDigitEditText.setText("");
        mPinSixthDigitEditText.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(getString(R.string.steptwo));
    }


    //TextWatcher
    //region PIN editText Listening
    //when pin digit is entered, update 6 boxes and go to next screen when 6th is entered
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //hidden edittext changed to this
        mPinHiddenEditText.removeCallbacks(finish);
        // Every change first cancels any pending push, so finish runs only if the text stays at
        // six characters for the full delay. Each length then writes its newest character into the
        // matching box and blanks the boxes after it; for example, going from 12 to 123 sets the
        // third box to 3 and blanks boxes four to six. Length 0 blanks only the first box, and
        // lengths over six change no box and post nothing.
        if (s.length() == 0) {
            mPinFirstDigitEditText.setText("");
        }
        else if (s.length() == 1) {
            mPinFirstDigitEditText.setText(String.valueOf(s.charAt(0)));
            mPinSecondDigitEditText.setText("");
            mPinThirdDigitEditText.setText("");
            mPinForthDigitEditText.setText("");
            mPinFifthDigitEditText.setText("");
            mPinSixthDigitEditText.setText("");
        }
        else if (s.length() == 2) {
            mPinSecondDigitEditText.setText(String.valueOf(s.charAt(1)));
            mPinThirdDigitEditText.setText("");
            mPinForthDigitEditText.setText("");
            mPinFifthDigitEditText.setText("");
            mPinSixthDigitEditText.setText("");
        }
        else if (s.length() == 3) {
            mPinThirdDigitEditText.setText(String.valueOf(s.charAt(2)));
            mPinForthDigitEditText.setText("");
            mPinFifthDigitEditText.setText("");
            mPinSixthDigitEditText.setText("");
        }
        else if (s.length() == 4) {
            mPinForthDigitEditText.setText(String.valueOf(s.charAt(3)));
            mPinFifthDigitEditText.setText("");
            mPinSixthDigitEditText.setText("");
        }
        else if (s.length() == 5) {
            mPinFifthDigitEditText.setText(String.valueOf(s.charAt(4)));
            mPinSixthDigitEditText.setText("");
        }

        //Go on to next screen on 6th digit:
        else if (s.length() == 6) {
            mPinSixthDigitEditText.setText(String.valueOf(s.charAt(5)));
            // The push is posted through the hidden field's own queue, so the removeCallbacks call
            // at the top of this method can cancel it.
            mPinHiddenEditText.postDelayed(finish, 100); // small delay just to make them still see final digit
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * The text is read when the Runnable runs, not when it is posted. Since any change cancels a
     * pending run, this is the six characters that scheduled it.
     */
    public final Runnable finish = new Runnable() {
        @Override
        public void run() {
            fragmentHandler().push(
                    getActivity(),
                    NewLockScanAndEnterPinFragment.newInstance(fragmentHandler(), deviceType, mPinHiddenEditText.getText().toString()),
                    FragmentTransition.sliding());
        }
    };

    //end region
}
