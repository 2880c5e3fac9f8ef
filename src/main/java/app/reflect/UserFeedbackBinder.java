/*
 * Gets a FragmentUserFeedbackBinding for an already inflated view by calling the binding class's
 * bind(View) reflectively. The first call resolves the View and binding classes by name, locates
 * bind through ReflectUtil.findMethod, makes it accessible and caches it in a static field. Later
 * calls only invoke. Exceptions from inside bind are unwrapped so the caller sees them directly.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentUserFeedbackBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/** Calls FragmentUserFeedbackBinding.bind(View) through reflection, caching the looked-up method. */
public class UserFeedbackBinder {
    /**
     * Assigned on the first lookup and passed to invoke on every call after that.
     */
    private static Class<?> bindingClass;

    /**
     * Null until the lookup completes; a non-null value skips the lookup entirely.
     */
    private static Method bindMethod;

    public static FragmentUserFeedbackBinding bindFragment(Object view) throws Throwable {
        Class<?> clazz = bindingClass;
        Method method = bindMethod;
        if (method == null)
            try {
                // bind is matched with one parameter of type android.view.View plus the expected
                // return type.
                Class<?>[] parameterTypes = new Class[1];
                parameterTypes[0] = FunctionDelegateComparator.classForName("android.view.View");
                Class<?> returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentUserFeedbackBinding");
                // Set before findMethod, so a failed lookup leaves bindMethod null and the next
                // call repeats it.
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentUserFeedbackBinding");
                method = ReflectUtil.findMethod(bindingClass, "bind", parameterTypes, returnType);
                method.setAccessible(true);
                bindMethod = method;
            } catch (ClassNotFoundException classNotFoundException) {
                // Converts a missing class into an unchecked NoClassDefFoundError.
                throw new NoClassDefFoundError(classNotFoundException.getMessage());
            }
        try {
            // The Class object is the receiver, which invoke ignores for a static method, so this
            // depends on bind being static.
            return (FragmentUserFeedbackBinding)method.invoke(bindingClass, new Object[] { view });
        } catch (InvocationTargetException invocationTargetException) {
            // Unwraps to the exception that bind itself raised.
            throw invocationTargetException.getCause();
        } catch (IllegalAccessException illegalAccessException) {
            throw illegalAccessException.getCause();
        }
    }
}
