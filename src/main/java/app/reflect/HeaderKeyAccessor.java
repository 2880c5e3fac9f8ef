/*
 * Calls getKeyByPosition(int) on a header view holder by reflection and returns the String it
 * gives. The lookup of the class and Method runs only on the first call, and the results are
 * cached in static fields. Because the method declares throws Throwable, the target's exception is
 * rethrown directly once unwrapped from InvocationTargetException.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HeaderKeyAccessor {
    private static Class targetClass;
    private static Method targetMethod;

    public static String getHeaderKeyByPosition(Object $this, int position)
            throws Throwable {
        // Lookup method
        Class targetClass = HeaderKeyAccessor.targetClass;
        Method method = targetMethod;
        if (method == null) {
            try {
                // The primitive int class matches a getKeyByPosition(int) signature.
                Class[] paramTypes = new Class[]{ Integer.TYPE };
                Class returnType = FunctionDelegateComparator.classForName("java.lang.String");

                targetClass = HeaderKeyAccessor.targetClass =
                        FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.adapter.history.HeaderViewHolder");
                method = ReflectUtil.findMethod(targetClass, "getKeyByPosition",
                        paramTypes, returnType);
                method.setAccessible(true);

                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // A null return from the target is passed back as null.
            return (String) method.invoke($this, position);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
