/*
 * Decodes a map of known length by reflectively invoking MapDecoder's decodeFixedLength(long) on a
 * decoder the caller supplies. The Method is looked up with a long parameter and a Map return type
 * and cached after the first lookup. The Map result, or whatever the decoder throws, is passed
 * straight through.
 */
package app.reflect;

import co.nstant.in.cbor.model.Map;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls decodeFixedLength(long) on a MapDecoder instance by reflection; the Method is resolved once
 * and cached.
 */
public class FixedLengthReader {
    private static Class targetClass;

    private static Method targetMethod;

    public static Map readFixedLength(Object instance, long lengthByte) {
        try {
            Class localClass = targetClass;
            Method localMethod = targetMethod;
            if (localMethod == null) {
                try {
                    Class<?>[] parameters = new Class<?>[] {long.class};
                    Class<?> returnType = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.Map");
                    targetClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.decoder.MapDecoder");
                    localMethod = ReflectUtil.findMethod(targetClass, "decodeFixedLength", parameters, returnType);
                    localMethod.setAccessible(true);
                    targetMethod = localMethod;
                } catch (ClassNotFoundException e) {
                    // A ClassNotFoundException for either name ends here as an Error carrying its
                    // message. targetMethod stays null, so the next call tries again.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try{
                // lengthByte is boxed to a Long, which invoke unboxes. The instance must be a
                // MapDecoder, or invoke throws IllegalArgumentException.
                return (Map) localMethod.invoke(instance, lengthByte);
            }
            catch (InvocationTargetException e){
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
