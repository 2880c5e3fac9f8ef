/*
 * Builds a full formatted address string by reflectively calling the static function
 * getFullFormattedAddress, which takes an address domain model. The helper class and method are
 * resolved once and then cached in static fields.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class FormattedAddressGetter {

    private static Class targetClass;
    private static Method targetMethod;

    public static String getFormattedAddress(Object domainModelObject) {
        try {
            Class c = targetClass;
            Method m = targetMethod;
            if (m == null) {
                try {
                    // The parameter type list holds one entry, the address model class. The
                    // argument passed below must therefore be an instance of it, or invoke throws
                    // IllegalArgumentException.
                    Class[] mParameterTypes = {
                            FunctionDelegateComparator.classForName("com.telmetia.leopard.model.home.domain.AddressDomainModel"),
                    };
                    Class mReturnType = FunctionDelegateComparator.classForName("java.lang.String");
                    targetClass = c = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.home.domain.AddressDomainModelKt");
                    m = ReflectUtil.findMethod(c, "getFullFormattedAddress", mParameterTypes, mReturnType);
                    m.setAccessible(true);
                    targetMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                Object[] parameters = {
                        domainModelObject,
                };
                // The Class object is given as the receiver, which invoke ignores for a static
                // method, and the single model object is wrapped in the parameters array.
                return (String)m.invoke(c, parameters);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable e) {
            // Any failure, including the NoClassDefFoundError raised for a missing class, is
            // rethrown unchanged.
            throw rethrowUnchecked(e);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable e) throws T {
        throw (T)e;
    }
}
