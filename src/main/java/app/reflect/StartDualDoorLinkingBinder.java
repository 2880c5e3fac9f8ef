/*
 * Gets a FragmentStartDualDoorLinkingBinding for an already inflated view by calling the binding
 * class's bind method reflectively. The first call resolves the View and binding classes by name
 * through FunctionDelegateComparator.classForName, locates bind with ReflectUtil.findMethod and
 * keeps it in a static field. Later calls go straight to invoke. Exceptions thrown inside bind
 * reach the caller unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentStartDualDoorLinkingBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/** Calls FragmentStartDualDoorLinkingBinding.bind(View) through reflection, caching the looked-up method. */
public class StartDualDoorLinkingBinder {
    /**
     * Set during the first lookup and then used as the receiver argument of every invoke.
     */
    private static Class<?> bindingClass;

    /**
     * Null until a lookup completes; once set, it holds the method already made accessible.
     */
    private static Method bindMethod;

    public static FragmentStartDualDoorLinkingBinding bindFragment(Object view) throws Throwable {
        Class<?> clazz = bindingClass;
        Method method = bindMethod;
        if (method == null)
            try {
                // bind takes one parameter, android.view.View, and findMethod is also given the
                // expected return type.
                Class<?>[] parameterTypes = new Class[1];
                parameterTypes[0] = FunctionDelegateComparator.classForName("android.view.View");
                Class<?> returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentStartDualDoorLinkingBinding");
                // Assigned before findMethod runs, so if the lookup throws, this stays set while
                // bindMethod stays null and the next call repeats the lookup.
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentStartDualDoorLinkingBinding");
                method = ReflectUtil.findMethod(bindingClass, "bind", parameterTypes, returnType);
                method.setAccessible(true);
                bindMethod = method;
            } catch (ClassNotFoundException classNotFoundException) {
                // A missing class becomes an unchecked NoClassDefFoundError carrying the same
                // message.
                throw new NoClassDefFoundError(classNotFoundException.getMessage());
            }
        try {
            // The receiver is the Class object; Method.invoke ignores the receiver for a static
            // method, so this relies on bind being static.
            return (FragmentStartDualDoorLinkingBinding)method.invoke(bindingClass, new Object[] { view });
        } catch (InvocationTargetException invocationTargetException) {
            // Unwraps the reflective wrapper so a caller sees, for example, the
            // NullPointerException thrown inside bind itself.
            throw invocationTargetException.getCause();
        } catch (IllegalAccessException illegalAccessException) {
            throw illegalAccessException.getCause();
        }
    }
}
