package com.telmetia.leopard.cbor_commands;

import app.reflect.ListDecodeBridge;
import app.reflect.UnsignedIntegerFactory;
import app.reflect.KeysCollector;
import app.reflect.KeyedLookup;
import app.reflect.BigIntegerValueAccessor;
import app.reflect.StreamConstructorBridge;
import app.reflect.RpcKeyResultBridge;
import app.reflect.RpcErrorCheckBridge;
import app.reflect.RpcErrorCodeBridge;

import co.nstant.in.cbor.model.DataItem;
import co.nstant.in.cbor.model.Map;
import co.nstant.in.cbor.model.UnsignedInteger;
import co.nstant.in.cbor.CborException;

import com.telmetia.leopard.exceptions.ExceptionHandlerUtility;

import java.io.ByteArrayInputStream;

import com.telmetia.core.exception.BleException;

/**
 * Utility to parse CBOR data related to sense response
 */
public class SenseCborParser {

    /**
     * Protected so the parsers can extend this class for its static helpers without it being
     * instantiated elsewhere.
     */
    protected SenseCborParser() {
    }

    /**
     * The error code sits at {3:{4:code}}. The caller must first check that key 3 exists.
     */
    protected static int getRpcErrorCode(final DataItem dataItem) {
        return BigIntegerValueAccessor.getBigIntegerValue(
                (UnsignedInteger) KeyedLookup.getKeyed(
                        (Map) KeyedLookup.getKeyed((Map) dataItem, UnsignedIntegerFactory.createLong(3L)), UnsignedIntegerFactory.createLong(4L)
                )
        ).intValue();
    }

    /**
     * Only the first top-level CBOR item is used. Any later items in the payload are ignored.
     */
    @SuppressWarnings("unchecked")
    protected static DataItem getRpcKeyResult(final byte[] rawResponse) throws CborException {
        return (DataItem) ListDecodeBridge.decodeList(
                StreamConstructorBridge.openFromStream(
                        new ByteArrayInputStream(rawResponse)
                )
        ).get(0);
    }

    /**
     * Check if response data map contains RPC error code
     */
    protected static boolean hasRpcErrorCode(final DataItem dataItem) {
        // The presence of key 3 marks an error response, whatever its contents.
        return KeysCollector.getKeys((Map) dataItem).contains(UnsignedIntegerFactory.createLong(3L));
    }

    /**
     * Extracts the lock data map from CBOR
     *
     * @param bluetoothAdapterResponse , the response from the android Bluetooth Stack
     * @return The Lock data in map form - Pass this to the appropriate parser to extract the relevant data you're looking for.
     * @throws CborException when parsing fails or the response carries an RPC error code
     */
    protected static DataItem processLockDataResponse(final byte[] bluetoothAdapterResponse) throws CborException {
        // The error check must come before reading key 17, because error responses are handled
        // through key 3 instead.
        final DataItem rpcKeyResult = RpcKeyResultBridge.invokeGetRpcKeyResult(bluetoothAdapterResponse);
        if (RpcErrorCheckBridge.invokeHasRpcErrorCode(rpcKeyResult)) {
            final int errorCode = RpcErrorCodeBridge.invokeGetRpcErrorCode(rpcKeyResult);
            // The error is logged as a BleException, then thrown as CborException so callers
            // handle a single type.
            ExceptionHandlerUtility.logException(new BleException("Error Code: " + errorCode), "SenseCborParser", "processLockDataResponse", null);
            throw new CborException("Error Code: " + errorCode);
        }
        // Lock data sits at {17:{17:data}}. Callers treat a null result as no data.
        return KeyedLookup.getKeyed(
                (Map) KeyedLookup.getKeyed((Map) rpcKeyResult, UnsignedIntegerFactory.createLong(17L)),
                UnsignedIntegerFactory.createLong(17L)
        );
    }
}
