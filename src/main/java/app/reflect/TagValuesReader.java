/*
 * Returns the array from SpecialType's values(), invoked reflectively. The first call loads the
 * array class and SpecialType by name, finds values with no parameters and that array return type,
 * and caches the Method. Every later call just invokes it and casts the array.
 */
package app.reflect;

import co.nstant.in.cbor.model.SpecialType;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls the no-argument values() of SpecialType by reflection and returns the array it yields.
 */
public class TagValuesReader {
    private static Class targetClass;

    private static Method targetMethod;

    public static SpecialType[] allValues() {
        try {
            // This local variable shadows the static field, which is why the references that
            // follow are qualified with TagValuesReader.
            Class targetClass = TagValuesReader.targetClass;
            Method localMethod = targetMethod;
            if (localMethod == null) {
                try {
                    Class<?>[] parameters = new Class<?>[] {};
                    // This is the binary name of the SpecialType array class, the return type that
                    // findMethod is asked to match.
                    Class<?> returnType = FunctionDelegateComparator.classForName("[Lco.nstant.in.cbor.model.SpecialType;");
                    TagValuesReader.targetClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.SpecialType");
                    localMethod = ReflectUtil.findMethod(TagValuesReader.targetClass, "values", parameters, returnType);
                    localMethod.setAccessible(true);
                    targetMethod = localMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try{
                // Passing the class as the receiver works for a static method because invoke
                // ignores it. The empty array supplies no arguments.
                return (SpecialType[]) localMethod.invoke(TagValuesReader.targetClass, new Object[] {});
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
