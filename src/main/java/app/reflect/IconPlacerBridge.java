/*
 * Calls the static placeFontIcon overload of IconicsUtils that takes two SpannableStringBuilders
 * and a HashMap, and returns its StyleContainer. The lookup runs on the first call and is cached.
 * Exceptions from the target are unwrapped and surface through the declared Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.iconics.utils.StyleContainer;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class IconPlacerBridge
{
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * text and spannableStringBuilder must each be a SpannableStringBuilder, and styleDefs a
     * HashMap or null; a wrong type makes invoke throw IllegalArgumentException, which propagates
     * as is.
     */
    public static StyleContainer invokePlaceFontIcon(Object text, Object spannableStringBuilder, Object styleDefs) throws Throwable
    {
        Class<?> clazz = targetClass;
        Method method = targetMethod;
        if (method == null)
        {
            try
            {
                // The first two slots have the same type, so the order of text and
                // spannableStringBuilder in the invoke call decides which argument fills which
                // parameter.
                Class[] parameterTypes = new Class[] { FunctionDelegateComparator.classForName("android.text.SpannableStringBuilder"), FunctionDelegateComparator.classForName("android.text.SpannableStringBuilder"), FunctionDelegateComparator.classForName("java.util.HashMap") };
                Class<?> returnType = FunctionDelegateComparator.classForName("com.mikepenz.iconics.utils.StyleContainer");
                clazz = FunctionDelegateComparator.classForName("com.mikepenz.iconics.utils.IconicsUtils");
                targetClass = clazz;
                method = ReflectUtil.findMethod(clazz, "placeFontIcon", parameterTypes,
                        returnType);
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
            // The receiver clazz is ignored because the target is static.
            return (StyleContainer) method.invoke(clazz, text, spannableStringBuilder, styleDefs);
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
}
