/*
 * Calls IconicsMenuInflaterUtil.inflate by reflection, passing a MenuInflater, Context, menu
 * resource id, Menu and boolean flag. The five-parameter Method with a void return is resolved
 * once and cached statically. Every failure is rethrown unchecked through rethrow, so inflateMenu
 * needs no throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MenuInflaterBridge {

    private static Method menuInflaterMethod;

    private static Class menuInflaterClass;

    public static void inflateMenu(Object menuInflater, Object context, int menuRes, Object menu, boolean flag) {
        try {
            Class reflectClass = menuInflaterClass;

            Method reflectMethod = menuInflaterMethod;

            if(reflectMethod == null) {
                try {
                    // Order matters: findMethod is given MenuInflater, Context, int, Menu,
                    // boolean, and the invoke call below must pass its arguments in that same
                    // order.
                    Class[] reflectCallParams = new Class[] {
                            FunctionDelegateComparator.classForName("android.view.MenuInflater"),
                            FunctionDelegateComparator.classForName("android.content.Context"),
                            Integer.TYPE,
                            FunctionDelegateComparator.classForName("android.view.Menu"),
                            Boolean.TYPE
                    };
                    // Void.TYPE is the primitive void class, used to match a method that returns
                    // nothing.
                    Class reflectReturnType = Void.TYPE;
                    reflectClass = menuInflaterClass = FunctionDelegateComparator.classForName("com.mikepenz.iconics.utils.IconicsMenuInflaterUtil");
                    reflectMethod = ReflectUtil.findMethod(reflectClass, "inflate", reflectCallParams, reflectReturnType);
                    reflectMethod.setAccessible(true);
                    menuInflaterMethod = reflectMethod;
                } catch(ClassNotFoundException classNotFoundException) {
                    throw new NoClassDefFoundError(classNotFoundException.getMessage());
                }
            }
            try {
                // menuRes and flag are boxed for invoke and unboxed to int and boolean. The Class
                // object is the receiver, which invoke ignores for a static method.
                reflectMethod.invoke(menuInflaterClass, menuInflater, context, menuRes, menu, flag);
            } catch(InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getCause();
            } catch(IllegalAccessException illegalAccessException) {
                throw illegalAccessException.getCause();
            }
        } catch(Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
