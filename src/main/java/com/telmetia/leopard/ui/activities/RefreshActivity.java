/*
 * A Hilt-injected activity that calls finish as soon as it is created, so it closes without
 * setting any content.
 */
package com.telmetia.leopard.ui.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;
import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class RefreshActivity extends Hilt_RefreshActivity {

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.finish();
  }
}
