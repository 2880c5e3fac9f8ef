/*
 * Fetches an option list by reflectively calling a no-argument getOptionList on a class loaded by
 * name, with the Method cached after its first successful lookup. The List comes back raw and
 * uncopied, and every exception, including a missing class turned into NoClassDefFoundError, is
 * rethrown without wrapping.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls getOptionList() on the given object through reflection; the method is looked up once and cached.
 */
public class OptionListBridge2 {

    private static Class targetClass;
    private static Method cachedMethod;


    public static List getOptionList(Object target) {

        try {
            Class targetClass = OptionListBridge2.targetClass;
            Method cachedMethod = OptionListBridge2.cachedMethod;
            if (cachedMethod == null) {
                try {
                    Class[] param_classes = new Class[0];

                    Class return_classes;

                    // Handed to findMethod as the expected return type of the no-argument method.
                    return_classes = FunctionDelegateComparator.classForName("java.util.List");


                    OptionListBridge2.targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.caw4A6.r2xl19");
                    cachedMethod = ReflectUtil.findMethod(OptionListBridge2.targetClass, "getOptionList", param_classes, return_classes);
                    cachedMethod.setAccessible(true);
                    OptionListBridge2.cachedMethod = cachedMethod;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // A target of an unrelated class makes invoke throw IllegalArgumentException,
                // which is rethrown as is.
                return (List) cachedMethod.invoke(target);

            } catch (InvocationTargetException ex) {
                throw ex.getCause();
            } catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        } catch (Throwable ex) {
            throw rethrowUnchecked(ex);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable ex) throws T {
        // The erased cast lets any throwable leave without a throws clause.
        throw (T) ex;
    }
}
