/*
 * Reflectively constructs a TextStyleContainer from a SpannableStringBuilder and a LinkedList, and
 * lets any failure propagate through the declared Throwable.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import com.mikepenz.iconics.utils.TextStyleContainer;

import app.loader.FunctionDelegateComparator;

/**
 * Builds an TextStyleContainer through its declared two-argument constructor. The constructor is cached after
 * the first lookup.
 */
public class IconTextBuilderBridge
{
    private static Class targetClass;
    private static Constructor targetConstructor;

    public static TextStyleContainer createIconTextBuilder(Object text, Object list)  throws Throwable
    {
        Constructor constructor = targetConstructor;
        if (constructor == null)
        {
            try
            {
                Class<?> clazz = FunctionDelegateComparator.classForName("com.mikepenz.iconics.utils.TextStyleContainer");
                targetClass = clazz;
                // getDeclaredConstructor needs the exact declared parameter types, so it finds no
                // constructor that takes supertypes such as CharSequence or List.
                constructor = clazz.getDeclaredConstructor(new Class[] { FunctionDelegateComparator.classForName("android.text.SpannableStringBuilder"), FunctionDelegateComparator.classForName("java.util.LinkedList") });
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
            // newInstance accepts subclasses of the declared types, or null for either argument;
            // anything else throws IllegalArgumentException, which is not caught here.
            return (TextStyleContainer) constructor.newInstance(text, list);
        }
        catch (InvocationTargetException e)
        {
            // Throws the constructor's own exception instead of its wrapper.
            throw e.getCause();
        }
        catch (IllegalAccessException e)
        {
            throw e.getCause();
        }
    }
}
