/*
 * Returns the page count of the pager adapter given as srcTest by calling its getCount method
 * reflectively. The first call loads the adapter class by name, looks up a no-argument method
 * returning int, makes it accessible and caches it in static fields. Later calls only invoke.
 * Target exceptions surface unwrapped through rethrow.
 */
package app.reflect;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class QuickTourPagerAdapterCounter {

    private static Class cachedClass;
    private static java.lang.reflect.Method cachedMethod;

    public static int getCount(Object srcTest) {
        try {
            Class clazz = cachedClass;
            java.lang.reflect.Method method = cachedMethod;
            if(method == null) {
                try {
                    // The empty array selects the getCount overload that takes no parameters.
                    Class[] classes = new Class[] {
                    };
                    Class returnType = int.class;

                    clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.adapter.QuickTourPagerAdapter");
                    method = ReflectUtil.findMethod(clazz, "getCount", classes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch(ClassNotFoundException e) {
                    throw new java.lang.NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // With no parameters, only the receiver srcTest is passed.
                java.lang.Object res = method.invoke(srcTest);
                // The int count arrives boxed as Integer and is unboxed before returning.
                return ((java.lang.Integer)res).intValue();
            } catch(java.lang.reflect.InvocationTargetException e) {
                throw e.getCause();
            } catch(java.lang.IllegalAccessException e) {
                throw e.getCause();
            }
        } catch(Throwable thrown) {
            // Checked throwables escape undeclared, because rethrow's type parameter is inferred
            // as RuntimeException.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
