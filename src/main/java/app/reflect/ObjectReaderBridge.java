/*
 * Calls a no-argument readObject on a target object reflectively and returns whatever it yields.
 * The result is typed as Object, so no cast can fail. The declaring class is the same one
 * CloserBridge loads, but each bridge keeps its own cachedMethod. Any exception from loading,
 * lookup or the call itself is rethrown unchanged via sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ObjectReaderBridge {
        private static Class cachedClass;
        private static Method cachedMethod;

        public static Object readObject(Object o) throws NoSuchMethodException {
            try {
                Class clazz = ObjectReaderBridge.cachedClass;
                Method method = ObjectReaderBridge.cachedMethod;
                Class[] clazz2;

                if (method == null) {
                    try {
                        clazz2 = new Class[0];
                        // Object.class is handed to findMethod as the expected return type for
                        // readObject.
                        Class clazz3 = FunctionDelegateComparator.classForName("java.lang.Object");
                        clazz = (ObjectReaderBridge.cachedClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.zUoz67.mD4FN1.k1Oal1"));
                        // The empty parameter array describes a no-argument readObject.
                        method = ReflectUtil.findMethod(clazz, "readObject", clazz2, clazz3);
                        method.setAccessible(true);
                        ObjectReaderBridge.cachedMethod = method;
                    } catch (ClassNotFoundException e) {
                        throw new NoClassDefFoundError(e.getMessage());
                    }
                }

                try {
                    // The value is returned as is, including null.
                    return method.invoke(o);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                } catch (IllegalAccessException e) {
                    throw e.getCause();
                }
            } catch (Throwable undeclared) {
                throw sneakyThrow(undeclared);
            }
        }

        // Rethrows any throwable without declaring it, so callers see the original exception
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
}
