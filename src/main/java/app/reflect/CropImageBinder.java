/*
 * Binds an existing view to the crop-image binding type through reflection. On the first call the
 * binding class and its bind method taking an android.view.View are resolved by name and cached in
 * static fields; later calls skip that step and only invoke the cached method. A missing class
 * becomes a NoClassDefFoundError, and an exception thrown inside bind reaches the caller
 * unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CropImageBinder {
    private static Class bindingClass;
    /**
     * Stays null until every lookup step has succeeded, so it is the flag that decides whether the
     * lookup runs.
     */
    private static Method bindMethod;

    public static com.telmetia.leopard.databinding.FragmentCropImageBinding bind(Object p0) throws Throwable {
        Class localBindingClass = bindingClass;
        Method localBindMethod = bindMethod;
        if (localBindMethod == null) {
            try {
                Class[] arrayOfClass = new Class[1];
                arrayOfClass[0] = FunctionDelegateComparator.classForName("android" + "." + "view" + "." + "View");
                Class returnType = FunctionDelegateComparator.classForName("com" + "." + "telmetia" + "." + "leopard" + "." + "databinding" + "." + "FragmentCropImageBinding");
                bindingClass = FunctionDelegateComparator.classForName("com" + "." + "telmetia" + "." + "leopard" + "." + "databinding" + "." + "FragmentCropImageBinding");
                localBindMethod = ReflectUtil.findMethod(bindingClass , "bind", arrayOfClass, returnType);
                localBindMethod.setAccessible(true);
                // Stored last, so a failure earlier in the block leaves it null and the next call
                // repeats the lookup.
                bindMethod = localBindMethod;
            }catch (ClassNotFoundException classNotFoundException) {
                // Turns the checked lookup failure into an unchecked error and keeps the missing
                // class name as its message.
                throw new NoClassDefFoundError(classNotFoundException.getMessage());
            }
        }
        try {
            // Method.invoke ignores the receiver when the target method is static, so the class
            // object here is not used as an instance; the one-element array matches the single
            // View parameter.
            return (com.telmetia.leopard.databinding.FragmentCropImageBinding) localBindMethod.invoke(bindingClass, new Object[] { p0 });
        } catch (InvocationTargetException invocationTargetException) {
            // Unwraps the reflective wrapper so callers see the exception that bind itself threw.
            throw invocationTargetException.getCause();
        } catch (IllegalAccessException illegalAccessException) {
            throw illegalAccessException.getCause();
        }
    }
}
