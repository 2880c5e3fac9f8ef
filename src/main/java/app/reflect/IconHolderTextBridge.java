/*
 * Builds a StringHolder from text through its declared CharSequence constructor, which is looked
 * up once and kept in targetConstructor. Later calls reuse the cached constructor and only call
 * newInstance.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import com.mikepenz.materialdrawer.holder.StringHolder;

import app.loader.FunctionDelegateComparator;

public class IconHolderTextBridge
{
    private static Class targetClass;
    /**
     * Null until the lookup succeeds; a lookup that throws leaves it null, so the next call tries
     * again.
     */
    private static Constructor targetConstructor;

    /**
     * Builds a StringHolder from any CharSequence, since newInstance accepts subtypes of the declared
     * parameter. The throws clause is not exhaustive, because rethrow lets any cause escape.
     */
    public static StringHolder createIconHolderFromText(Object text) throws InstantiationException, NoSuchMethodException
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
                    // The parameter type is resolved through classForName like the holder class,
                    // so a ClassNotFoundException for either one becomes a NoClassDefFoundError.
                    constructor = clazz.getDeclaredConstructor(new Class[] { FunctionDelegateComparator.classForName("java.lang.CharSequence") });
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
                // newInstance rejects a text that is not a CharSequence with
                // IllegalArgumentException, which skips the two catches below and leaves through
                // rethrow.
                return (StringHolder) constructor.newInstance(text);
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
            // Passes the caught Throwable on unchanged, even a type such as NoClassDefFoundError
            // that the throws clause does not name.
            throw rethrow(undeclared);
        }
    }

    // Throws any Throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
