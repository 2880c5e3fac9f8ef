/*
 * Creates BadgeStyle instances by reflection through the no-argument constructor, which is
 * resolved once and cached. Any failure propagates through rethrow without being declared.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import com.mikepenz.materialdrawer.holder.BadgeStyle;

import app.loader.FunctionDelegateComparator;

public class TextStylerBridge
{
    private static Class targetClass;
    /**
     * Null until getDeclaredConstructor and setAccessible have both succeeded; a failure leaves it
     * null, so the next call retries.
     */
    private static Constructor targetConstructor;

    /**
     * Creates a BadgeStyle through its no-argument declared constructor. setAccessible allows a
     * non-public constructor. The result can be passed as styler to TextStyleBridge.invokeStyle.
     */
    public static BadgeStyle createTextStyler()
    {
        try
        {
            Constructor constructor = targetConstructor;
            if (constructor == null)
            {
                try
                {
                    Class<?> clazz = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.holder.BadgeStyle");
                    targetClass = clazz;
                    // getDeclaredConstructor finds only a no-parameter constructor declared by
                    // BadgeStyle itself; if there is none it throws NoSuchMethodException, which
                    // rethrow passes on.
                    constructor = clazz.getDeclaredConstructor(new Class[0]);
                    constructor.setAccessible(true);
                    targetConstructor = constructor;
                }
                catch (ClassNotFoundException e)
                {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try
            {
                // Each call builds a new instance; an exception inside the constructor is
                // unwrapped below.
                return (BadgeStyle) constructor.newInstance(new Object[0]);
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
