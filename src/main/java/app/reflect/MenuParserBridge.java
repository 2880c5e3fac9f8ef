/*
 * Passes a context, attribute set, XML parser, menu and flag to a static parseMenu by reflection
 * and returns nothing. Failures, checked or not, leave through rethrow unchanged, so callers see
 * the parser's own exceptions without a reflection wrapper.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls the static parseMenu of com.mikepenz.iconics.utils.IconicsMenuInflaterUtil by reflection. The lookup runs
 * once, and its result is cached in the static fields.
 */
public class MenuParserBridge
{
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * fromAttr is boxed to Boolean and unboxed again for the boolean parameter; ctx, attrs, parser
     * and menu must match the Context, AttributeSet, XmlPullParser and Menu types, or be null.
     */
    public static void invokeParseMenu(Object ctx, Object attrs, Object parser, Object menu, boolean fromAttr)
    {
        try
        {
            Class<?> clazz = targetClass;
            Method method = targetMethod;
            if (method == null)
            {
                try
                {
                    // These five types pick the overload, and their order must match the order of
                    // the arguments in the invoke call.
                    Class[] parameterTypes = new Class[] { FunctionDelegateComparator.classForName("android.content.Context"), FunctionDelegateComparator.classForName("android.util.AttributeSet"), FunctionDelegateComparator.classForName("org.xmlpull.v1.XmlPullParser"), FunctionDelegateComparator.classForName("android.view.Menu"), Boolean.TYPE };
                    clazz = FunctionDelegateComparator.classForName("com.mikepenz.iconics.utils.IconicsMenuInflaterUtil");
                    targetClass = clazz;
                    method = ReflectUtil.findMethod(clazz, "parseMenu", parameterTypes,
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
                // For a void target invoke returns null, so nothing is read from the result.
                method.invoke(clazz, ctx, attrs, parser, menu, fromAttr);
            }
            catch (InvocationTargetException e)
            {
                // An exception thrown while parsing arrives wrapped and is unwrapped here.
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
