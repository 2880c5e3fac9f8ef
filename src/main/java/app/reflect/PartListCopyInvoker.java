/*
 * Fetches the part list of an ElementSelector by reflectively invoking its no-argument
 * getCopyOfPartList method and returning the List. The Method is looked up once with an empty
 * parameter array and a List return type, then cached.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class PartListCopyInvoker {
    private static Class targetClass;
    private static Method targetMethod;

    public static List invokeCopyOfPartList(Object pathPattern) throws Throwable {
        Class cls = targetClass;
        java.lang.reflect.Method method = targetMethod;
        if (method == null) {
            try {
                Class[] clsArr = new Class[0];
                method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.ElementSelector"), "getCopyOfPartList", clsArr, FunctionDelegateComparator.classForName("java.util.List"));
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // new Object[0] matches the empty parameter list. pathPattern is the receiver, so it
            // must be a non-null ElementSelector, or invoke throws before the target runs.
            return (List) method.invoke(pathPattern, new Object[0]);
        } catch (InvocationTargetException e2) {
            throw e2.getCause();
        } catch (IllegalAccessException e3) {
            throw e3.getCause();
        }
    }
}
