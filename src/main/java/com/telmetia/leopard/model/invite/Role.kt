/*
 * Describes a role only through Boolean queries that each implementation must answer.
 */
package com.telmetia.leopard.model.invite

interface Role {
    fun isAdmin(): Boolean

    fun isOwner(): Boolean

    fun isGuest(): Boolean
}
