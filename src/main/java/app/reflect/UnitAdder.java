package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class UnitAdder {
    private static Class targetClass;
    private static Method addUnitMethod;

    /**
     * Calls addUnit with scopeImpl as its one argument. The void result comes back from invoke as
     * null and is ignored.
     */
    public static void addUnit(Object typedJsxMap, Object scopeImpl) throws Throwable {
        Class targetClass_ = targetClass;
        Method method_ = addUnitMethod;
        if (method_ == null) {
            try {
                Class[] params;

                // The parameter type is resolved by name as well, so a missing class here also
                // ends in NoClassDefFoundError.
                params = new Class[] { FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.impl.ResourcesTimeUnit") };

                Class returnType = Void.TYPE;
                method_ = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.PrettyTime"), "addUnit", params, returnType);
                method_.setAccessible(true);
                addUnitMethod = method_;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            Object args[] = { scopeImpl };
            method_.invoke(typedJsxMap, args);
        } catch (InvocationTargetException e) {
            // Callers get the target's own exception, not the reflection wrapper.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
