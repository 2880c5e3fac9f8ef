/*
 * Runs an instance method checkIds on target by reflection and returns its array result as
 * IIdentifyable[]. The declaring class and the array parameter and return types come from
 * class-name strings and are found together on the first call. The Method is then cached in a
 * static field and reused.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.fastadapter.IIdentifyable;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class IdChecker {
    private static Class targetClass = null;
    private static Method cachedMethod = null;

    public static IIdentifyable[] invokeCheckIds(Object target, Object ids) throws Throwable {
        Method localMethod = cachedMethod;
        if (localMethod == null) {
            try {
                // "[L...;" is the JVM name form for an array of IIdentifyable, the form Class.forName
                // expects for array types.
                Class[] parameterTypes = {FunctionDelegateComparator.classForName("[LkPdqT3.bFqKV9.uise99.t95PP8;")};
                Class returnType = FunctionDelegateComparator.classForName("[LkPdqT3.bFqKV9.uise99.t95PP8;");
                targetClass = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.uise99.sPThq9.rvpqG8");
                // The array parameter type selects this overload. IdListChecker looks up the List
                // overload of the same name on the same class, and ids is wrapped in a one-element
                // array so invoke passes it as one argument.
                localMethod = ReflectUtil.findMethod(targetClass, "checkIds", parameterTypes, returnType);
                localMethod.setAccessible(true);
                cachedMethod = localMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            return (IIdentifyable[]) localMethod.invoke(target, new Object[]{ids});
        } catch(InvocationTargetException e) {
            throw e.getCause();
        } catch(IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
