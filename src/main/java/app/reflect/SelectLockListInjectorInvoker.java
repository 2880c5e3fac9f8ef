package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls {@code SelectIntegrationLockListFragment_MembersInjector.injectMembers(fragment)} reflectively.
 */
public class SelectLockListInjectorInvoker {
  private static Class targetClass;
  private static Method cachedMethod; // Cache a reflected method instance

  /**
   * arg0 is the injector that receives the call and arg1 is the fragment to inject. A null arg0
   * makes invoke throw NullPointerException.
   */
  public static void injectSelectLockList(Object arg0, Object arg1) {
    try {
      Method method = cachedMethod;
      if (method == null) {
        try {
          // Get params and return type
          Class[] paramTypes = new Class[1];
          paramTypes[0] = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.works_with.SelectIntegrationLockListFragment");
          Class returnType = void.class;
          targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.works_with.SelectIntegrationLockListFragment_MembersInjector");

          // Matched against one SelectIntegrationLockListFragment parameter and a void return.
          method = ReflectUtil.findMethod(targetClass, "injectMembers", paramTypes, returnType);

          method.setAccessible(true);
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
    // T is inferred as RuntimeException at the call site, so checked exceptions also pass through
    // undeclared. This never returns normally.
    throw (T) thrown;
  }

}
