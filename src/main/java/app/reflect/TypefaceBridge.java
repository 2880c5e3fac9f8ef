/*
 * Applies a Typeface to a Paint by calling a static method of IconicsTypefaceSpan through
 * reflection, with the Method resolved once and kept in the static fields. Nothing is declared,
 * and rethrow lets each failure, including the target's own exception, pass through unchanged.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls the static applyCustomTypeFace of IconicsTypefaceSpan by reflection. The looked-up name has a capital F
 * and must match it exactly.
 */
public class TypefaceBridge
{
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * text fills the Paint parameter and tf the Typeface one; each must be of that type or null,
     * or invoke throws IllegalArgumentException.
     */
    public static void invokeApplyCustomTypeface(Object text, Object tf)
    {
        try
        {
            Class<?> clazz = targetClass;
            Method method = targetMethod;
            if (method == null)
            {
                try
                {
                    Class[] parameterTypes = new Class[] { FunctionDelegateComparator.classForName("android.graphics.Paint"), FunctionDelegateComparator.classForName("android.graphics.Typeface") };
                    clazz = FunctionDelegateComparator.classForName("com.mikepenz.iconics.utils.IconicsTypefaceSpan");
                    targetClass = clazz;
                    method = ReflectUtil.findMethod(clazz, "applyCustomTypeFace", parameterTypes,
                            Void.TYPE);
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
                // The receiver clazz is ignored for a static method, and invoke returns null for
                // this void target.
                method.invoke(clazz, text, tf);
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
            // The throw in front only ends the path for the compiler; the original Throwable is
            // what escapes.
            throw rethrow(undeclared);
        }
    }

    // Throws any Throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
