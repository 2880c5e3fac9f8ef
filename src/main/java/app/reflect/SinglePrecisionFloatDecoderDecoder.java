/*
 * Produces a SinglePrecisionFloat by calling decode(int) reflectively on a decoder object the
 * caller passes in. The class and Method are looked up by name once, made accessible and cached in
 * static fields, and later calls reuse them. Exceptions from decode reach the caller as they were
 * thrown.
 */
package app.reflect;

import co.nstant.in.cbor.model.SinglePrecisionFloat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls decode(int) on an SinglePrecisionFloatDecoder instance by reflection, returning a SinglePrecisionFloat; the Method is looked
 * up once.
 */
public class SinglePrecisionFloatDecoderDecoder {
    private static Class targetClass;

    private static Method targetMethod;

    public static SinglePrecisionFloat decode(Object instance, int byteToRead) {
        try {
            final Class localClass = targetClass;
            Method localMethod = targetMethod;
            if (localMethod == null) {
                try {
                    Class<?>[] parameters = new Class<?>[] {int.class};
                    // Both names are resolved before findMethod runs, so a missing model or
                    // decoder class fails here with ClassNotFoundException.
                    Class<?> returnType = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.SinglePrecisionFloat");
                    targetClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.decoder.SinglePrecisionFloatDecoder");
                    localMethod = ReflectUtil.findMethod(targetClass, "decode", parameters, returnType);
                    localMethod.setAccessible(true);
                    targetMethod = localMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try{
                // byteToRead is boxed for invoke. The instance must be a
                // SinglePrecisionFloatDecoder, or invoke rejects it with IllegalArgumentException.
                return (SinglePrecisionFloat) localMethod.invoke(instance, byteToRead);
            }
            catch (InvocationTargetException e){
                throw e.getCause();
            }
            catch (IllegalAccessException e){
                throw e.getCause();
            }

        } catch (Throwable ex) {
            // Everything caught here, checked or not, is rethrown as it is through sneakyThrow,
            // without a throws clause.
            throw sneakyThrow(ex);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
