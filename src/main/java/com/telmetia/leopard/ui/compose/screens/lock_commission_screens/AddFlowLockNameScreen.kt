package com.telmetia.leopard.ui.compose.screens.lock_commission_screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.telmetia.leopard.R
import com.telmetia.leopard.ui.compose.components.SchlageBlueButton

/**
 * First step of adding a lock: the lock's name. Typed text keeps only the characters of
 * [alphanumericOnly] and at most [maxLength] of them; Continue follows [isContinueEnabled] and Skip
 * shows only when [skipButtonVisible].
 */
@Composable
fun AddFlowLockNameScreen(
    lockName: String,
    onLockNameChange: (String) -> Unit,
    titleText: String,
    hintText: String,
    isContinueEnabled: Boolean,
    skipButtonVisible: Boolean,
    onContinueClicked: () -> Unit,
    onSkipClicked: () -> Unit,
    maxLength: Int,
    alphanumericOnly: String
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 24.dp, vertical = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = titleText,
            fontSize = 20.sp,
            color = colorResource(R.color.black)
        )

        Spacer(modifier = Modifier.height(24.dp))

        OutlinedTextField(
            value = lockName,
            onValueChange = { newValue ->
                onLockNameChange(newValue.filter { alphanumericOnly.contains(it) }.take(maxLength))
            },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(text = hintText) },
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done)
        )

        Spacer(modifier = Modifier.height(32.dp))

        SchlageBlueButton(
            text = stringResource(R.string.continue_button),
            onClick = onContinueClicked,
            modifier = Modifier.fillMaxWidth(),
            enabled = isContinueEnabled
        )

        if (skipButtonVisible) {
            Spacer(modifier = Modifier.height(8.dp))
            TextButton(onClick = onSkipClicked, modifier = Modifier.fillMaxWidth()) {
                Text(text = stringResource(R.string.skip), color = colorResource(R.color.true_blue))
            }
        }
    }
}
