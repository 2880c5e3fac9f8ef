package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class UnitsBridge {
    private static Class targetClass;
    private static Method getUnitsMethod;

    /**
     * Returns the raw List from getUnits as is. Element types are not checked here.
     */
    public static List getUnits(Object typedJsxMap) throws Throwable {
        Class targetClass_ = targetClass;
        Method method_ = getUnitsMethod;
        // The lookup runs once; the Method found is cached for all later calls.
        if (method_ == null) {
            try {
                Class[] params = {};

                Class returnType = FunctionDelegateComparator.classForName("java.util.List");
                method_ = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.PrettyTime"), "getUnits", params, returnType);
                method_.setAccessible(true);
                getUnitsMethod = method_;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            Object args[] = {};
            return (java.util.List) method_.invoke(typedJsxMap, args);
        } catch (InvocationTargetException e) {
            // Callers see the target's own exception, not the reflection wrapper.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
