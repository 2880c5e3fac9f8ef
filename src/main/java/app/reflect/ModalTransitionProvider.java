/*
 * Obtains a fragment transition from the FragmentTransition class's modalInNoneOut method, called
 * by reflection with no arguments and with no receiver from the caller. In the lookup the target
 * class also serves as the return type, and the found method is cached in a static field on first
 * use. Lookup or call failures are rethrown as they are.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.manager.FragmentTransition;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

// Reflective call of FragmentTransition.modalInNoneOut(); the method is looked up once and cached.
public class ModalTransitionProvider {
    private static Class targetClass;
    private static Method targetMethod;

    public static FragmentTransition getModalTransition() {
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class<?>[] parameterTypes = new Class[0];
                    Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.manager.FragmentTransition");
                    // Resolves the same class name as returnType above; this second result is the
                    // one stored and later passed to invoke.
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.manager.FragmentTransition");

                    method = ReflectUtil.findMethod(targetClass, "modalInNoneOut", parameterTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                Object[] parameters = new Object[0];
                // The Class object is passed where a receiver goes; Method.invoke ignores the
                // receiver only when the method is static, and the empty array means no arguments.
                return (FragmentTransition) method.invoke(targetClass, parameters);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
