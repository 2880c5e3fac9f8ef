/*
 * Obtains a File from a method named getZippedFile, which takes two Strings, called on the given
 * object through a Method looked up by name once and then cached. Exceptions, including those
 * thrown by the target itself, propagate directly through throws Throwable.
 */
package app.reflect;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ZippedFileProvider {
    private static Class targetClass;
    private static Method targetMethod;

    public static File getZippedFile(Object targetObject,Object firstName, Object secondName) throws Throwable {
        Method method = targetMethod;
        // Resolve the target method once
        if (method == null) {
            try {
                targetClass = FunctionDelegateComparator.classForName("kPdqT3.oeptl9.nVS4U9.wEpoy6.kMyQz0");
                // The two String parameter types select the overload, and java.io.File is the
                // expected return type.
                method = ReflectUtil.findMethod(
                        targetClass,
                        "getZippedFile",
                        new Class[]{FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.String")},
                        FunctionDelegateComparator.classForName("java.io.File")
                );
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                NoClassDefFoundError classNotFoundError = new NoClassDefFoundError(e.getMessage());
                throw classNotFoundError;
            }
        }

        try {
            // targetObject is the receiver, and firstName and secondName go through in order; a
            // null File result stays null after the cast.
            return (File) method.invoke(targetObject, firstName, secondName);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
