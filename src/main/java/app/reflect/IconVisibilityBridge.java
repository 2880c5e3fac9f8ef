/*
 * Resolves the static applyToOrHide once, caches it, and returns its boolean result for a holder
 * and a TextView. Every failure, from class loading to the target's own exception, leaves
 * unchanged through rethrow, and the method declares none.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls the static applyToOrHide of com.mikepenz.materialdrawer.holder.StringHolder by reflection, and caches
 * the lookup.
 */
public class IconVisibilityBridge
{
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * tv must be a TextView or null, and holder an instance of the first parameter type; a
     * mismatch makes invoke throw IllegalArgumentException.
     */
    public static boolean invokeApplyToOrHide(Object holder, Object tv)
    {
        try
        {
            Class<?> clazz = targetClass;
            Method method = targetMethod;
            if (method == null)
            {
                try
                {
                    // The first parameter is StringHolder from package fj4KT1, not the ftgmD6 class that
                    // owns the method. holder must be the fj4KT1 type.
                    Class[] parameterTypes = new Class[] { FunctionDelegateComparator.classForName("com.mikepenz.materialize.holder.StringHolder"), FunctionDelegateComparator.classForName("android.widget.TextView") };
                    clazz = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.holder.StringHolder");
                    targetClass = clazz;
                    method = ReflectUtil.findMethod(clazz, "applyToOrHide", parameterTypes,
                            Boolean.TYPE);
                    method.setAccessible(true);
                    targetMethod = method;
                }
                catch (ClassNotFoundException e)
                {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try
            {
                // The receiver clazz is ignored for a static method, and the cast unboxes the
                // Boolean result.
                return (boolean) method.invoke(clazz, holder, tv);
            }
            catch (InvocationTargetException e)
            {
                throw e.getCause();
            }
            catch (IllegalAccessException e)
            {
                throw e.getCause();
            }
        }
        catch (Throwable undeclared)
        {
            // The throw keyword only marks the path as ending; rethrow itself throws the original
            // object.
            throw rethrow(undeclared);
        }
    }

    // Throws any Throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
