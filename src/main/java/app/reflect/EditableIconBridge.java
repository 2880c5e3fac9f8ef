/*
 * Calls the static placeFontIcon(Editable, int, int, HashMap) of IconicsUtils by reflection and
 * returns its StyleContainer. The Method is resolved on the first call and reused from the static
 * fields afterwards. Exceptions from the target are unwrapped, and the method declares Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.iconics.utils.StyleContainer;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class EditableIconBridge
{
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * start and end are boxed for invoke and unboxed again for the int parameters; input must be
     * an Editable and styleDefs a HashMap or null, or invoke throws IllegalArgumentException.
     */
    public static StyleContainer invokePlaceEditableFontIcon(Object input, int start, int end, Object styleDefs) throws Throwable
    {
        Class<?> clazz = targetClass;
        Method method = targetMethod;
        if (method == null)
        {
            try
            {
                Class[] parameterTypes = new Class[] { FunctionDelegateComparator.classForName("android.text.Editable"), Integer.TYPE, Integer.TYPE, FunctionDelegateComparator.classForName("java.util.HashMap") };
                Class<?> returnType = FunctionDelegateComparator.classForName("com.mikepenz.iconics.utils.StyleContainer");
                clazz = FunctionDelegateComparator.classForName("com.mikepenz.iconics.utils.IconicsUtils");
                targetClass = clazz;
                // This selects the Editable overload of placeFontIcon on IconicsUtils. It is separate
                // from the overload IconPlacerBridge caches.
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
            // The receiver clazz is ignored because the target is static; the cast matches the
            // return type passed to findMethod.
            return (StyleContainer) method.invoke(clazz, input, start, end, styleDefs);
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
