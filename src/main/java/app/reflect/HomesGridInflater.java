/*
 * Inflates a FragmentHomesGridBinding by calling the class's static inflate(LayoutInflater,
 * ViewGroup, boolean) reflectively. The class and Method are resolved on the first call and kept
 * in static fields for reuse. An exception raised by inflate reaches the caller unwrapped, and the
 * method declares Throwable so that any such exception can pass out.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentHomesGridBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class HomesGridInflater {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static FragmentHomesGridBinding inflateHomesGridBinding(Object inflater, Object parent, boolean attachToRoot) throws Throwable {
        Class cls = cachedClass;
        Method method = cachedMethod;
        // A null cachedMethod means no lookup has succeeded yet, and that includes the case where
        // an earlier attempt failed, so that attempt is repeated.
        if (method == null) {
            try {
                Class[] clsArr = new Class[3];
                clsArr[0] = FunctionDelegateComparator.classForName("android.view.LayoutInflater");
                clsArr[1] = FunctionDelegateComparator.classForName("android.view.ViewGroup");
                // Boolean.TYPE is the primitive boolean, so the lookup matches inflate(...,
                // boolean) rather than an overload taking a boxed Boolean.
                clsArr[2] = Boolean.TYPE;
                // cachedClass is written before findMethod runs; if the lookup throws, the next
                // call runs the whole lookup again.
                Class cls2 = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentHomesGridBinding");
                method = ReflectUtil.findMethod(cls2, "inflate", clsArr, FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentHomesGridBinding"));
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                NoClassDefFoundError noClassDefFoundError = new NoClassDefFoundError(e.getMessage());
                throw noClassDefFoundError;
            }
        }
        try {
            // attachToRoot is boxed because invoke takes an Object array, and reflection unboxes
            // it back to the primitive parameter; for example, false goes in as Boolean.FALSE.
            return (FragmentHomesGridBinding) method.invoke(cachedClass, new Object[]{inflater, parent, Boolean.valueOf(attachToRoot)});
        } catch (InvocationTargetException e2) {
            // Hands the caller the exception that inflate itself threw.
            throw e2.getCause();
        } catch (IllegalAccessException e3) {
            throw e3.getCause();
        }
    }
}
