/*
 * Builds a ListRowAddBinding by calling its declared two-argument constructor through reflection.
 * The constructor is resolved and made accessible on the first call and cached for later ones.
 */
package app.reflect;

import com.telmetia.leopard.databinding.ListRowAddBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class ListRowAddBindingConstructor {
    private static Class cachedClass;
    
    private static Constructor cachedConstructor;
    
    public static ListRowAddBinding create(Object arg1, Object arg2) throws Throwable {
        Constructor cons = cachedConstructor;
        if (cons == null) {
            try {
                cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.ListRowAddBinding");
                // getDeclaredConstructor also finds non-public constructors but needs the exact
                // types in order, CardView then TextView; if none matches, NoSuchMethodException
                // propagates to the caller.
                cons = cachedClass.getDeclaredConstructor(FunctionDelegateComparator.classForName("androidx.cardview.widget.CardView"), FunctionDelegateComparator.classForName("android.widget.TextView"));
                cons.setAccessible(true);
                cachedConstructor = cons;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // arg1 must be the CardView and arg2 the TextView, matching the lookup order.
            return (ListRowAddBinding) cons.newInstance(arg1, arg2);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
    
}
