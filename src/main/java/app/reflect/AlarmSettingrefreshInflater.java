/*
 * Calls the static inflate(LayoutInflater, ViewGroup, boolean) method of
 * AlarmSettingrefreshBinding through reflection and returns the binding. The Method is resolved
 * once, made accessible and cached in a static field. Unlike the sibling inflaters, every
 * throwable is funnelled through rethrow, so it keeps its own type while inflate declares no
 * throws clause.
 */
package app.reflect;

import com.telmetia.leopard.databinding.AlarmSettingrefreshBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * @see AlarmSettingrefreshBinding#inflate(android.view.LayoutInflater,android.view.ViewGroup,boolean)
 */
public class AlarmSettingrefreshInflater {
    private static Class bindingClass;
    /**
     * The cached inflate Method. It stays null until a lookup succeeds and is written after
     * setAccessible.
     */
    private static Method bindMethod;

    public static AlarmSettingrefreshBinding inflate(Object inflater, Object parent, boolean attachToParent) {
        try {
            Class clazz = bindingClass;
            Method method = bindMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = new Class[3];
                    parameterTypes[0] = FunctionDelegateComparator.classForName("android.view.LayoutInflater");
                    parameterTypes[1] = FunctionDelegateComparator.classForName("android.view.ViewGroup");
                    // Matches a primitive boolean parameter, not a boxed Boolean.
                    parameterTypes[2] = Boolean.TYPE;
                    Class resultClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.AlarmSettingrefreshBinding");
                    bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.AlarmSettingrefreshBinding");
                    method = ReflectUtil.findMethod(bindingClass, "inflate", parameterTypes, resultClass);
                    method.setAccessible(true);
                    bindMethod = method;
                } catch (ClassNotFoundException e) {
                    // Caught by the outer catch and passed on unchanged. The cache stays empty for
                    // a retry on the next call.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                Object[] arguments = new Object[3];
                arguments[0] = inflater;
                arguments[1] = parent;
                // Boxed for invoke, which unboxes it back to the primitive boolean.
                arguments[2] = Boolean.valueOf(attachToParent);
                // bindingClass is ignored as the receiver because inflate is static.
                return (AlarmSettingrefreshBinding) method.invoke(bindingClass, arguments);
            } catch (InvocationTargetException e2) {
                // The exception thrown inside inflate is extracted here, then passes through the
                // outer catch unchanged.
                throw e2.getCause();
            } catch (IllegalAccessException e3) {
                throw e3.getCause();
            }
        } catch (Throwable th) {
            // This throw only satisfies the compiler, because rethrow never returns normally.
            throw rethrow(th);
        }
    }

    // Rethrows any throwable unchecked, so the method needs no throws clause.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // Because the cast to T is erased at runtime, th keeps its own type and no
        // ClassCastException occurs.
        throw (T) th;
    }

}
