package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

import org.ocpsoft.prettytime.Duration;

public class ApproximateDurationBridge {
    private static Class targetClass;
    private static Method approximateMethod;

    /**
     * A null toDate is passed on as null. A non-Date object makes invoke throw
     * IllegalArgumentException, which is not caught here.
     */
    public static Duration approximateDuration(Object typedJsxMap, Object toDate) throws Throwable {
        Class targetClass_ = targetClass;
        Method method_ = approximateMethod;
        // The Method is found once and cached; a failed class load leaves it null for a retry.
        if (method_ == null) {
            try {
                Class[] params;

                params = new Class[] { FunctionDelegateComparator.classForName("java.util.Date") };

                Class returnType = FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.Duration");
                method_ = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.PrettyTime"), "approximateDuration", params, returnType);
                method_.setAccessible(true);
                approximateMethod = method_;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            Object args[] = { toDate };
            return (Duration) method_.invoke(typedJsxMap, args);
        } catch (InvocationTargetException e) {
            // Unwrapped so the target's exception surfaces directly.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
