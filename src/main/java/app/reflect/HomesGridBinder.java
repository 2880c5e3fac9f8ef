/*
 * Builds a FragmentHomesGridBinding from an existing View by calling that class's bind(View)
 * through reflection. The first call looks up the class and the Method and stores both in static
 * fields, and later calls go straight to invoke. An exception thrown inside bind reaches the
 * caller as itself, not wrapped in a reflection exception.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentHomesGridBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class HomesGridBinder {
    /**
     * Set before the method lookup runs, so a lookup that throws leaves this set while
     * cachedMethod stays null.
     */
    private static Class cachedClass;
    /**
     * Stays null until a lookup succeeds; the null check below treats it as the only sign that
     * resolution is finished.
     */
    private static Method cachedMethod;

    public static FragmentHomesGridBinding bindHomesGridBinding(Object view) throws Throwable {
        Class cLazz = cachedClass;
        Method mMethod = cachedMethod;
        if (mMethod == null) {
            try {
                Class[] parameterTypes = new Class[1];
                // The parameter array must match bind's signature exactly, a single View, or the
                // lookup will not find it.
                parameterTypes[0] = FunctionDelegateComparator.classForName("android.view.View");
                Class returnClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentHomesGridBinding");
                cLazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentHomesGridBinding");
                cachedClass = cLazz;
                // The name, the parameter types and the expected return type go to
                // ReflectUtil.findMethod; setAccessible then lets invoke reach the method even if
                // it is not public.
                mMethod = ReflectUtil.findMethod(cLazz, "bind", parameterTypes, returnClass);
                mMethod.setAccessible(true);
                cachedMethod = mMethod;
            } catch (ClassNotFoundException e) {
                // Turns the checked lookup failure into an unchecked Error that keeps the same
                // message.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The class object is passed as the receiver; Method.invoke ignores the receiver when
            // the target method is static.
            return (FragmentHomesGridBinding) mMethod.invoke(cLazz, view);
        } catch (InvocationTargetException oInvocationTargetException) {
            Throwable throwable = oInvocationTargetException.getCause();
            throw throwable;
        } catch (IllegalAccessException oIllegalAccessException) {
            Throwable throwable = oIllegalAccessException.getCause();
            throw throwable;
        }
    }
}
