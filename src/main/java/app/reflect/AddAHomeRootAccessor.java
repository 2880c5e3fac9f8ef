/*
 * Reads the root ScrollView from a FragmentAddAHomeBinding object by reflectively calling its
 * no-argument getRootScrollView method, caching the Method after the first successful lookup. It
 * declares no checked exceptions and sends every failure through rethrow.
 */
package app.reflect;

import android.widget.ScrollView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AddAHomeRootAccessor {
    private static Class cachedClass = null;

    private static Method cachedMethod = null;

    public static ScrollView getAddAHomeRoot(Object receiver) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class clazz1 = FunctionDelegateComparator.classForName("android.widget.ScrollView");
                    clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentAddAHomeBinding");
                    cachedClass = clazz;
                    method = ReflectUtil.findMethod(clazz, "getRootScrollView", new Class[0], clazz1);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException classNotFoundException) {
                    throw new NoClassDefFoundError(classNotFoundException.getMessage());
                }
            }
            try {
                // Unlike the bind and inflate wrappers, the caller's object is the receiver here
                // and the argument array is empty.
                return (ScrollView)method.invoke(receiver, new Object[0]);
            } catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getCause();
            } catch (IllegalAccessException illegalAccessException) {
                throw illegalAccessException.getCause();
            }
        } catch (Throwable throwable) {
            // Throwing the result tells the compiler this path ends, though rethrow itself throws
            // first.
            throw rethrow(throwable);
        }
    }

    /**
     * T is inferred as RuntimeException at the call and the cast is erased, so any Throwable,
     * checked or not, escapes unchanged without a throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable paramThrowable) throws T {
        throw (T)paramThrowable;
    }
}
