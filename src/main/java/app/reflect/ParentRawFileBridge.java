/*
 * Reads the String returned by getParentsRawFileProperty() on a given object by calling it through
 * reflection. The no-argument method is found once on class gmco25, made accessible and cached in
 * a static field for later calls. Errors from the lookup and from the target are rethrown
 * unchecked, with InvocationTargetException replaced by its cause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ParentRawFileBridge {
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * Calls {@code getParentsRawFileProperty()} on {@code self} through reflection.
     * The method is looked up once and cached.
     */
    public static String getParentsRawFileProperty(Object self) {
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.ogAKW3.gmco25");
                    // The empty type array selects the overload with no parameters, and the String
                    // return type is passed along to the lookup.
                    method = ReflectUtil.findMethod(targetClass, "getParentsRawFileProperty", new Class[] { }, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // A null returned by the target passes through the cast and is returned as null.
                return (String) method.invoke(self);
            } catch (InvocationTargetException e) {
                throw sneakyThrow(e.getCause());
            } catch (IllegalAccessException e) {
                throw sneakyThrow(e.getCause());
            }
        } catch (Throwable exception) {
            throw sneakyThrow(exception);
        }
    }

    /** Rethrows any throwable without declaring it; the return type only lets callers write {@code throw}. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T { throw (T) t; }
}
