/*
 * Binds an existing view to the user-input dialog binding type through reflection. The first call
 * resolves the binding class and its bind(View) method by name, makes the method accessible and
 * caches both in static fields. Later calls only invoke the cached method with the given view.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentDialogUserInputBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DialogUserInputBinder {

    private static Class bindingClass;
    
    /**
     * Remains null until all lookup steps succeed; a failure part way leaves it null so the next
     * call tries again.
     */
    private static Method bindMethod;
    
    public static FragmentDialogUserInputBinding bind(Object p0) throws Throwable {
        Class<?> localBindingClass = bindingClass;
        Method localBindMethod = bindMethod;
        if (localBindMethod == null) {
            try {
                Class[] arrayOfClass = new Class[1];
                arrayOfClass[0] = FunctionDelegateComparator.classForName("android" + "." + "view" + "." + "View");
                Class returnType = FunctionDelegateComparator.classForName("com" + "." + "telmetia" + "." + "leopard" + "." + "databinding" + "." + "FragmentDialogUserInputBinding");
                // Assigned before the method is looked up, because findMethod below searches this
                // class.
                bindingClass = (Class<?>) FunctionDelegateComparator.classForName("com" + "." + "telmetia" + "." + "leopard" + "." + "databinding" + "." + "FragmentDialogUserInputBinding");
                localBindMethod = ReflectUtil.findMethod(bindingClass, "bind", arrayOfClass, returnType);
                localBindMethod.setAccessible(true);
                bindMethod = localBindMethod;
            } catch(ClassNotFoundException classNotFoundException) {
                // The checked lookup failure becomes an unchecked error that keeps the missing
                // class name.
                throw new NoClassDefFoundError(classNotFoundException.getMessage());
            }
        }
        try {
            // For a static method the receiver passed to invoke is ignored; the view goes in a
            // one-element array matching bind's single parameter.
            return (com.telmetia.leopard.databinding.FragmentDialogUserInputBinding)localBindMethod.invoke(bindingClass, new Object[] { p0 });
        } catch(InvocationTargetException invocationTargetException) {
            // Gives callers the exception bind itself threw, not the reflective wrapper.
            throw invocationTargetException.getCause();
        } catch(IllegalAccessException illegalAccessException) {
            throw illegalAccessException.getCause();
        }
    }
}
