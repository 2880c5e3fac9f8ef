/*
 * The first time it runs, readOrdinal loads SpecialType by name, asks findMethod for ordinal with
 * no parameters and an int result, and caches the accessible Method. Each call then invokes it on
 * the given object and unboxes the Integer.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls the no-argument ordinal() on a SpecialType instance by reflection, caching the Method after the
 * first lookup.
 */
public class TagOrdinalReader {
    private static Class targetClass;

    private static Method targetMethod;

    public static int readOrdinal(Object instance) {
        try {
            final Class localClass = targetClass;
            Method localMethod = targetMethod;
            // The cache check is not synchronized, so racing first calls may repeat the lookup.
            if (localMethod == null) {
                try {
                    Class<?>[] parameters = new Class<?>[] {};
                    Class<?> returnType = int.class;
                    targetClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.SpecialType");
                    localMethod =
                            ReflectUtil.findMethod(targetClass, "ordinal", parameters, returnType);
                    localMethod.setAccessible(true);
                    targetMethod = localMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try{
                // instance must be of the class that declares the found method, or invoke throws
                // IllegalArgumentException, which escapes unwrapped.
                return (int) localMethod.invoke(instance);
            }
            catch (InvocationTargetException e){
                throw e.getCause();
            }
            catch (IllegalAccessException e){
                throw e.getCause();
            }

        } catch (Throwable ex) {
            // Lookup errors and exceptions from the target alike leave through sneakyThrow without
            // a throws clause.
            throw sneakyThrow(ex);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
