package com.telmetia.leopard.ui.activities;

import com.telmetia.leopard.ui.activities.generic.BaseActivity;

/**
 * The name under which the signed-out shell (ActivityLauncher) and the update prompt
 * (ForceUpdateInformActivity) take BaseActivity: its fragment handling, toolbar and banners.
 */
public abstract class SenseBaseActivity extends BaseActivity {
}
