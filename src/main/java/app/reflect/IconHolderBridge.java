/*
 * Builds a StringHolder from an int through its declared one-int constructor, which is found by
 * reflection on the first call and cached in targetConstructor. Errors from the lookup or the
 * construction propagate unchanged through rethrow, whatever the throws clause lists.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import com.mikepenz.materialdrawer.holder.StringHolder;

import app.loader.FunctionDelegateComparator;

public class IconHolderBridge
{
    private static Class targetClass;
    /**
     * Null until getDeclaredConstructor and setAccessible have both succeeded, so a failed lookup
     * is retried on the next call.
     */
    private static Constructor targetConstructor;

    public static StringHolder createIconHolder(int resource) throws InstantiationException, NoSuchMethodException
    {
        try
        {
            Constructor constructor = targetConstructor;
            if (constructor == null)
            {
                try
                {
                    Class<?> clazz = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.holder.StringHolder");
                    targetClass = clazz;
                    // getDeclaredConstructor matches only a constructor declared by StringHolder
                    // itself, public or not; the setAccessible call below lets a non-public one be
                    // called.
                    constructor = clazz.getDeclaredConstructor(new Class[] { Integer.TYPE });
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
                // resource is boxed to Integer and newInstance unboxes it for the int parameter;
                // an exception inside the constructor arrives wrapped in InvocationTargetException
                // and is unwrapped below.
                return (StringHolder) constructor.newInstance(resource);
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
