/*
 * Calls a void append(Object) method on a class resolved by name. The Method is looked up on first
 * use and cached in static fields. Whatever fails, whether the lookup or append itself, leaves
 * through sneakyThrow with its original type.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AppendBridge {
    private static Class targetClass;

    /**
     * Holds the cached, accessible Method; null means the next call must resolve it again.
     */
    private static Method targetMethod;

    public static void callAppend(Object target, Object argument) throws NoSuchMethodException {
        try {
            Class ownerClass;
            ownerClass = targetClass;
            Method method;
            method = targetMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes;
                    parameterTypes = new Class[1];
                    // The parameter is declared as Object, so any value can be passed without a
                    // cast.
                    parameterTypes[0] = FunctionDelegateComparator.classForName("java.lang.Object");
                    Class returnType;
                    returnType = void.class;
                    ownerClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.uoHl61");
                    targetClass = ownerClass;
                    method = ReflectUtil.findMethod(ownerClass, "append", parameterTypes, returnType);
                    // Needed when append is not accessible from this package; the Method is cached
                    // only after this succeeds.
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                method.invoke(target, argument);
                return;
            } catch (IllegalAccessException e) {
                throw e.getCause();
            } catch (InvocationTargetException e) {
                // The exception raised inside append is rethrown in place of the reflection
                // wrapper.
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it; T is erased at runtime.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
