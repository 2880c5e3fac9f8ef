/*
 * Fetches the root ScrollView of a FragmentAddAccessCodeUserRefreshedBinding object by calling
 * getRootScrollView through reflection on the given receiver. The Method is looked up once, kept
 * in cachedMethod, and all failures are rethrown unchecked.
 */
package app.reflect;

import android.widget.ScrollView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AddAccessCodeUserRootAccessor {
    private static Class cachedClass = null;

    private static Method cachedMethod = null;

    public static ScrollView getAddAccessCodeUserRoot(Object receiver) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class clazz1 = FunctionDelegateComparator.classForName("android.widget.ScrollView");
                    clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentAddAccessCodeUserRefreshedBinding");
                    cachedClass = clazz;
                    // An empty parameter array selects the no-argument overload, with ScrollView
                    // as the expected return type.
                    method = ReflectUtil.findMethod(clazz, "getRootScrollView", new Class[0], clazz1);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException classNotFoundException) {
                    throw new NoClassDefFoundError(classNotFoundException.getMessage());
                }
            }
            try {
                // The result is cast to ScrollView; a null return from the target passes through
                // as null.
                return (ScrollView)method.invoke(receiver, new Object[0]);
            } catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getCause();
            } catch (IllegalAccessException illegalAccessException) {
                throw illegalAccessException.getCause();
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The unchecked cast to T is erased at run time, so the original throwable is thrown as is,
     * including checked exceptions.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable paramThrowable) throws T {
        throw (T)paramThrowable;
    }
}
