/*
 * Calls the enter-PIN binding class's static inflate(LayoutInflater, ViewGroup, boolean) through a
 * Method that is located once, made accessible and held in a static field. The arguments pass
 * through unchanged. Any exception that inflate throws reaches the caller unwrapped, since the
 * signature declares throws Throwable.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentNewLockEnterPinRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls the static FragmentNewLockEnterPinRefreshedBinding.inflate(LayoutInflater, ViewGroup, boolean)
 * through reflection.
 */
public class EnterPinInflater {
    private static Class bindingClass;
    /**
     * Null until a lookup succeeds; it is read and written without a lock, so calls that arrive
     * together on first use may each run the lookup.
     */
    private static Method accessor;

    public static FragmentNewLockEnterPinRefreshedBinding inflate(
            Object inflater, Object container, boolean attachToParent) throws Throwable {
        Class bindingClass = EnterPinInflater.bindingClass;
        Method accessor = EnterPinInflater.accessor;
        if (accessor == null) {
            try {
                Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.LayoutInflater"),
                    FunctionDelegateComparator.classForName("android.view.ViewGroup"), boolean.class};
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentNewLockEnterPinRefreshedBinding");
                accessor = ReflectUtil.findMethod(
                    EnterPinInflater.bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentNewLockEnterPinRefreshedBinding"),
                    "inflate",
                    parameterTypes,
                    returnType);

                accessor.setAccessible(true);
                EnterPinInflater.accessor = accessor;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // attachToParent is autoboxed into the array, and invoke unboxes it again.
            Object[] args = {inflater, container, attachToParent};
            return (FragmentNewLockEnterPinRefreshedBinding) accessor.invoke(
                EnterPinInflater.bindingClass, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

}
