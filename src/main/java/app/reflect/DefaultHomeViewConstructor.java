/*
 * Constructs a FragmentDefaultHomeViewBinding through reflection, using its constructor that takes
 * a ConstraintLayout, an AppCompatImageView and a RecyclerView. The constructor is found with
 * getDeclaredConstructor, which also matches non-public ones; it is made accessible and cached
 * statically, so only the first call does the lookup. An exception thrown in the constructor body
 * is rethrown unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentDefaultHomeViewBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class DefaultHomeViewConstructor {

    private static Class bindingClass;

    private static Constructor cachedConstructor;

    public static FragmentDefaultHomeViewBinding newDefaultHomeView(Object param0, Object param1,
                                                                    Object param2) throws Throwable {
        Object[] args;
        Class[] params;
        Constructor constructor = cachedConstructor;
        if (constructor == null) {
            try {
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentDefaultHomeViewBinding");
                params = new Class[] {FunctionDelegateComparator.classForName("androidx.constraintlayout.widget.ConstraintLayout"),
              FunctionDelegateComparator.classForName("androidx.appcompat.widget.AppCompatImageView"),
              FunctionDelegateComparator.classForName("androidx.recyclerview.widget.RecyclerView")};
                // Parameter order must match exactly; if no constructor fits,
                // NoSuchMethodException propagates and nothing is cached.
                constructor = bindingClass.getDeclaredConstructor(params);
                constructor.setAccessible(true);
                cachedConstructor = constructor;
            } catch (ClassNotFoundException e1) {
                throw new NoClassDefFoundError(e1.getMessage());
            }
        }
        try {
            // Arguments must be passed in the same order as the types above: the ConstraintLayout,
            // then the AppCompatImageView, then the RecyclerView.
            args = new Object[] {param0, param1, param2};
            return (FragmentDefaultHomeViewBinding)constructor.newInstance(args);
        } catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getCause();
        } catch (IllegalAccessException e2) {
            throw e2.getCause();
        }
    }
}
