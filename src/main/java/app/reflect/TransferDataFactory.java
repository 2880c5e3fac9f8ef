/*
 * Builds a BleFirmwareTransferData through its (int, int) constructor, reached by reflection. The
 * first call loads the class, takes the declared constructor, makes it accessible and caches it,
 * and later calls only run newInstance. Exceptions thrown by the constructor are unwrapped and
 * rethrown unchecked.
 */
package app.reflect;

import com.telmetia.leopard.model.firmware.BleFirmwareTransferData;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class TransferDataFactory {
    private static Class loadedClass;

    private static Constructor loadedConstructor;

    static
    public BleFirmwareTransferData createTransferData(int blockIndex, int dataSize) {
        try {
            Constructor constructor = loadedConstructor;
            if (constructor == null) {
                try {
                    loadedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.firmware.BleFirmwareTransferData");
                    // getDeclaredConstructor also finds non-public constructors, which is why
                    // setAccessible follows. A missing (int, int) signature throws
                    // NoSuchMethodException, which is passed on by rethrow.
                    constructor = loadedClass.getDeclaredConstructor(new Class[]{Integer.TYPE, Integer.TYPE});
                    constructor.setAccessible(true);
                    loadedConstructor = constructor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // blockIndex and dataSize are boxed, e.g. 3 and 512 become Integer 3 and Integer
                // 512, and unboxed again for the constructor's int parameters.
                return (BleFirmwareTransferData) constructor.newInstance(new Object[]{Integer.valueOf(blockIndex), Integer.valueOf(dataSize)});
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Throws any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast performs no check, so the constructor's own throwable leaves unchanged,
        // even a checked one.
        throw (T) thrown;
    }
}
