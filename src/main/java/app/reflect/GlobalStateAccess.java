package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * {@code
 * //java equivalent: <GlobalState>.setNewLockAssociated(<EntrywayDomainModel>)
 * GlobalStateAccess.markNewLockAssociated(<GlobalState>, <EntrywayDomainModel>);
 * }
 */
public class GlobalStateAccess {

  private static Class targetClass;
  private static Method cachedMethod; // Cache a reflected method instance

  /**
   * arg0 is the GlobalState receiver and arg1 the EntrywayDomainModel. A null arg0 makes invoke
   * throw NullPointerException.
   */
  public static void markNewLockAssociated(Object arg0, Object arg1) {
    try {
      Method method = cachedMethod;
      if (method == null) {
        try {

          // Get params and return type
          Class[] paramTypes = new Class[1];
          paramTypes[0] = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.entrypoint.domain.EntrywayDomainModel");
          Class returnType = void.class;

          targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.GlobalState");
          // Matched against one EntrywayDomainModel parameter and a void return.
          method = ReflectUtil.findMethod(targetClass, "setNewLockAssociated", paramTypes, returnType);

          method.setAccessible(true);
          // Stored only after setAccessible succeeds, so a failed lookup leaves the cache null and
          // is retried.
          cachedMethod = method;

        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }

      try {
        // The void result comes back as null and is dropped.
        method.invoke(arg0, arg1);
      } catch (InvocationTargetException e) {
        //This exception wraps an exception that was thrown by the method itself
        //Get that exception and throw it
        throw e.getCause();
      } catch (IllegalAccessException e) {
        //This exception happens if the method was not accessible
        throw e.getCause();
      }
    } catch (Throwable undeclared) {
      throw rethrowUnchecked(undeclared);
    }

  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    // T is inferred as RuntimeException, so any Throwable escapes without a declaration. This
    // never returns.
    throw (T) thrown;
  }

    public static void setNewLockAssociated(Object arg0, Object arg1) {
        markNewLockAssociated(arg0, arg1);
    }
}
