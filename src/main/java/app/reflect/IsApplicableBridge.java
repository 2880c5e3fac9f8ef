/*
 * Asks an ImplicitAction whether it applies, by calling isApplicable with an ElementPath, an
 * Attributes and an InterpretationContext. The Method is resolved on the first call and reused
 * afterwards. The primitive result is returned directly, and target exceptions are unwrapped and
 * thrown under the declared Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls isApplicable on a ImplicitAction target through reflection. The parameter types match those of
 * LookupImplicitActionBridge, but the target class differs.
 */
public class IsApplicableBridge {
    private static Class cachedClass;
    private static Method cachedMethod;
    
    public static boolean isApplicable(Object obj, Object arg0, Object arg1, Object arg2) throws Throwable {
        Class clazz = cachedClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                // The order is ElementPath, Attributes, InterpretationContext. Arguments must be
                // passed to isApplicable in that same order, because invoke binds them by
                // position.
                Class[] parameterTypes = new Class[]{ 
                    FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.ElementPath"), 
                    FunctionDelegateComparator.classForName("org.xml.sax.Attributes"), 
                    FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.InterpretationContext")
                };
                clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.action.ImplicitAction");
                cachedClass = clazz;
                // boolean.class is given as a literal, because a primitive type cannot be loaded
                // by name.
                method = ReflectUtil.findMethod(clazz, "isApplicable", parameterTypes, boolean.class);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // invoke boxes the boolean result, and the cast unboxes it. A target that returned
            // false gives false here.
            return (Boolean)method.invoke(obj, arg0, arg1, arg2);
        } catch (InvocationTargetException e) {
            // Thrown as is, so the caller sees isApplicable's own exception.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
