/*
 * Receives Bluetooth adapter broadcasts and branches on the adapter state carried in the intent.
 * Each of the four on, off and turning states ends in a thrown NullPointerException, any other
 * value returns quietly, and a null intent also throws.
 */
package com.telmetia.core.operations;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import java.util.Objects;

import unnamed.NullChecks;

public final class BluetoothStateChangeListener$BluetoothReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(@Nullable Context context, @Nullable Intent intent) {
    if (intent != null) {
      // A missing state extra yields BluetoothAdapter.ERROR, which matches no case and takes the
      // default return.
      int extraState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
      switch (extraState) {
        case BluetoothAdapter.STATE_OFF:
        case BluetoothAdapter.STATE_ON:
        case BluetoothAdapter.STATE_TURNING_OFF:
        case BluetoothAdapter.STATE_TURNING_ON:
          // No state listener is attached here.
          Objects.requireNonNull(null);
          // Never reached, since Objects.requireNonNull(null) on the line above already throws.
          throw null;
        default:
          return;
      }
    } else {
      NullChecks.throwNullPointer();
      throw null;
    }
  }
}
