package com.telmetia.leopard.ui.compose.screens.login_signup_screens

import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import com.telmetia.leopard.R
import com.telmetia.leopard.ui.compose.components.SchlageBlueButton

/**
 * Shows the terms in a web view, with the agree button below them when showAgreeButton is true.
 * Without a connection the terms cannot load, so showNoInternetBottomSheet is called once.
 */
@Composable
fun EULAScreen(
    onAgreeClicked: () -> Unit,
    showAgreeButton: Boolean,
    isInternetConnected: Boolean,
    showNoInternetBottomSheet: () -> Unit
) {
    val termsUrl = stringResource(R.string.terms_and_conditions_content_location)

    LaunchedEffect(isInternetConnected) {
        if (!isInternetConnected) {
            showNoInternetBottomSheet()
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.color_background))
    ) {
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    webViewClient = WebViewClient()
                    loadUrl(termsUrl)
                }
            },
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
        )
        if (showAgreeButton) {
            SchlageBlueButton(
                text = stringResource(R.string.label_agreed),
                onClick = onAgreeClicked,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
            )
        }
    }
}
