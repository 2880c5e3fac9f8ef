package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

import org.ocpsoft.prettytime.Duration;

public class PrettyTimeDurationBridge {
    private static Class targetClass;
    private static Method calculateMethod;

    /**
     * quantity is boxed into a Long for the argument array, and invoke unboxes it to fit the long
     * parameter.
     */
    public static Duration calculateDuration(Object typedJsxMap, long quantity) throws Throwable {
        Class targetClass_ = targetClass;
        Method method_ = calculateMethod;
        if (method_ == null) {
            try {
                Class[] params;

                // The parameter is given as long.class; in reflection this is distinct from
                // Long.class.
                params = new Class[] { long.class };

                Class returnType = FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.Duration");
                method_ = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.PrettyTime"), "calculateDuration", params, returnType);
                method_.setAccessible(true);
                calculateMethod = method_;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            Object args[] = { quantity };
            return (Duration) method_.invoke(typedJsxMap, args);
        } catch (InvocationTargetException e) {
            // The target's exception is rethrown unwrapped.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
