package app.reflect;

import ch.qos.logback.classic.joran.action.FindIncludeAction;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Creates an FindIncludeAction through its no-argument declared constructor, cached after the first lookup.
 */
public class FindIncludeActionFactory {
    private static Class targetClass;
    private static Constructor targetConstructor;

    public static FindIncludeAction createInstance() {
        try {
            Constructor constructor;
            Class<?>[] clsArr;
            Constructor cachedConstructor = targetConstructor;
            if (cachedConstructor == null) {
                try {
                    Class classForName = FunctionDelegateComparator.classForName("ch.qos.logback.classic.joran.action.FindIncludeAction");
                    targetClass = classForName;
                    clsArr = new Class[0];
                    // Throws NoSuchMethodException when no no-argument constructor exists; it
                    // escapes through sneakyThrow.
                    constructor = classForName.getDeclaredConstructor(clsArr);
                    constructor.setAccessible(true);
                    targetConstructor = constructor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            } else {
                constructor = cachedConstructor;
                // Needed below as the empty argument list for newInstance.
                clsArr = new Class[0];
            }
            try {
                // The empty array is passed as the varargs array itself, so the constructor gets
                // zero arguments.
                return (FindIncludeAction) constructor.newInstance(clsArr);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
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
