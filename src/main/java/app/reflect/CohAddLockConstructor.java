/*
 * Creates a FragmentCohAddLockBinding by calling, through reflection, its constructor that takes a
 * single ConstraintLayout. The constructor is found with getDeclaredConstructor, so a non-public
 * one qualifies; it is made accessible and cached statically for later calls.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentCohAddLockBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class CohAddLockConstructor {

    private static Class bindingClass;

    private static Constructor cachedConstructor;

    public static FragmentCohAddLockBinding newCohAddLock(Object param0) throws Throwable {
        Object[] args;
        Class[] params;
        Constructor constructor = cachedConstructor;
        if (constructor == null) {
            try {
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentCohAddLockBinding");
                params = new Class[] {FunctionDelegateComparator.classForName("androidx.constraintlayout.widget.ConstraintLayout")};
                // If no constructor has exactly this parameter list, NoSuchMethodException
                // propagates and nothing is cached.
                constructor = bindingClass.getDeclaredConstructor(params);
                constructor.setAccessible(true);
                cachedConstructor = constructor;
            } catch (ClassNotFoundException e1) {
                throw new NoClassDefFoundError(e1.getMessage());
            }
        }
        try {
            // param0 must be the ConstraintLayout; an argument of another type makes newInstance
            // throw IllegalArgumentException.
            args = new Object[] {param0};
            return (FragmentCohAddLockBinding)constructor.newInstance(args);
        } catch (InvocationTargetException invocationTargetException) {
            // Passes on whatever the constructor body threw, unwrapped.
            throw invocationTargetException.getCause();
        } catch (IllegalAccessException e2) {
            throw e2.getCause();
        }
    }
}
