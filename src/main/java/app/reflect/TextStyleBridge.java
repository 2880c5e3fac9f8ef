/*
 * Styles a TextView with a ColorStateList by calling style on a styler object through reflection.
 * The Method is looked up on BadgeStyle once and cached, and failures leave unchanged through
 * rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class TextStyleBridge
{
    private static Class targetClass;
    /**
     * Null until the first lookup succeeds; after that every call goes straight to invoke.
     */
    private static Method targetMethod;

    /**
     * Calls the instance method style, so styler must be a BadgeStyle, such as one from
     * TextStylerBridge.createTextStyler. Any other receiver makes invoke throw
     * IllegalArgumentException, which is rethrown unchanged.
     */
    public static void invokeStyle(Object styler, Object text, Object cs)
    {
        try
        {
            Class<?> clazz = targetClass;
            Method method = targetMethod;
            if (method == null)
            {
                try
                {
                    // The target takes a TextView and then a ColorStateList, so text and cs must
                    // be passed in that order below.
                    Class[] parameterTypes = new Class[] { FunctionDelegateComparator.classForName("android.widget.TextView"), FunctionDelegateComparator.classForName("android.content.res.ColorStateList") };
                    clazz = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.holder.BadgeStyle");
                    targetClass = clazz;
                    method = ReflectUtil.findMethod(clazz, "style", parameterTypes,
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
                // invoke accepts null for text or cs because both are reference parameters, and it
                // returns null for this void method.
                method.invoke(styler, text, cs);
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
            throw rethrow(undeclared);
        }
    }

    // Throws any Throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
