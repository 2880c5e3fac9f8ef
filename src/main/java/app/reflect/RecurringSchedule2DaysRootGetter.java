/*
 * Reads the root LinearLayout of a two-days schedule binding instance by reflectively calling its
 * no-argument getRootLayout. The class and Method are looked up once and cached in static fields.
 * The method declares no checked exceptions, so every throwable, including exceptions thrown by
 * getRootLayout itself, is rethrown unchecked through rethrow.
 */
package app.reflect;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class RecurringSchedule2DaysRootGetter {
  private static java.lang.Class bindingClass;

  private static java.lang.reflect.Method cachedMethod;

  public static android.widget.LinearLayout getRecurringSchedule2DaysRoot(java.lang.Object binding) {
    try {
      java.lang.Class bindingClass = RecurringSchedule2DaysRootGetter.bindingClass;
      java.lang.reflect.Method method = RecurringSchedule2DaysRootGetter.cachedMethod;
      if (method == null) {
        try {
          Class[] parameterTypes = {};
          // The expected return type goes to the lookup together with the name and the empty
          // parameter list.
          Class returnType = FunctionDelegateComparator.classForName("android.widget.LinearLayout");
          bindingClass = RecurringSchedule2DaysRootGetter.bindingClass =
            FunctionDelegateComparator.classForName(
              "com.telmetia.leopard.databinding.FragmentRecurringSchedule2DaysRefreshedBinding");
          method = ReflectUtil.findMethod(bindingClass, "getRootLayout", parameterTypes, returnType);
          method.setAccessible(true);
          RecurringSchedule2DaysRootGetter.cachedMethod = method;
        } catch (java.lang.ClassNotFoundException ex) {
          throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
      }
      try {
        Object[] args = {};
        // Unlike the inflaters, this call needs a receiver: binding is the target object, and an
        // object of another class makes invoke throw IllegalArgumentException, which the outer
        // catch rethrows unchanged.
        return (android.widget.LinearLayout) method.invoke(binding, args);
      } catch (java.lang.reflect.InvocationTargetException ex) {
        throw ex.getCause();
      } catch (java.lang.IllegalAccessException ex) {
        throw ex.getCause();
      }
    } catch (java.lang.Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends java.lang.Throwable> java.lang.RuntimeException rethrow(java.lang.Throwable thrown) throws T {
    throw (T) thrown;
  }
}
