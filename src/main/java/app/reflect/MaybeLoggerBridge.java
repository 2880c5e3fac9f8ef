/*
 * Obtains a MaybeObserver from a static, parameterless withMaybeLogger on a Subscribers class
 * through reflection, caching the resolved class and method after the first call. observer() is a
 * second entry point that returns what maybeLogger() returns, so both share the one cache.
 */
package app.reflect;

import io.reactivex.MaybeObserver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls the static Subscribers.withMaybeLogger() through reflection, caching the resolved method.
public class MaybeLoggerBridge {

  private static Class targetClass;
  private static Method targetMethod;

  public static MaybeObserver maybeLogger() {
      try {
        Class<?> clz = targetClass;
        Method meth = targetMethod;

        if (meth == null) {
            try {
                Class[] paramTypes = new Class[0];
                Class returnType = FunctionDelegateComparator.classForName("io.reactivex.MaybeObserver");
                clz = targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.rx.Subscribers");
                meth = ReflectUtil.findMethod(clz, "withMaybeLogger", paramTypes, returnType);
                meth.setAccessible(true);
                targetMethod = meth;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }

        final Object[] args = new Object[0];

        try {
            // withMaybeLogger runs on every call; only the Method lookup is cached, not the
            // observer it returns.
            Object result = meth.invoke(clz, args);
            return (MaybeObserver) result;
        } catch (final InvocationTargetException ex) {
            throw ex.getCause();
        } catch (final IllegalAccessException ex) {
            throw ex.getCause();
        }
      } catch (Throwable undeclared) {
          // rethrow passes the target's exception out unchanged even though this method declares
          // no checked exceptions.
          throw rethrow(undeclared);
      }
    }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
  }

    /**
     * Delegates to maybeLogger, so it shares the same lazy lookup and exception behaviour.
     */
    public static MaybeObserver observer() {
        return maybeLogger();
    }
}
