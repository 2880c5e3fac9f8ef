package app.reflect2;

import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Method lookup for the reflection bridges: exact name, parameter types and return type, public or not,
 * declared on the class, a superclass or an interface. A real method wins over a bridge or synthetic one.
 */
public final class ReflectUtil {

    private ReflectUtil() {
    }

    public static Method findMethod(Class<?> cls, String name, Class<?>[] paramTypes, Class<?> returnType)
            throws NoSuchMethodException {
        Method found = null;
        for (Class<?> c = cls; c != null && found == null; c = c.getSuperclass()) {
            found = pick(c, name, paramTypes, returnType, null);
        }
        for (Class<?> c = cls; c != null && found == null; c = c.getSuperclass()) {
            found = fromInterfaces(c.getInterfaces(), name, paramTypes, returnType);
        }
        if (found == null) {
            throw new NoSuchMethodException(cls.getName() + "." + name + Arrays.toString(paramTypes)
                    + " returning " + (returnType == null ? "?" : returnType.getName()));
        }
        return found;
    }

    private static Method fromInterfaces(Class<?>[] interfaces, String name, Class<?>[] paramTypes,
                                         Class<?> returnType) {
        for (Class<?> i : interfaces) {
            Method m = pick(i, name, paramTypes, returnType, null);
            if (m == null) {
                m = fromInterfaces(i.getInterfaces(), name, paramTypes, returnType);
            }
            if (m != null) {
                return m;
            }
        }
        return null;
    }

    private static Method pick(Class<?> c, String name, Class<?>[] paramTypes, Class<?> returnType, Method best) {
        for (Method m : c.getDeclaredMethods()) {
            if (m.getName().equals(name) && Arrays.equals(m.getParameterTypes(), paramTypes)
                    && m.getReturnType() == returnType) {
                if (!m.isBridge() && !m.isSynthetic()) {
                    return m;
                }
                best = best == null ? m : best;
            }
        }
        return best;
    }
}
