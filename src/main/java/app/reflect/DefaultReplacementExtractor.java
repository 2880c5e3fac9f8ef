/*
 * Calls logback's OptionHelper.extractDefaultReplacement(String) through reflection and returns
 * the String array it produces. The Method is found once by name, parameter type and return type,
 * made accessible and cached in static fields, so later calls only invoke it. Failures inside the
 * target surface unwrapped, and any throwable leaves through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DefaultReplacementExtractor {
    private static Class targetClass;
    private static Method targetMethod;

    public static String[] extractDefaultReplacement(Object arg) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class stringClass = FunctionDelegateComparator.classForName("java.lang.String");
                    Class[] params = {stringClass};
                    // A name-based class lookup needs the JVM binary name of String[], which is
                    // this descriptor form, not the source syntax.
                    Class returnType = FunctionDelegateComparator.classForName("[Ljava.lang.String;");
                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.OptionHelper");
                    method = ReflectUtil.findMethod(targetClass, "extractDefaultReplacement", params, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }
            try {
                // targetClass is passed where a receiver goes. Method.invoke ignores the receiver
                // when the method is static, so no OptionHelper instance is required.
                return (String[])method.invoke(targetClass, arg);
            } catch(InvocationTargetException ite) {
                throw ite.getCause();
            } catch(IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as it is, with
        // no check against its type.
        throw (T) thrown;
    }
}
