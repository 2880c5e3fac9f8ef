/*
 * Binds an existing view to a FragmentUnsupportedOsInfoBinding by invoking the binding class's
 * bind(View) method via reflection. On the first call the View and binding classes are resolved by
 * name, the method is found with ReflectUtil.findMethod, made accessible and cached. Later calls
 * skip the lookup entirely. Exceptions from bind are unwrapped so callers see the original
 * failure.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentUnsupportedOsInfoBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/** Calls FragmentUnsupportedOsInfoBinding.bind(View) through reflection, caching the looked-up method. */
public class UnsupportedOsInfoBinder {
    /**
     * Written during the first lookup; later passed to invoke as the receiver.
     */
    private static Class<?> bindingClass;

    /**
     * Stays null until the lookup finishes, which is what triggers a retry on the next call after
     * a failure.
     */
    private static Method bindMethod;

    public static FragmentUnsupportedOsInfoBinding bindFragment(Object view) throws Throwable {
        Class<?> clazz = bindingClass;
        Method method = bindMethod;
        if (method == null)
            try {
                // One parameter slot for android.view.View; findMethod also receives the expected
                // return type.
                Class<?>[] parameterTypes = new Class[1];
                parameterTypes[0] = FunctionDelegateComparator.classForName("android.view.View");
                Class<?> returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentUnsupportedOsInfoBinding");
                // Assigned before findMethod runs, so if findMethod throws, this field is already
                // set while bindMethod remains null.
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentUnsupportedOsInfoBinding");
                method = ReflectUtil.findMethod(bindingClass, "bind", parameterTypes, returnType);
                method.setAccessible(true);
                bindMethod = method;
            } catch (ClassNotFoundException classNotFoundException) {
                // Turns a missing class into an unchecked NoClassDefFoundError with the same
                // message.
                throw new NoClassDefFoundError(classNotFoundException.getMessage());
            }
        try {
            // Method.invoke ignores the receiver for a static method, so passing the Class object
            // works as long as bind is static.
            return (FragmentUnsupportedOsInfoBinding)method.invoke(bindingClass, new Object[] { view });
        } catch (InvocationTargetException invocationTargetException) {
            // Hands back whatever bind threw, not the InvocationTargetException around it.
            throw invocationTargetException.getCause();
        } catch (IllegalAccessException illegalAccessException) {
            throw illegalAccessException.getCause();
        }
    }
}
