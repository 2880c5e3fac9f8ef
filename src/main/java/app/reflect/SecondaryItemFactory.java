/*
 * Creates a ProfileDrawerItem through its no-argument constructor, found by reflection. On the
 * first call the class is loaded with FunctionDelegateComparator.classForName, and the declared
 * constructor, whatever its visibility, is made accessible and cached. Later calls only call
 * newInstance.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import com.mikepenz.materialdrawer.model.ProfileDrawerItem;

import app.loader.FunctionDelegateComparator;

public class SecondaryItemFactory {
    // Looked up on the first call and reused afterwards
    private static Class target;
    private static Constructor ctor;

    public static ProfileDrawerItem createItem() throws Throwable {
        Constructor ctor = SecondaryItemFactory.ctor;
        if (ctor == null) {
            try {
                Class target = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.model.ProfileDrawerItem");
                SecondaryItemFactory.target = target;
                // getDeclaredConstructor throws NoSuchMethodException if no zero-argument
                // constructor exists. It is not caught here and leaves through throws Throwable.
                ctor = target.getDeclaredConstructor();
                ctor.setAccessible(true);
                SecondaryItemFactory.ctor = ctor;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            return (ProfileDrawerItem) ctor.newInstance();
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
