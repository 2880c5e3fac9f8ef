/*
 * On first use, readSymbol loads SinglePrecisionFloatDecoder by name, finds nextSymbol with no
 * parameters and an int result, makes it accessible and caches it. On every call it invokes the
 * Method on the given decoder and returns the unboxed value.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls the no-argument nextSymbol on an SinglePrecisionFloatDecoder instance by reflection, with the Method cached
 * after first use.
 */
public class SinglePrecisionFloatDecoderSymbolReader {
    private static Class targetClass;

    private static Method targetMethod;

    public static int readSymbol(Object instance) {
        try {
            final Class localClass = targetClass;
            Method localMethod = targetMethod;
            // This lazy check is not synchronized, so concurrent first calls may each resolve the
            // Method before one is stored.
            if (localMethod == null) {
                try {
                    Class<?>[] parameters = new Class<?>[] {};
                    Class<?> returnType = int.class;
                    targetClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.decoder.SinglePrecisionFloatDecoder");
                    localMethod = ReflectUtil.findMethod(targetClass, "nextSymbol", parameters, returnType);
                    localMethod.setAccessible(true);
                    targetMethod = localMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try{
                return (int) localMethod.invoke(instance);
            }
            catch (InvocationTargetException e){
                // Lets an exception raised by nextSymbol itself reach the caller, rather than the
                // InvocationTargetException around it.
                throw e.getCause();
            }
            catch (IllegalAccessException e){
                throw e.getCause();
            }

        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The erased cast performs no check at runtime. Because T is inferred as an unchecked type
        // at the call site, nothing has to be declared.
        throw (T) throwable;
    }
}
