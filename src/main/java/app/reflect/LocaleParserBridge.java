/*
 * Turns a locale string into a Locale by reflectively invoking parseLocale with a String parameter
 * on a DateConverter. The Method is found once by name, parameter type and return type, then held
 * in static fields. Exceptions thrown by parseLocale reach the caller unwrapped, without a checked
 * throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls parseLocale(String) on DateConverter through reflection and returns the resulting Locale.
 */
public class LocaleParserBridge {
    private static Class targetClass;
    private static Method targetMethod;

    public static Locale parseLocale(Object self, Object arg0) {
        try {
            Class targetClass = LocaleParserBridge.targetClass;
            Method targetMethod = LocaleParserBridge.targetMethod;
            // Entered only until a Method has been cached. Failures leave the field null, so the
            // next call retries.
            if (targetMethod == null) {
                try {
                    // There is one String parameter. A non-String arg0 makes invoke throw
                    // IllegalArgumentException, while null is handed to parseLocale as it is.
                    final Class[] paramTypes = new Class[]{
                            FunctionDelegateComparator.classForName("java.lang.String"),
                    };
                    final Class returnType = FunctionDelegateComparator.classForName("java.util.Locale");
                    LocaleParserBridge.targetClass = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.pattern.DateConverter");
                    targetMethod = ReflectUtil.findMethod(targetClass, "parseLocale", paramTypes, returnType);
                    targetMethod.setAccessible(true);
                    LocaleParserBridge.targetMethod = targetMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // self must be a DateConverter. A null Locale from the target passes through the
                // cast.
                return (Locale)targetMethod.invoke(self, arg0);
            } catch (InvocationTargetException e) {
                // Callers see the exception that parseLocale threw, not InvocationTargetException.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            // Sends every throwable out unchanged through the unchecked helper below.
            throw rethrow(t);
        }
    }

    // Rethrows any throwable without the compiler's checked-exception rules.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of erasure the cast performs no check, so the throwable propagates as it is.
        throw (T) thrown;
    }
}
