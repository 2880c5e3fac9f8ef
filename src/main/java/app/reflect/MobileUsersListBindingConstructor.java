/*
 * Builds a FragmentMobileUsersListRefreshedBinding directly from three views the caller has
 * already created, by calling the binding's declared constructor through reflection. On first use
 * the constructor is looked up, made accessible and cached in a static field, and later calls skip
 * the lookup. create only forwards its arguments to newMobileUsersListBinding unchanged.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentMobileUsersListRefreshedBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class MobileUsersListBindingConstructor {
    private static Class bindingClass;

    private static Constructor cachedConstructor;

    public static FragmentMobileUsersListRefreshedBinding newMobileUsersListBinding(Object coordinatorLayout, Object recyclerView,
                                                                                     Object swipeRefreshLayout) throws Throwable {
        Constructor constructor = cachedConstructor;
        if (constructor == null) {
            try {
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentMobileUsersListRefreshedBinding");
                // getDeclaredConstructor matches these parameter types exactly and in this order.
                // A missing constructor raises NoSuchMethodException, which is not caught here and
                // leaves cachedConstructor null.
                constructor = bindingClass.getDeclaredConstructor(
                    FunctionDelegateComparator.classForName("androidx.coordinatorlayout.widget.CoordinatorLayout"),
                    FunctionDelegateComparator.classForName("androidx.recyclerview.widget.RecyclerView"),
                    FunctionDelegateComparator.classForName("androidx.swiperefreshlayout.widget.SwipeRefreshLayout"));
                constructor.setAccessible(true);
                cachedConstructor = constructor;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // Arguments go in the same order as the lookup: coordinator layout, recycler view,
            // swipe refresh layout. An argument of the wrong type makes newInstance throw
            // IllegalArgumentException, which passes through unchanged.
            return (FragmentMobileUsersListRefreshedBinding) constructor.newInstance(coordinatorLayout, recyclerView, swipeRefreshLayout);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

    /**
     * Same result and exceptions as newMobileUsersListBinding.
     */
    public static FragmentMobileUsersListRefreshedBinding create(Object coordinatorLayout, Object recyclerView, Object swipeRefreshLayout) throws Throwable {
        return newMobileUsersListBinding(coordinatorLayout, recyclerView, swipeRefreshLayout);
    }
}
