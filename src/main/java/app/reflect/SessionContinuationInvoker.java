/*
 * Calls setDetails(String, String) on a SessionContinuation instance through reflection and
 * returns the SessionContinuation it gives back. The class and Method are found once, with the
 * Method matched on both String parameter types and the SessionContinuation return type, then
 * stored in static fields for later calls. Exceptions from the lookup or from setDetails itself
 * are rethrown as their original throwable.
 */
package app.reflect;

import com.telmetia.leopard.rx.cognito.models.continuations.SessionContinuation;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Invoker: SessionContinuation.setDetails
 */
public class SessionContinuationInvoker {

  /**
   * Never reset once assigned, so after one successful lookup every call goes directly to invoke.
   */
  private static Method cachedMethod = null;

  private static Class cachedClass = null;

  public static SessionContinuation setSessionDetails(Object param0, Object param1, Object param2) throws NoSuchMethodException {
    try {
      Class xpClass = cachedClass;
      Method xpMethod = cachedMethod;
      if (xpMethod == null) {
        try {
          xpClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.rx.cognito.models.continuations.SessionContinuation");
          xpMethod = ReflectUtil.findMethod(xpClass, "setDetails", new Class[]{FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.String")}, FunctionDelegateComparator.classForName("com.telmetia.leopard.rx.cognito.models.continuations.SessionContinuation"));
          xpMethod.setAccessible(true);
          cachedMethod = xpMethod;
          cachedClass = xpClass;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // param0 is the continuation receiving the call, and param1 and param2 are the two String
        // arguments in order.
        return (SessionContinuation) xpMethod.invoke(param0, param1, param2);
      } catch (InvocationTargetException e) {
        throw sneakyThrow(e.getCause());
      } catch (IllegalAccessException e) {
        throw sneakyThrow(e.getCause());
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Throws the given throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    throw (T) t;
  }
}
