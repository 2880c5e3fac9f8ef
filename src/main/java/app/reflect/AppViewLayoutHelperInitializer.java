/*
 * Runs the no-argument, void init method of an AppViewLayoutSelectionHelper instance by
 * reflection. The helper class is found by name and the Method resolved on first use, then held in
 * static fields for later calls. Exceptions from init are unwrapped from InvocationTargetException
 * and, like lookup errors, escape unchecked through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class AppViewLayoutHelperInitializer {

    private static Class targetClass;
    private static Method targetMethod;

    public static void init(Object appViewLayoutHelper) {
        try {
            Class targetClz = targetClass;
            Method targetMeth = targetMethod;

            if (targetMeth == null) {
                try{
                    Class[] argumentClasses = new Class[]{};

                    Class returnedClass = Void.TYPE;

                    targetClz = FunctionDelegateComparator.classForName("com.telmetia.leopard.view_model.AppViewLayoutSelectionHelper");
                    targetClass = targetClz;
                    // Resolves init with no parameters and a void return on the same class that
                    // the view selector wrappers target; this class keeps its own separate cache.
                    targetMeth = ReflectUtil.findMethod(targetClz, "init", argumentClasses, returnedClass);

                    targetMeth.setAccessible(true);
                    targetMethod = targetMeth;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                targetMeth.invoke(appViewLayoutHelper);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // rethrow is declared to return RuntimeException so that this throw statement lets the
            // compiler see the path end; the helper itself throws before it could return.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
