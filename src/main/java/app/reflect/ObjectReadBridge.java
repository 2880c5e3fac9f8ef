/*
 * Reads the next object from a logback HardenedObjectInputStream by invoking its no-argument
 * readObject through reflection, and returns the result uncast. The Method is found once, made
 * accessible and cached statically. Checked exceptions from readObject, such as IOException,
 * surface unwrapped through rethrow even though read declares none.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ObjectReadBridge {
    private static Class cachedClass;
    private static Method cachedMethod;
    public static Object read(Object target) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.Object");
                    cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.HardenedObjectInputStream");
                    method = ReflectUtil.findMethod(cachedClass,  "readObject",  new Class[] {}, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException exc) {
                    // This branch covers only HardenedObjectInputStream itself being absent. A
                    // ClassNotFoundException raised while reading arrives unwrapped from the
                    // InvocationTargetException instead.
                    throw new NoClassDefFoundError(exc.getMessage());
                }
            }
            try {
                // No cast is needed, because whatever the stream yields, null included, is
                // returned as a plain Object.
                return method.invoke(target); 
            } catch (IllegalAccessException e) {
                throw (e.getCause());
            } catch (InvocationTargetException e) {
                throw (e.getCause());
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
