package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Reflection wrapper for the static ActivitySecuritySettings.shouldShowSecurityWarning()
 *
 * The Class and Method objects are looked up once and cached in static fields.
 */
public class SecuritySettingsWarningChecker {
    private static Class cachedClass;
    private static Method cachedMethod;

    /**
     * @param context Android Context
     * @return The result of shouldShowSecurityWarning
     */
    public static boolean shouldShowSecurityWarning(Object context) {
        // The outer catch rethrows every failure unchanged, so a lookup or invocation failure
        // reaches the caller with its original type.
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;

            // Lazy load Class and Method objects on first invocation
            if (method == null) {
                try {
                    Class contextClass = FunctionDelegateComparator.classForName("android.content.Context");
                    Class returnType = boolean.class;
                    clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.activities.ActivitySecuritySettings");
                    // The parameter type is Context itself. The argument must be a Context
                    // instance, or invoke throws IllegalArgumentException.
                    method = ReflectUtil.findMethod(clazz, "shouldShowSecurityWarning", new Class[]{contextClass}, returnType);

                    // Skip Java access checks
                    method.setAccessible(true);

                    // Cache for subsequent calls
                    cachedClass = clazz;
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            // Invoke the method, unwrapping the reflective exceptions
            try {
                Object[] args = new Object[]{context};
                // For a static method invoke ignores the receiver, so passing the Class object has
                // no effect. The boolean result comes back boxed and is unboxed on return.
                return (Boolean) method.invoke(clazz, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without the compiler requiring it to be declared
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast throws the argument as is, checked exceptions included.
        throw (T) thrown;
    }
}
