/*
 * Decodes a map of indefinite length by reflectively invoking MapDecoder's decodeInfinitiveLength
 * on the caller's decoder. First use loads MapDecoder and Map by name, looks up the no-argument
 * method, makes it accessible and caches it. Each later call only invokes it and casts the result
 * to Map.
 */
package app.reflect;

import co.nstant.in.cbor.model.Map;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls the no-argument decodeInfinitiveLength on a MapDecoder instance by reflection, caching the
 * Method after the first lookup.
 */
public class InfiniteLengthReader {
    private static Class targetClass;

    private static Method targetMethod;

    public static Map readInfiniteLength(Object instance) {
        try {
            // This local variable shadows the static field of the same name, so the field is
            // referenced through InfiniteLengthReader below.
            Class targetClass = InfiniteLengthReader.targetClass;
            Method localMethod = targetMethod;
            if (localMethod == null) {
                try {
                    Class<?>[] parameters = new Class<?>[] {};
                    Class<?> returnType = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.Map");
                    InfiniteLengthReader.targetClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.decoder.MapDecoder");
                    localMethod = ReflectUtil.findMethod(InfiniteLengthReader.targetClass, "decodeInfinitiveLength", parameters, returnType);
                    localMethod.setAccessible(true);
                    targetMethod = localMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try{
                // An instance that is not a MapDecoder makes invoke throw
                // IllegalArgumentException, which passes out unwrapped.
                return (Map) localMethod.invoke(instance);
            }
            catch (InvocationTargetException e){
                // Unwraps the reflective layer so callers see the decoder's own exception.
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
