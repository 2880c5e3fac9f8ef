/*
 * Fetches the SchlageAccount returned by its no-argument getInstance method. The method is found
 * by reflection on the first call and cached in two static fields for later calls. Failures reach
 * the caller as the original throwable, unwrapped and undeclared.
 */
package app.reflect;

import com.telmetia.leopard.model.user.SchlageAccount;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AccountProvider {

    /**
     * Both fields stay null until a lookup succeeds. A lookup that fails part way leaves them
     * null, so the next call tries again.
     */
    private static Class cachedClass;
    private static Method cachedMethod;

    public static SchlageAccount getAccount()  {
        try {
            Class c = cachedClass;
            Method m = cachedMethod;
            if (m == null) {
                try {
                    Class<?>[] paramClasses = new Class<?>[]{};
                    Class<?> rt = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.user.SchlageAccount");
                    c = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.user.SchlageAccount");
                    m = ReflectUtil.findMethod(c, "getInstance", paramClasses, rt);
                    m.setAccessible(true);
                    cachedClass = c;
                    cachedMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new java.lang.NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                Object[] nonNullArgs = new Object[]{};
                // The Class object is passed as the receiver, which Method.invoke ignores only
                // when getInstance is static. The empty array matches the empty parameter list
                // given to findMethod.
                return (SchlageAccount)m.invoke(c, nonNullArgs);
            } catch (InvocationTargetException e) {
                // Throws the exception the invoked method itself raised, not the reflection
                // wrapper around it.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            // Passes any failure through unchanged, including the NoClassDefFoundError made above.
            // rethrow never returns, so this throw only satisfies the compiler.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Delegates to getAccount and adds no behaviour or caching of its own.
     */
    public static SchlageAccount getCurrentAccount() {
        return getAccount();
    }
}
