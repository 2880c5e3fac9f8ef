/*
 * Maps each remote lock and bridge command to the lowercase name held in commandName.
 */
package com.telmetia.leopard.enums

/**
 * Most names are the constant lowercased without underscores, but UPDATE_DATETIME and
 * UPDATE_BRIDGE_FIRMWARE differ, so look names up here instead of deriving them.
 */
enum class RemoteCommandType(val commandName: String) {
    CHANGE_LOCK_STATE("changelockstate"),
    GET_ACCESS_CODES("getaccesscodes"),
    ADD_ACCESS_CODE("addaccesscode"),
    UPDATE_ACCESS_CODE("updateaccesscode"),
    DELETE_ACCESS_CODE("deleteaccesscode"),
    DELETE_ALL_ACCESS_CODES("deleteallaccesscodes"),
    GET_HISTORY("gethistory"),
    CLEAR_HISTORY("clearhistory"),
    UPDATE_DATETIME("updatelockdatetime"),
    UPDATE_LOCK_FIRMWARE("updatelockfirmware"),
    LINK_LOCK("linklock"),
    UNLINK_LOCK("unlinklock"),
    PING_LOCK("pinglock"),
    PING_BRIDGE("pingbridge"),
    UPDATE_BRIDGE_FIRMWARE("fwupdatebridge"),
    DELETE_BRIDGE("deletebridge"),
    GET_CREDENTIAL("getcredential"),
    ADD_CREDENTIAL("addcredential"),
    UPDATE_CREDENTIAL("updatecredential"),
    DELETE_CREDENTIAL("deletecredential"),
    DELETE_ALL_CREDENTIAL("deleteallcredential")
}
