/*
 * Carries a block size and a packet size as plain integers, with no checks.
 */
package com.telmetia.leopard.model.firmware

class BleFirmwareTransferData (
    val blockSize:Int,
    val packetSize:Int
    )
