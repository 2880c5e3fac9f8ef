/*
 * An Exception subclass that adds nothing except passing a nullable message upward.
 */
package com.telmetia.leopard.view_model.home_and_lock

class InvitedDeviceExistException(message: String?) : Exception(message)
