/*
 * Calls setArguments(Bundle) on a BaseFragment instance through reflection. The Method is looked
 * up once and cached in a static field. Instead of rethrowing unchecked, this helper declares
 * throws Throwable, so callers must handle whatever the lookup or setArguments throws.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;

import static app.loader.FunctionDelegateComparator.classForName;

public class BaseFragmentArgumentsSetter {
    private static Class targetClass;
    private static Method targetMethod;
    
    public static void setArguments(Object baseFragment, Object bundle) throws Throwable {
        Class targetClass = BaseFragmentArgumentsSetter.targetClass;
        Method targetMethod = BaseFragmentArgumentsSetter.targetMethod;
        // The Bundle parameter type is also resolved by name, so a missing Bundle class ends up as
        // a NoClassDefFoundError just like a missing BaseFragment.
        if (targetMethod == null) {
            try {
            	targetClass = BaseFragmentArgumentsSetter.targetClass = classForName("com.telmetia.leopard.ui.fragments.generic.BaseFragment");
                targetMethod = ReflectUtil.findMethod(targetClass, "setArguments", new Class[] { classForName("android.os.Bundle") }, void.class);
                targetMethod.setAccessible(true);
                BaseFragmentArgumentsSetter.targetMethod = targetMethod;
                
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // bundle must be an android.os.Bundle or null, otherwise invoke throws
            // IllegalArgumentException before setArguments runs.
            targetMethod.invoke(baseFragment, new Object[] {bundle});

        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
