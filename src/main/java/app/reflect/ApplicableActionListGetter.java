/*
 * Forwards an ElementPath and Attributes pair to the interpreter's getApplicableActionList through
 * reflection. The Method is resolved on the first call and kept in static fields for later calls.
 * Every type is loaded through FunctionDelegateComparator.classForName, and the method itself is
 * found with ReflectUtil.findMethod. A failure inside the target is unwrapped, so callers see its
 * own exception.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls getApplicableActionList(ElementPath, Attributes) reflectively on a Interpreter instance and returns
 * the raw List it gives back.
 */
public class ApplicableActionListGetter {
    /**
     * Assigned before the method search, so it can be non-null while targetMethod is still null
     * after a failed lookup.
     */
    private static Class targetClass;
    /**
     * Null means not yet resolved. It is written only after setAccessible succeeds, so a failed
     * lookup leaves it null and the next call tries again.
     */
    private static Method targetMethod;

    public static List callGetApplicableActionList(
        Object instance, 
        Object argument, 
        Object secondArgument
    )
    throws Throwable {
        Class declaringClass = targetClass;
        Method method = targetMethod;

        if (method == null) {
            try {
                Class<?>[] parameterTypes = new Class<?>[]{
                    FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.ElementPath"),
                    FunctionDelegateComparator.classForName("org.xml.sax.Attributes")
                };
                Class returnType = FunctionDelegateComparator.classForName("java.util.List");
                declaringClass = targetClass = 
                        FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.Interpreter");
                method = ReflectUtil.findMethod(declaringClass, "getApplicableActionList", parameterTypes, returnType);
                method.setAccessible(true);
                targetMethod = method;
            }
            catch (ClassNotFoundException e) {
                // A missing class surfaces as NoClassDefFoundError with the same message instead
                // of a checked ClassNotFoundException.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // argument must be an ElementPath and secondArgument an Attributes, in that order.
            Object[] args = new Object[]{argument, secondArgument};
            // The List is handed back exactly as the target returned it, with no copy and no
            // element checks.
            return (List)method.invoke(instance, args);
        }
        catch (InvocationTargetException e) {
            // Unwraps the exception so callers see what getApplicableActionList threw, not the
            // reflection wrapper.
            throw e.getCause();
        }
        catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
