/*
 * Wraps a Cognito user pool and exposes the pool, the current user's id and sign-out; each access
 * reads currentUser from the pool again.
 */
package com.telmetia.leopard.crypto.config

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool

class UserPoolHolder(private val cognitoUserPool: CognitoUserPool) {
	val userPool: CognitoUserPool
		get() = cognitoUserPool

	val currentUserId: String
		get() = cognitoUserPool.currentUser.userId

	fun signOut() {
		cognitoUserPool.currentUser.signOut()
	}
}
