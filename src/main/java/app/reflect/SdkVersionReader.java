/*
 * Reads an int from a getSDKVersion() method found by reflection, caching the class in c and the
 * Method in m after the first call.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SdkVersionReader {
    private static Class c;
    private static Method m;

    public static int getSdkVersion(Object target) throws Throwable {
        Class cls = c;
        Method method = m;
        if (method == null) {
            try {
                Class returnType = Integer.TYPE;
                c = FunctionDelegateComparator.classForName("kPdqT3.oeptl9.gaIQN3.wEpoy6.eMJUe0");
                // An empty parameter array restricts the search to the no-argument overload with
                // an int return.
                method = ReflectUtil.findMethod(c, "getSDKVersion", new Class[0], returnType);
                method.setAccessible(true);
                m = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The int comes back boxed and is unboxed here. A null target works only if the method
            // is static; otherwise invoke throws NullPointerException.
            return ((Integer) method.invoke(target)).intValue();
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
