/*
 * Reads a long length by invoking getLength(int) reflectively on an object of a class loaded by
 * name. The Method is resolved once and cached in a static field. Checked exceptions reach callers
 * unwrapped through sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AltLengthReader {
    private static Class targetClass;

    private static Method targetMethod;

    public static long readLength(Object instance,int lengthByte) {
        try {
            final Class localClass = targetClass;
            Method localMethod = targetMethod;
            // The check is not synchronized, so threads racing on the first call may each run the
            // lookup before one result is stored.
            if (localMethod == null) {
                try {
                    Class<?>[] parameters = new Class<?>[] {int.class};
                    Class<?> returnType = long.class;
                    targetClass = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.xyCta2.sFe8G7");
                    localMethod =
                            ReflectUtil.findMethod(targetClass, "getLength", parameters, returnType);
                    localMethod.setAccessible(true);
                    targetMethod = localMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try{
                // The cast unboxes the Long that invoke returns. The instance must belong to the
                // loaded class, or invoke throws IllegalArgumentException.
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
        throw (T) throwable;
    }
}
