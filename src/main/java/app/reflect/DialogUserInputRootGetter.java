/*
 * Reads the root ScrollView from an existing user-input dialog binding instance by calling its
 * no-argument getRootScrollView method through reflection. The method is resolved on the first
 * call and cached in a static field. Each call then invokes it on the given binding object. Any
 * throwable, checked or not, is passed on unchanged through sneakyThrow, so the public methods
 * need no throws clause.
 */
package app.reflect;

import android.widget.ScrollView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DialogUserInputRootGetter {
    private static Class bindingClass;
    private static Method getRootMethod;

    public static ScrollView getRoot(Object p0) {
        try {
            Class bindingClass = DialogUserInputRootGetter.bindingClass;
            Method method = DialogUserInputRootGetter.getRootMethod;
            if (method == null) {
                try {
                    // An empty parameter array makes the lookup match only a method that takes no
                    // arguments.
                    Class[] parameterTypes = new Class[0];

                    Class returnType = FunctionDelegateComparator.classForName("android" + "." + "widget" + "." + "ScrollView");
                    DialogUserInputRootGetter.bindingClass = FunctionDelegateComparator.classForName("com"
                            + "." + "telmetia" + "." + "leopard" + "." + "databinding" + "." + "FragmentDialogUserInputBinding");
                    method = ReflectUtil.findMethod(DialogUserInputRootGetter.bindingClass, "getRootScrollView", parameterTypes, returnType);
                    method.setAccessible(true);
                    DialogUserInputRootGetter.getRootMethod = method;
                } catch (ClassNotFoundException classNotFoundException) {
                    throw new NoClassDefFoundError(classNotFoundException.getMessage());
                }
            }
            try {
                // Unlike the static bind and inflate calls elsewhere, the first argument is the
                // receiver here, so it must be an instance of the binding class. If it is not,
                // invoke throws IllegalArgumentException.
                return (ScrollView)method.invoke(p0,new Object[0]);

            } catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getCause();
            } catch (IllegalAccessException illegalAccessException) {
                throw illegalAccessException.getCause();
            }
        }catch (java.lang.Throwable t) {throw sneakyThrow(t);}

    }

    /**
     * The type parameter is erased, so the cast is never checked at run time and the original
     * throwable propagates as is. The RuntimeException return type only lets callers write throw
     * sneakyThrow(t); the method never returns normally.
     */
    private static <T extends java.lang.Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T{
        throw (T)throwable;
    }

    /**
     * Delegates to getRoot, so it shares the same cache and error handling.
     */
    public static ScrollView rootOf(Object p0) {
        return getRoot(p0);
    }
}
