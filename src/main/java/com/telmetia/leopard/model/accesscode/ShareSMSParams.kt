package com.telmetia.leopard.model.accesscode

import com.telmetia.leopard.utilities.Text

/**
 * Data wrapper for the required params to send an SMS message
 */
data class ShareSMSParams(
        val subject: Text,
        val shareText: Text,
        val chooserTitle: Text
)
