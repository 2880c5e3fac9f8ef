/*
 * Stores a byte array on an advertisement object by reflectively calling its setCompanyData
 * method. The Method is resolved once, matched on a single byte-array parameter and a void return,
 * and kept in a static field for later calls. Exceptions thrown by the setter come back unwrapped
 * through the declared throws Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CompanyDataSetter {

    private static Class targetClass;
    private static Method targetMethod;

    public static void setCompanyData(Object advertisement, byte[] companyData) throws Throwable {
        Method method = targetMethod;
        if (method == null) {
            try {
                targetClass = FunctionDelegateComparator.classForName("kPdqT3.oeptl9.gaIQN3.yeEoR2.v0Pjo3");
                // "[B" is the JVM binary name of byte[], so this matches one byte-array parameter.
                method = ReflectUtil.findMethod(targetClass, "setCompanyData", new Class[]{FunctionDelegateComparator.classForName("[B")}, void.class);
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // Wrapping the array in an Object[] makes it the single argument. A null companyData
            // is passed on as a null argument.
            method.invoke(advertisement, new Object[]{companyData});
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
