/*
 * Builds a fresh FileDirectoryConstants object through its declared no-argument constructor. The
 * constructor is looked up by reflection, made accessible and cached on the first call. Each call
 * returns a new instance, and only the Constructor is shared. Checked failures from the lookup or
 * from construction are rethrown undeclared through sneakyThrow.
 */
package app.reflect;

import com.telmetia.leopard.utilities.media_utilities.FileDirectoryConstants;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class FileDirectoryConstantsFactory {
    private static Class targetClass;
    private static Constructor cachedConstructor;

    public static FileDirectoryConstants createFileDirectoryConstants() {
        try {
            Constructor ctor = FileDirectoryConstantsFactory.cachedConstructor;
            if (ctor == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.media_utilities.FileDirectoryConstants");
                    // A NoSuchMethodException here leaves cachedConstructor null, so a later call
                    // repeats the lookup.
                    ctor = targetClass.getDeclaredConstructor();
                    ctor.setAccessible(true);
                    cachedConstructor = ctor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (FileDirectoryConstants) ctor.newInstance();
            } catch (InvocationTargetException ite) {
                // An exception thrown by the constructor body is unwrapped here so that callers
                // see its own type.
                throw ite.getCause();
            } catch (IllegalAccessException ae) {
                throw ae.getCause();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
