/*
 * Turns a local position into a global one by calling getGlobalPosition(int) on an ItemAdapter
 * instance through reflection. Once the first lookup succeeds, every later call skips straight to
 * invoke.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls getGlobalPosition(int) on the target class through reflection; the method is looked up once and cached.
public class GlobalPositionInvoker {

    private static Class targetClass;
    private static Method targetMethod;

    public static int getGlobalPosition(Object instance, int localPosition) throws Throwable {
        Class targetClass = GlobalPositionInvoker.targetClass;
        Method targetMethod = GlobalPositionInvoker.targetMethod;
        if(targetMethod == null) {
            try {
                targetClass = GlobalPositionInvoker.targetClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ItemAdapter");
                // Primitive int.class is given both as the only parameter type and as the return
                // type, so the lookup asks for the int-to-int form.
                targetMethod = ReflectUtil.findMethod(targetClass, "getGlobalPosition", new Class[]{int.class}, int.class);
                targetMethod.setAccessible(true);
                GlobalPositionInvoker.targetMethod = targetMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // localPosition is boxed for invoke and the Integer result is unboxed by the (int)
            // cast. For example, 3 travels as Integer 3 and the returned Integer comes back as a
            // plain int.
            return (int) targetMethod.invoke(instance, localPosition);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

}
