/*
 * Calls printNext on a CompositeNode reflectively, resolving the no-argument, String-returning
 * Method once and caching it statically. Lookup failures and exceptions from printNext itself
 * leave through rethrowUnchecked without wrapping.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls printNext() on the given object through reflection; the method is looked up once and cached.
 */
public class PatternPrintNextBridge {

    private static Class targetClass;
    private static Method cachedMethod;


    public static String printNext(Object target) {

        try {
            Class targetClass = PatternPrintNextBridge.targetClass;
            Method cachedMethod = PatternPrintNextBridge.cachedMethod;
            if (cachedMethod == null) {
                try {
                    Class[] param_classes = new Class[0];

                    Class return_classes;

                    return_classes = FunctionDelegateComparator.classForName("java.lang.String");


                    // Uses a different class than PatternPrintBridge, so the two bridges keep
                    // separate cached Methods even though the method name is the same.
                    PatternPrintNextBridge.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.parser.CompositeNode");
                    cachedMethod = ReflectUtil.findMethod(PatternPrintNextBridge.targetClass, "printNext", param_classes, return_classes);
                    cachedMethod.setAccessible(true);
                    PatternPrintNextBridge.cachedMethod = cachedMethod;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // The String comes straight from invoke; a null result stays null, because the
                // cast does not reject it.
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
        // The erased cast lets checked exceptions propagate without a throws clause.
        throw (T) ex;
    }
}
