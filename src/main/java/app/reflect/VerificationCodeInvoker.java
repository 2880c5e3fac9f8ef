/*
 * Reads the confirmation code from an account verification event by reflectively calling its
 * no-argument confirmationCode() method, which returns a String. The method is resolved on the
 * first call and cached in static fields, and later calls only invoke it on the event passed as
 * param0. Lookup and invocation failures propagate as the original throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Invoker: account verification event's confirmationCode
 */
public class VerificationCodeInvoker {

  private static Method cachedMethod = null;

  private static Class cachedClass = null;

  public static String readConfirmationCode(Object param0) throws NoSuchMethodException {
    try {
      Class xpClass = cachedClass;
      Method xpMethod = cachedMethod;
      if (xpMethod == null) {
        try {
          xpClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.event_bus.events.SchlageAccountVerificationEvent");
          // An empty Class array matches only the zero-parameter overload.
          xpMethod = ReflectUtil.findMethod(xpClass, "confirmationCode", new Class[]{}, FunctionDelegateComparator.classForName("java.lang.String"));
          xpMethod.setAccessible(true);
          cachedMethod = xpMethod;
          cachedClass = xpClass;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // param0 is the event instance. The result is cast to String, and a null result passes
        // through as null.
        return (String) xpMethod.invoke(param0);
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
