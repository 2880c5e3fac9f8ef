/*
 * Holds a user's tokens, name, email and 2FA PIN as immutable strings that default to empty, and
 * lets them pass between Android components as a Parcelable.
 */
package com.telmetia.leopard.model.user

import android.os.Parcel
import android.os.Parcelable

data class Account(
    val bearerToken: String = "",
    val idToken: String = "",
    val name: String = "",
    val email: String = "",
    val google2faPin: String = ""
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Account> {
        override fun createFromParcel(parcel: Parcel): Account {
            // Reads the five strings in the same order writeToParcel writes them; if any read
            // returns null, the non-null assertion throws.
            return Account(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Account?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Parcel strings carry no field names, so this order must match the constructor arguments
        // in createFromParcel.
        dest.writeString(bearerToken)
        dest.writeString(idToken)
        dest.writeString(name)
        dest.writeString(email)
        dest.writeString(google2faPin)
    }
}
