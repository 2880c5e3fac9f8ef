/*
 * Creates a paperparcel EnumAdapter through its declared constructor that takes a Class. The first
 * call loads EnumAdapter and java.lang.Class by name, fetches that constructor, opens it and
 * caches it, and later calls build instances from the cached Constructor.
 */
package app.reflect;

import paperparcel.internal.EnumAdapter;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class ClassInstanceFactory {

    private static Class targetClass;
    private static Constructor targetConstructor;

    public static EnumAdapter createInstance(Object clazz) {
        try {
            Constructor ctor = targetConstructor;
            if (ctor == null) {
                try {
                    Class cls = FunctionDelegateComparator.classForName("paperparcel.internal.EnumAdapter");
                    targetClass = cls;
                    Class cls2 = targetClass;
                    Class cls3 = FunctionDelegateComparator.classForName("java.lang.Class");
                    // getDeclaredConstructor also finds non-public constructors, and setAccessible
                    // below lets newInstance call them.
                    Constructor declaredConstructor = cls2.getDeclaredConstructor(new Class[]{cls3});
                    Constructor ctor2 = declaredConstructor;
                    ctor2.setAccessible(true);
                    targetConstructor = ctor2;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            Constructor ctor3 = targetConstructor;
            try {
                // clazz is the one constructor argument; a value that is not a Class makes
                // newInstance throw IllegalArgumentException, which the outer catch rethrows
                // unchanged.
                return (EnumAdapter) ctor3.newInstance(clazz);
            } catch (InvocationTargetException ex2) {
                // What the constructor itself threw is rethrown, not its wrapper.
                throw ex2.getCause();
            } catch (IllegalAccessException ex3) {
                throw ex3.getCause();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring it as a checked exception.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
