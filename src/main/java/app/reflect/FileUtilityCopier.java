/*
 * Copies an input stream to a file by calling FileUtility.copyInputStreamToFile reflectively and
 * returns its boolean result. The Method and its declaring class are cached in static fields after
 * the first lookup. Failures are rethrown unchanged through sneakyThrow, even though only
 * NoSuchMethodException is declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class FileUtilityCopier {
    private static Class targetClass;
    private static Method cachedMethod;

    public static boolean copyInputStreamToFile(Object inputStream, Object fileObject, long updateTime) throws NoSuchMethodException {
        try {

            Class targetClass = FileUtilityCopier.targetClass;
            Method cachedMethod = FileUtilityCopier.cachedMethod;

            if (cachedMethod == null) {
                try {
                    // The lookup matches the parameter types InputStream, String and primitive
                    // long in that order, so fileObject must be a String at runtime.
                    Class[] parameters = new Class[]{FunctionDelegateComparator.classForName("java.io.InputStream"), FunctionDelegateComparator.classForName("java.lang.String"), long.class};
                    Class returnType = boolean.class;
                    targetClass = FileUtilityCopier.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.media_utilities.FileUtility");
                    (cachedMethod = ReflectUtil.findMethod(targetClass, "copyInputStreamToFile", parameters, returnType)).setAccessible(true);
                    FileUtilityCopier.cachedMethod = cachedMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            Object returnValue;
            try {
                // updateTime is boxed to Long for invoke, which unboxes it to the long parameter.
                // The Class object takes the receiver slot.
                returnValue = cachedMethod.invoke(targetClass, inputStream, fileObject, updateTime);
            } catch (InvocationTargetException e) {
                throw e.getCause();

            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
            // invoke returns the primitive result boxed as a Boolean, which this cast unboxes.
            return (boolean) returnValue;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


}
