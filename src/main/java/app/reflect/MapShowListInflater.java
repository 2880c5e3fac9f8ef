/*
 * Inflates a FragmentMapShowListBinding by invoking its inflate(LayoutInflater, ViewGroup,
 * boolean) method reflectively, with the Method resolved on the first call and cached in a static
 * field. Later calls skip class loading and lookup. The method declares throws Throwable, so the
 * target's exception is rethrown directly after unwrapping.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentMapShowListBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class MapShowListInflater {
    private static Method cachedMethod;
    private static Class bindingClass;

    public static FragmentMapShowListBinding inflate(Object layoutInflater, Object viewGroup, boolean value) throws Throwable {
        final Class cachedClass = MapShowListInflater.bindingClass;
        Method m = MapShowListInflater.cachedMethod;
        if (m == null) {
            try {
                // The parameter classes are loaded by name. If any is missing, the catch below
                // turns it into NoClassDefFoundError.
                final Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.LayoutInflater"),
                        FunctionDelegateComparator.classForName("android.view.ViewGroup"),
                        Boolean.TYPE};
                final Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentMapShowListBinding");
                MapShowListInflater.bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentMapShowListBinding");
                m = ReflectUtil.findMethod(MapShowListInflater.bindingClass, "inflate", parameterTypes, returnType);
                m.setAccessible(true);
                // Assigned only after a complete, successful lookup, so a failed attempt is
                // retried on the next call.
                MapShowListInflater.cachedMethod = m;
            } catch (ClassNotFoundException cause) {
                throw new NoClassDefFoundError(cause.getMessage());
            }
        }
        try {
            final Object[] args = {layoutInflater, viewGroup, value};
            // The boxed boolean is unboxed by invoke to fit the primitive parameter.
            return (FragmentMapShowListBinding) m.invoke(MapShowListInflater.bindingClass, args);
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}
