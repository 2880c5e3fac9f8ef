/*
 * Builds a Cognito CognitoUserPool from context, pool ID, client ID, client secret and region,
 * reordering the parameters into the constructor's order.
 */
package com.telmetia.leopard.crypto.config

import android.content.Context
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool
import com.amazonaws.regions.Regions

class CognitoUserPoolFactory {
    fun createCognitoUserPool(
      context: Context,
      clientSecret: String, region: Regions, userPoolId: String, clientId: String
    ): CognitoUserPool = CognitoUserPool(context, userPoolId, clientId, clientSecret, region)
}
