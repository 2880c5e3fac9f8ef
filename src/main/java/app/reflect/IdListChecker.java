/*
 * Calls the List overload of checkIds on target by reflection and returns the List it produces.
 * The parameter and return types are both java.util.List. The Method is found on the first call,
 * made accessible and cached in a static field for every later call.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class IdListChecker {
    private static Class targetClass = null;
    private static Method cachedMethod = null;

    public static List invokeCheckIdList(Object target, Object ids) throws Throwable {
        Method localMethod = cachedMethod;
        if (localMethod == null) {
            try {
                Class[] parameterTypes = {FunctionDelegateComparator.classForName("java.util.List")};
                Class returnType = FunctionDelegateComparator.classForName("java.util.List");
                targetClass = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.uise99.sPThq9.rvpqG8");
                localMethod = ReflectUtil.findMethod(targetClass, "checkIds", parameterTypes, returnType);
                localMethod.setAccessible(true);
                cachedMethod = localMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // ids is wrapped in a one-element array so it becomes the single List argument. A
            // value that is neither a List nor null makes invoke throw IllegalArgumentException.
            return (List) localMethod.invoke(target, new Object[]{ids});
        } catch(InvocationTargetException e) {
            throw e.getCause();
        } catch(IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
