/*
 * Invokes a one-argument addWarn method, resolved on a class loaded by name, against the caller's
 * object, finding the Method on first use and reusing it afterwards. Unlike the other bridges it
 * declares throws Throwable and has no rethrow helper, so the invoked method's own exception
 * reaches the caller directly.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls addWarn(String) on the given object through reflection; the method is looked up once and cached.
 */
public class AddWarnBridge {

    private static Class targetClass;
    /**
     * Null until the first successful lookup; a non-null value is what lets later calls skip
     * resolution.
     */
    private static Method cachedMethod;


    public static void addWarn(Object target, Object message) throws java.lang.Throwable {

        Class targetClass = AddWarnBridge.targetClass;
        Method cachedMethod = AddWarnBridge.cachedMethod;
        if (cachedMethod == null) {
            try {
                Class[] param_classes = new Class[1];
                param_classes[0] = FunctionDelegateComparator.classForName("java.lang.String");


                Class return_classes;
                return_classes = void.class;

                AddWarnBridge.targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.caw4A6.mDQw09");
                cachedMethod = ReflectUtil.findMethod(AddWarnBridge.targetClass, "addWarn", param_classes, return_classes);
                // Lets invoke reach the method even when it is not public.
                cachedMethod.setAccessible(true);
                AddWarnBridge.cachedMethod = cachedMethod;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            cachedMethod.invoke(target, message);
            return;
        } catch (InvocationTargetException ex) {
            // Unwraps the reflection wrapper so callers see the exception that addWarn itself
            // threw.
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}
