/*
 * Builds a FragmentAccountAccessCodesBinding directly from three views by calling its declared
 * constructor reflectively. The views are a CoordinatorLayout, a RecyclerView and a
 * SwipeRefreshLayout, passed in that order. The Constructor is resolved once and cached in a
 * static field. createAccountAccessCodes is a second name for the same call.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentAccountAccessCodesBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class AccountAccessCodesFactory {
    /**
     * Written on the first lookup; nothing in this class reads it back.
     */
    private static Class bindingClass;

    /**
     * Null until the first lookup succeeds; once set, later calls skip class loading.
     */
    private static Constructor constructor;

    public static FragmentAccountAccessCodesBinding newAccountAccessCodes(Object mCoordinatorLayout, Object mRecyclerView, Object mSwipeRefreshLayout) throws Throwable {
        Constructor ctor = constructor;
        if (ctor == null) {
            try {
                Class cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentAccountAccessCodesBinding");
                bindingClass = cls;
                // The types must match the declared constructor exactly and in this order.
                // Otherwise getDeclaredConstructor throws NoSuchMethodException, which is not
                // caught here and leaves the cache empty.
                ctor = cls.getDeclaredConstructor(FunctionDelegateComparator.classForName("androidx.coordinatorlayout.widget.CoordinatorLayout"), FunctionDelegateComparator.classForName("androidx.recyclerview.widget.RecyclerView"), FunctionDelegateComparator.classForName("androidx.swiperefreshlayout.widget.SwipeRefreshLayout"));
                // Needed because getDeclaredConstructor can return a non-public constructor.
                ctor.setAccessible(true);
                constructor = ctor;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // The arguments are untyped, so a view of the wrong class surfaces as
            // IllegalArgumentException. That and InstantiationException pass straight out through
            // throws Throwable.
            return (FragmentAccountAccessCodesBinding) ctor.newInstance(mCoordinatorLayout, mRecyclerView, mSwipeRefreshLayout);
        } catch (InvocationTargetException e) {
            // Unwraps so the caller sees what the constructor itself threw.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

    /**
     * Same behaviour and cache as newAccountAccessCodes.
     */
    public static FragmentAccountAccessCodesBinding createAccountAccessCodes(Object mCoordinatorLayout, Object mRecyclerView, Object mSwipeRefreshLayout) throws Throwable {
        return newAccountAccessCodes(mCoordinatorLayout, mRecyclerView, mSwipeRefreshLayout);
    }
}
