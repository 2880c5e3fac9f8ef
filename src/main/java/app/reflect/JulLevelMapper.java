/*
 * Maps an int level to a java.util.logging.Level by calling mapJULLevel(int) on a given
 * JSR47Logger object through reflection. The Method is found by its name, its int parameter and
 * its Level return type, then cached in static fields after the first call. Whatever mapJULLevel
 * throws is unwrapped from InvocationTargetException and rethrown as it is, with no throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.logging.Level;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls mapJULLevel(int) on JSR47Logger and returns the java.util.logging.Level.
 */
public class JulLevelMapper {
    private static Class targetClass;
    private static Method targetMethod;

    public static Level mapLevel(Object self, int slf4jLevel) {
        try {
            Class targetClassLocal = targetClass;
            Method m = targetMethod;
            if (m == null) {
                try {
                    String methodName = "mapJULLevel";
                    // Integer.TYPE is the primitive int class, so the lookup asks for a parameter
                    // of type int, not Integer.
                    Class[] paramTypes = new Class[]{Integer.TYPE};
                    java.lang.String returnTypeName = "java.util.logging.Level";
                    Class returnType = FunctionDelegateComparator.classForName(returnTypeName);
                    targetClassLocal = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.logging.JSR47Logger");
                    targetClass = targetClassLocal;
                    m = ReflectUtil.findMethod(targetClassLocal, methodName, paramTypes, returnType);
                    m.setAccessible(true);
                    targetMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The int is boxed for invoke and unboxed again by reflection before it reaches
                // mapJULLevel. The returned Level is passed through, null included.
                return (Level) m.invoke(self, Integer.valueOf(slf4jLevel));
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            } catch (IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (Throwable __exc) {
            throw rethrow(__exc);
        }
    }

    // Throws the given throwable without the compiler requiring it to be declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
