/*
 * Fetches the option list of a CallerDataConverter by reflectively invoking getOptionList. The
 * Method is looked up on the first call with no parameters and a List return type, then cached
 * statically. AlternateOptionListBridge performs the same call resolved on DateConverter.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls getOptionList on CallerDataConverter through reflection. The result is returned as a raw List.
 */
public class OptionListBridge {
    private static Class targetClass;
    private static Method targetMethod;

    public static List getOptionList(Object self) {
        try {
            Class targetClass = OptionListBridge.targetClass;
            Method targetMethod = OptionListBridge.targetMethod;
            // Entered until a lookup finishes. A thrown error leaves the field null for the next
            // attempt.
            if (targetMethod == null) {
                try {
                    final Class[] paramTypes = new Class[]{
                    };
                    // The return type given to the lookup is the List interface itself.
                    final Class returnType = FunctionDelegateComparator.classForName("java.util.List");
                    OptionListBridge.targetClass = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.pattern.CallerDataConverter");
                    targetMethod = ReflectUtil.findMethod(targetClass, "getOptionList", paramTypes, returnType);
                    targetMethod.setAccessible(true);
                    OptionListBridge.targetMethod = targetMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // The cast checks only that the object is a List. A null result is returned as
                // null.
                return (List)targetMethod.invoke(self);
            } catch (InvocationTargetException e) {
                // Unwraps the exception raised inside getOptionList.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            // Any throwable, checked or not, leaves unchanged through the unchecked helper.
            throw rethrow(t);
        }
    }

    // Rethrows any throwable without the compiler's checked-exception rules.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so the throwable passes through with its real type.
        throw (T) thrown;
    }
}
