/*
 * Wraps one reflective call. On first use, readLength resolves the MapDecoder class and its
 * getLength(int) and caches the Method; it then invokes the Method on the given instance and
 * unboxes the long. Errors from the target method are rethrown as thrown, not wrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls getLength(int) on a MapDecoder instance by reflection, resolving the Method once.
 */
public class BaseLengthReader {
    private static Class targetClass;

    private static Method targetMethod;

    public static long readLength(Object instance, int lengthByte) {
        try {
            final Class localClass = targetClass;
            Method localMethod = targetMethod;
            if (localMethod == null) {
                try {
                    Class<?>[] parameters = new Class<?>[] {int.class};
                    Class<?> returnType = long.class;
                    // The assignment inside the argument stores the loaded class in targetClass
                    // before findMethod runs, so targetClass can be set even when the lookup then
                    // fails.
                    localMethod = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.decoder.MapDecoder"), "getLength", parameters, returnType);
                    localMethod.setAccessible(true);
                    targetMethod = localMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try{
                return (long) localMethod.invoke(instance, lengthByte);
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
        // After erasure the cast checks nothing at runtime. T is inferred as an unchecked type at
        // the call site, so any Throwable escapes without being declared.
        throw (T) throwable;
    }
}
