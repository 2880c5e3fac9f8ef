/*
 * Invokes getOptionList on a DateConverter through a Method that is found once and then kept in
 * static fields. Each call after the first is a single invoke plus a cast to raw List. Anything
 * thrown along the way reaches the caller unwrapped, and no checked exceptions are declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls getOptionList resolved on DateConverter. self must be a DateConverter instance, or invoke throws
 * IllegalArgumentException.
 */
public class AlternateOptionListBridge {
    private static Class targetClass;
    private static Method targetMethod;

    public static List getOptionList(Object self) {
        try {
            Class targetClass = AlternateOptionListBridge.targetClass;
            Method targetMethod = AlternateOptionListBridge.targetMethod;
            // The lookup block is entered whenever the cached Method is still null.
            if (targetMethod == null) {
                try {
                    final Class[] paramTypes = new Class[]{
                    };
                    final Class returnType = FunctionDelegateComparator.classForName("java.util.List");
                    AlternateOptionListBridge.targetClass = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.pattern.DateConverter");
                    targetMethod = ReflectUtil.findMethod(targetClass, "getOptionList", paramTypes, returnType);
                    targetMethod.setAccessible(true);
                    // The Method is stored only after setAccessible succeeds. If any earlier step
                    // fails, the field stays null and the next call retries.
                    AlternateOptionListBridge.targetMethod = targetMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // The cast checks only that the result is a List. Element types are never checked
                // here, and a null result passes through.
                return (List)targetMethod.invoke(self);
            } catch (InvocationTargetException e) {
                // The cause is the exception raised inside getOptionList.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            // The erased cast in rethrow rethrows any throwable without a checked throws clause.
            throw rethrow(t);
        }
    }

    // Rethrows any throwable without the compiler's checked-exception rules.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
