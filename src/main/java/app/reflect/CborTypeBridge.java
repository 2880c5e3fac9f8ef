/*
 * Asks a receiver for a Jackson JsonNodeType by reflectively calling its cborType method with a
 * byte array. The class and Method are looked up when the cache is empty and then kept in static
 * fields. Exceptions from the target are unwrapped, and everything caught leaves through rethrow.
 * So NoSuchMethodException is not the only checked type that can escape.
 */
package app.reflect;

import com.fasterxml.jackson.databind.node.JsonNodeType;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CborTypeBridge {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static JsonNodeType readCborType(Object receiver, byte[] arg1) throws NoSuchMethodException {
        try {
            Method mth = null;
            Class cls = cachedClass;
            mth = cachedMethod;
            if (mth == null) {
                try {
                    // "[B" is the JVM binary name for byte[], so the lookup matches a single
                    // byte-array parameter.
                    Class[] parameterTypes = new Class[] {FunctionDelegateComparator.classForName("[B")};
                    Class returnType = FunctionDelegateComparator.classForName("com.fasterxml.jackson.databind.node.".concat("JsonNodeType"));
                    cachedClass = FunctionDelegateComparator.classForName("kPdqT3." + "oeptl9" + '.' + "cWtAl4" + '.' + "yxn4n9");
                    Method mth2 = ReflectUtil.findMethod(cachedClass, "cborType", parameterTypes, returnType);
                    mth2.setAccessible(true);
                    cachedMethod = mth2;
                    mth = mth2;
                } catch (ClassNotFoundException exc) {
                    throw new NoClassDefFoundError(exc.getMessage());
                }
            }
            try {
                // Wrapping arg1 in an Object[] passes it as the single argument, so a null arg1
                // reaches cborType as a null array.
                Object ret = mth.invoke(receiver, new Object[] {arg1});
                return (JsonNodeType) ret;
            } catch (InvocationTargetException wrapper) {
                Throwable targetException = wrapper.getCause();
                throw targetException;
            } catch (IllegalAccessException wrapper) {
                Throwable targetException = wrapper.getCause();
                throw targetException;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original object is thrown. A caller can see, say,
        // an IOException even though none is declared.
        throw (T) thrown;
    }
}
