/*
 * Calls toggleSelectionList(Context) on an instance of the class loaded as AccountHeader, through
 * reflection. The Method is found on the first call, made accessible and cached. Because
 * toggleSelectionList declares no exceptions, every throwable, checked ones included, is passed
 * through rethrow unchanged.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class SelectionToggleBridge {
    // Looked up on the first call and reused afterwards
    private static Class target;
    private static Method method;

    public static void toggleSelectionList(Object instance, Object context) {
        try {
            Method method = SelectionToggleBridge.method;
            if (method == null) {
                try {
                    Class p0_type = FunctionDelegateComparator.classForName("android.content.Context");
                    Class params[] = new Class[1];
                    params[0] = p0_type;
                    Class returnType = void.class;
                    Class target = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.AccountHeader");
                    SelectionToggleBridge.target = target;
                    method = ReflectUtil.findMethod(target, "toggleSelectionList", params, returnType);
                    method.setAccessible(true);
                    // Written last, so an exception in any lookup step leaves the cache null and
                    // the lookup runs again next time.
                    SelectionToggleBridge.method = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                method.invoke(instance, context);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // rethrow never returns, and the throw keyword only tells the compiler this path ends.
            throw rethrow(undeclared);
        }
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so the cast does nothing at run time and the original throwable propagates.
        throw (T) thrown;
    }
}
