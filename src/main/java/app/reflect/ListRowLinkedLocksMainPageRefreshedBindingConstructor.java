/*
 * Instantiates ListRowLinkedLocksMainPageRefreshedBinding through its declared four-argument
 * constructor by reflection. The class and constructor are looked up on the first call and kept in
 * static fields for reuse.
 */
package app.reflect;

import com.telmetia.leopard.databinding.ListRowLinkedLocksMainPageRefreshedBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class ListRowLinkedLocksMainPageRefreshedBindingConstructor {

    /**
     * Set when the class loads, before the constructor lookup, so it may hold a value even if
     * getDeclaredConstructor then throws.
     */
    private static Class cachedClass;
    
    private static Constructor cachedConstructor;

    public static ListRowLinkedLocksMainPageRefreshedBinding create(Object arg1, Object arg2, Object arg3, Object arg4) throws Throwable {
        Constructor constructor = cachedConstructor;
        if (constructor == null) {
            try {
                cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.ListRowLinkedLocksMainPageRefreshedBinding");
                // The exact order is ConstraintLayout, AppCompatTextView, TextView, TextView;
                // getDeclaredConstructor throws NoSuchMethodException if no constructor has these
                // types.
                constructor = cachedClass.getDeclaredConstructor(FunctionDelegateComparator.classForName("androidx.constraintlayout.widget.ConstraintLayout"), FunctionDelegateComparator.classForName("androidx.appcompat.widget.AppCompatTextView"),
                    FunctionDelegateComparator.classForName("android.widget.TextView"), FunctionDelegateComparator.classForName("android.widget.TextView"));
                constructor.setAccessible(true);
                cachedConstructor = constructor;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // arg3 and arg4 both go to TextView parameters, so passing them the other way round
            // raises no error here.
            return (ListRowLinkedLocksMainPageRefreshedBinding) constructor.newInstance(arg1, arg2, arg3, arg4);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
