/*
 * Calls getLengthAsBigInteger(int) reflectively on an object of a class loaded by name and returns
 * its BigInteger. The class and Method are resolved on the first call and kept in static fields,
 * so later calls skip the lookup.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class BigLengthReader {
    private static Class targetClass;

    private static Method targetMethod;

    public static BigInteger readBigLength(Object instance, int lengthByte) {
        try {
            Class localClass = targetClass;
            Method localMethod = targetMethod;
            if (localMethod == null) {
                try {
                    Class<?>[] parameters = new Class<?>[] {int.class};
                    // The return type is also loaded by name, so findMethod receives BigInteger as
                    // the expected result type.
                    Class<?> returnType = FunctionDelegateComparator.classForName("java.math.BigInteger");
                    targetClass = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.xyCta2.jLW1U0");
                    localMethod = ReflectUtil.findMethod(targetClass, "getLengthAsBigInteger", parameters, returnType);
                    // Lets the Method be invoked even when it is not public; the accessible flag
                    // stays set on the cached Method.
                    localMethod.setAccessible(true);
                    targetMethod = localMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try{
                return (BigInteger) localMethod.invoke(instance, lengthByte);
            }
            catch (InvocationTargetException e){
                throw e.getCause();
            }
            catch (IllegalAccessException e){
                throw e.getCause();
            }

        } catch (Throwable ex) {
            // Reached both for lookup errors and for anything the target throws. The throwable
            // passes through sneakyThrow unchanged and undeclared.
            throw sneakyThrow(ex);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
