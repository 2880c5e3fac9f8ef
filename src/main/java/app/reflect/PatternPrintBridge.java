/*
 * Runs printNext on a parser Node through a reflective Method that is found on first use and
 * cached in a static field. The public method is named printPattern, yet the method it invokes is
 * printNext. PatternPrintNextBridge resolves the same name on CompositeNode with its own cache.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls printNext() on the given object through reflection; the method is looked up once and cached.
 */
public class PatternPrintBridge {

    private static Class targetClass;
    private static Method cachedMethod;


    public static String printPattern(Object target) {

        try {
            Class targetClass = PatternPrintBridge.targetClass;
            Method cachedMethod = PatternPrintBridge.cachedMethod;
            if (cachedMethod == null) {
                try {
                    // No parameters, so the lookup is given only the name and the String return
                    // type.
                    Class[] param_classes = new Class[0];

                    Class return_classes;

                    return_classes = FunctionDelegateComparator.classForName("java.lang.String");


                    PatternPrintBridge.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.parser.Node");
                    cachedMethod = ReflectUtil.findMethod(PatternPrintBridge.targetClass, "printNext", param_classes, return_classes);
                    cachedMethod.setAccessible(true);
                    PatternPrintBridge.cachedMethod = cachedMethod;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // invoke dispatches on the runtime class of target, so an override in a Node
                // subclass is what runs.
                return (String) cachedMethod.invoke(target);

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
        // Erasure leaves the cast unchecked, so the throwable escapes undeclared.
        throw (T) ex;
    }
}
