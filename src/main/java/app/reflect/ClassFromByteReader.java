/*
 * Maps an int to a SimpleValueType through that type's own ofByte(int), reached by reflection. The
 * first call loads the class by name, finds ofByte, makes it accessible and caches it, and each
 * later call only invokes it. Exceptions thrown by ofByte reach the caller as they were thrown.
 */
package app.reflect;

import co.nstant.in.cbor.model.SimpleValueType;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls ofByte(int) of SimpleValueType by reflection and returns its result; the Method is resolved once.
 */
public class ClassFromByteReader {
    private static Class targetClass;

    private static Method targetMethod;

    public static SimpleValueType fromByte(int byteToRead) {
        try {
            final Class localClass = targetClass;
            Method localMethod = targetMethod;
            if (localMethod == null) {
                try {
                    Class<?>[] parameters = new Class<?>[] {int.class};
                    Class<?> returnType = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.SimpleValueType");
                    // The same class serves both as the return type that findMethod checks and as
                    // the owner searched for ofByte.
                    targetClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.SimpleValueType");
                    localMethod = ReflectUtil.findMethod(targetClass, "ofByte", parameters, returnType);
                    localMethod.setAccessible(true);
                    targetMethod = localMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try{
                // ofByte is called with targetClass as the receiver, which invoke ignores when the
                // method is static. byteToRead is boxed into the explicit argument array.
                return (SimpleValueType) localMethod.invoke(targetClass, new Object[] {byteToRead});
            }
            catch (InvocationTargetException e){
                throw e.getCause();
            }
            catch (IllegalAccessException e){
                throw e.getCause();
            }

        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
