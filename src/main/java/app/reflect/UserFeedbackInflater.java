/*
 * Inflates a FragmentUserFeedbackBinding by calling the binding class's inflate(LayoutInflater,
 * ViewGroup, boolean) through reflection. The first call resolves the classes by name, finds the
 * method with ReflectUtil.findMethod, makes it accessible and keeps it in a static field for every
 * later call. Any throwable, including NoClassDefFoundError and the unwrapped cause from inflate,
 * leaves through sneakyThrow, so inflateFragment declares no checked exceptions.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentUserFeedbackBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/** Calls FragmentUserFeedbackBinding.inflate(LayoutInflater, ViewGroup, boolean) through reflection. */
public class UserFeedbackInflater {
    /**
     * Filled during the lookup and then used as the invoke receiver.
     */
    private static Class<?> bindingClass;

    /**
     * Non-null once lookup and setAccessible have both succeeded.
     */
    private static Method inflateMethod;

    public static FragmentUserFeedbackBinding inflateFragment(Object inflater, Object parent, boolean attachToParent) {
        // Catching Throwable around the whole body is what permits the undeclared checked
        // rethrows.
        try {
            Class<?> clazz = bindingClass;
            Method method = inflateMethod;
            if (method == null)
                try {
                    // Parameters are LayoutInflater, ViewGroup and the primitive boolean, in that
                    // order, to match inflate.
                    Class<?>[] parameterTypes = new Class[3];
                    parameterTypes[0] = FunctionDelegateComparator.classForName("android.view.LayoutInflater");
                    parameterTypes[1] = FunctionDelegateComparator.classForName("android.view.ViewGroup");
                    parameterTypes[2] = boolean.class;
                    Class<?> returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentUserFeedbackBinding");
                    // Assigned before findMethod, so if the lookup throws, inflateMethod stays
                    // null and the next call retries.
                    bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentUserFeedbackBinding");
                    method = ReflectUtil.findMethod(bindingClass, "inflate", parameterTypes, returnType);
                    method.setAccessible(true);
                    inflateMethod = method;
                } catch (ClassNotFoundException classNotFoundException) {
                    // Missing classes become an unchecked NoClassDefFoundError with the original
                    // message.
                    throw new NoClassDefFoundError(classNotFoundException.getMessage());
                }
            try {
                // false is boxed to Boolean.FALSE and unboxed again by invoke; the Class receiver
                // is ignored only when inflate is static.
                return (FragmentUserFeedbackBinding)method.invoke(bindingClass, new Object[] { inflater, parent, Boolean.valueOf(attachToParent) });
            } catch (InvocationTargetException invocationTargetException) {
                // Hands on the exception thrown inside inflate, not the wrapper.
                throw invocationTargetException.getCause();
            } catch (IllegalAccessException illegalAccessException) {
                throw illegalAccessException.getCause();
            }
        } catch (Throwable throwable) {
            // sneakyThrow never returns; the throw keyword just marks the end of this path for the
            // compiler.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because the cast is erased at run time, the original throwable propagates unchanged even
        // when it is checked.
        throw (T) thrown;
    }
}
