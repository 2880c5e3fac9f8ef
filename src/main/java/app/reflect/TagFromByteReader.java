/*
 * Maps an int to a SpecialType by calling that type's ofByte(int) reflectively. The first call
 * loads SpecialType by name, looks up ofByte with one int parameter and a SpecialType result,
 * makes it accessible and caches it, and later calls only invoke it. Whatever ofByte throws
 * reaches the caller unwrapped.
 */
package app.reflect;

import co.nstant.in.cbor.model.SpecialType;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls ofByte(int) of SpecialType by reflection and returns its result; the Method is resolved once.
 */
public class TagFromByteReader {
    private static Class targetClass;

    private static Method targetMethod;

    public static SpecialType fromByte(int number) {
        try {
            final Class localClass = targetClass;
            Method localMethod = targetMethod;
            if (localMethod == null) {
                try {
                    Class<?>[] parameters = new Class<?>[] {int.class};
                    Class<?> returnType = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.SpecialType");
                    // The class is loaded a second time here as the owner of ofByte; the same name
                    // also served as the expected return type above.
                    targetClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.SpecialType");
                    localMethod =
                            ReflectUtil.findMethod(targetClass, "ofByte", parameters, returnType);
                    localMethod.setAccessible(true);
                    targetMethod = localMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try{
                // The class is passed as the receiver, which invoke ignores when the method is
                // static. number is boxed into the argument array.
                return (SpecialType) localMethod.invoke(TagFromByteReader.targetClass, new Object[] {number});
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
