/*
 * Returns the int from getAdapterPosition on an instance of kPdqT3.bFqKV9.uise99.i0iTW0.cuGia1,
 * passing holder as its single argument. Both that class and the parameter type
 * kPdqT3.bFqKV9.uise99.sbDyw0 are loaded by name on the first call, whereas the other invokers
 * here target ItemAdapter. The Method is then stored and reused, and exceptions from
 * getAdapterPosition are unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls getAdapterPosition(sbDyw0) on the target class through reflection; the method is looked up once and cached.
public class PositionInvoker {

    private static Class targetClass;
    private static Method targetMethod;

    public static int getPosition(Object instance, Object holder) throws Throwable {
        Class targetClass = PositionInvoker.targetClass;
        Method targetMethod = PositionInvoker.targetMethod;
        if(targetMethod == null) {
            try {
                // The parameter type is resolved before the declaring class. If either name cannot
                // be found, the ClassNotFoundException becomes NoClassDefFoundError and neither
                // static field is written.
                Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.uise99.sbDyw0")};
                targetClass = PositionInvoker.targetClass = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.uise99.i0iTW0.cuGia1");
                targetMethod = ReflectUtil.findMethod(targetClass, "getAdapterPosition", parameterTypes, int.class);
                targetMethod.setAccessible(true);
                PositionInvoker.targetMethod = targetMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // holder must be an instance of kPdqT3.bFqKV9.uise99.sbDyw0 or null. The int result
            // comes back boxed and is unboxed by the cast.
            return (int) targetMethod.invoke(instance, holder);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

}
