/*
 * Binds a view to ScheduleDaysContainerBinding by calling its bind(View) through reflection.
 * Unlike the fragment binders, the target class name here has no Fragment prefix. The class and
 * Method are looked up by name once and cached in static fields. The bind method at the end is a
 * shorter alias that shares the cache and the exceptions.
 */
package app.reflect;

import com.telmetia.leopard.databinding.ScheduleDaysContainerBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ScheduleDaysContainerBinder {
    /**
     * Written before findMethod runs, so it may be set while bindMethod stays null after a failed
     * lookup.
     */
    private static Class bindingClass;

    private static Method bindMethod;

    public static ScheduleDaysContainerBinding bindScheduleDaysContainer(Object root) throws Throwable {
        Class cls = bindingClass;
        Method method = bindMethod;
        // A lookup happens whenever bindMethod is null, so a failed lookup is repeated on the next
        // call.
        if (method == null) {
            try {
                Class[] args = new Class[1];
                args[0] = FunctionDelegateComparator.classForName("android.view.View");
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.ScheduleDaysContainerBinding");
                cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.ScheduleDaysContainerBinding");
                bindingClass = cls;
                method = ReflectUtil.findMethod(cls, "bind", args, returnType);
                // Lets invoke reach bind even if it is not public; the cached Method keeps the
                // flag.
                method.setAccessible(true);
                bindMethod = method;
            } catch (ClassNotFoundException ex) {
                // Converts a missing class into an unchecked NoClassDefFoundError with the same
                // message.
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            Object[] objArr = new Object[1];
            objArr[0] = root;
            // cls is passed as the receiver, which Method.invoke ignores for a static bind.
            return (ScheduleDaysContainerBinding) method.invoke(cls, objArr);
        } catch (InvocationTargetException e) {
            // Surfaces the exception bind threw rather than the InvocationTargetException.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

    /**
     * Forwards to bindScheduleDaysContainer unchanged.
     */
    public static ScheduleDaysContainerBinding bind(Object root) throws Throwable {
        return bindScheduleDaysContainer(root);
    }
}
