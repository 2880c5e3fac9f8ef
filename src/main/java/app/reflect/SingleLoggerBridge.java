/*
 * Obtains a SingleObserver from a static, parameterless withSingleLogger on a Subscribers class
 * through reflection. The lookup runs only while the cached method is null, after which each call
 * invokes the cached method directly; the target's own exceptions reach the caller unwrapped.
 */
package app.reflect;

import io.reactivex.SingleObserver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls the static Subscribers.withSingleLogger() through reflection, caching the resolved method.
public class SingleLoggerBridge {

  private static Class targetClass;
  private static Method targetMethod;

  public static SingleObserver singleLogger() {
      try {
        Class<?> clz = targetClass;
        Method meth = targetMethod;

        if (meth == null) {
            try {
                Class[] paramTypes = new Class[0];
                Class returnType = FunctionDelegateComparator.classForName("io.reactivex.SingleObserver");
                clz = targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.rx.Subscribers");
                meth = ReflectUtil.findMethod(clz, "withSingleLogger", paramTypes, returnType);
                meth.setAccessible(true);
                targetMethod = meth;
            } catch (ClassNotFoundException ex) {
                // Only the message of the ClassNotFoundException is kept; it is not attached as
                // the cause of the NoClassDefFoundError.
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }

        final Object[] args = new Object[0];

        try {
            // withSingleLogger is static, so the class passed as receiver is ignored by invoke.
            Object result = meth.invoke(clz, args);
            return (SingleObserver) result;
        } catch (final InvocationTargetException ex) {
            throw ex.getCause();
        } catch (final IllegalAccessException ex) {
            throw ex.getCause();
        }
      } catch (Throwable undeclared) {
          throw rethrow(undeclared);
      }
    }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // Erasure leaves the cast to T unchecked, so the throwable is thrown as it is while the
      // compiler treats it as unchecked.
      throw (T) thrown;
  }
}
