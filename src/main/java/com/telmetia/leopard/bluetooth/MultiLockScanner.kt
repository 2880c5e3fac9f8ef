/*
 * Holds a scanner reference and whether a scan is in progress.
 */
package com.telmetia.leopard.bluetooth

class MultiLockScanner(
    var bleScanner: SenseScanner? = null,
    var isScanning: Boolean = false
)
