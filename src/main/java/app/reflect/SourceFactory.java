/*
 * Creates DoublePrecisionFloatDecoder objects through a constructor that need not be public. The
 * first call loads the decoder, CborDecoder and InputStream classes by name, fetches the declared
 * two-argument constructor, makes it accessible and caches it. Later calls only call newInstance.
 * Exceptions thrown by the constructor body reach the caller as they were thrown.
 */
package app.reflect;

import co.nstant.in.cbor.decoder.DoublePrecisionFloatDecoder;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Builds a DoublePrecisionFloatDecoder through its declared (CborDecoder, InputStream) constructor, resolved once and made
 * accessible.
 */
public class SourceFactory {
    private static Class targetClass;

    /**
     * Stays null until both the lookup and setAccessible succeed, so a failed first call is
     * retried on the next one.
     */
    private static Constructor targetConstructor;

    public static DoublePrecisionFloatDecoder create(Object parent, Object offset) {
        try {
            Constructor localConstructor = targetConstructor;
            if (localConstructor == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.decoder.DoublePrecisionFloatDecoder");
                    // getDeclaredConstructor throws NoSuchMethodException if no declared
                    // constructor takes exactly these two types. That exception is checked, so it
                    // leaves through sneakyThrow undeclared.
                    localConstructor =
                                    targetClass.getDeclaredConstructor(
                                            FunctionDelegateComparator.classForName("co.nstant.in.cbor.CborDecoder"),
                                            FunctionDelegateComparator.classForName("java.io.InputStream"));
                    localConstructor.setAccessible(true);
                    targetConstructor = localConstructor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try{
                // parent must be a CborDecoder and offset an InputStream, either possibly null, or
                // newInstance throws IllegalArgumentException.
                return (DoublePrecisionFloatDecoder) localConstructor.newInstance(parent, offset);
            }
            catch (InvocationTargetException e){
                // Unwraps exceptions thrown inside the constructor.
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
        throw (T) throwable;
    }
}
