/*
 * Holds the chooser title, subject, emailId and share text for one email share, all as Text.
 */
package com.telmetia.leopard.model.generic

import com.telmetia.leopard.utilities.Text

data class ShareEmailParams(
    val chooserTitle: Text,
    val subject: Text,
    val emailId: Text,
    val shareText: Text
)
