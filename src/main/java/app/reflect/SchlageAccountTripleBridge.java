/*
 * Calls the setAccount overload that takes three Strings, with obj as receiver and obj2, obj3 and
 * obj4 as arguments in that order. The method is found by reflection from its name, those three
 * parameter types and a void return, then cached in static fields for later calls. Exceptions
 * thrown by setAccount reach the caller as themselves, without being declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SchlageAccountTripleBridge {
    private static Class targetClass;
    private static Method targetMethod;

    public static void setAccountFields(Object obj, Object obj2, Object obj3, Object obj4) {
        try {
            Class cls = targetClass;
            Method method = targetMethod;
            // A lookup that fails on any class name leaves this null, so the next call starts
            // over.
            if (method == null) {
                try {
                    method = ReflectUtil.findMethod(
                            targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.user.SchlageAccount"),
                            "setAccount",
                            new Class[] {FunctionDelegateComparator.classForName("java.lang.String"),
                                    FunctionDelegateComparator.classForName("java.lang.String"),
                                    FunctionDelegateComparator.classForName("java.lang.String")},
                            Void.TYPE);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Each of obj2, obj3 and obj4 must be a String or null, otherwise invoke throws
                // IllegalArgumentException.
                method.invoke(obj, new Object[] {obj2, obj3, obj4});
            } catch (InvocationTargetException e2) {
                throw e2.getCause();
            } catch (IllegalAccessException e3) {
                throw e3.getCause();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
