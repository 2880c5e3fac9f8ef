/*
 * Invokes inflate(LayoutInflater, ViewGroup, boolean) on the two-days schedule binding class by
 * reflection and returns the result cast to that class. The first successful call resolves the
 * class and Method and keeps both in static fields, which later calls reuse. Exceptions raised
 * inside inflate reach the caller unwrapped, which is why the method declares Throwable.
 */
package app.reflect;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class RecurringSchedule2DaysInflater {
  private static java.lang.Class bindingClass;

  private static java.lang.reflect.Method cachedMethod;

  public static com.telmetia.leopard.databinding.FragmentRecurringSchedule2DaysRefreshedBinding inflateRecurringSchedule2Days(
      java.lang.Object inflater, java.lang.Object parent, boolean attachToParent) throws java.lang.Throwable {
    java.lang.Class bindingClass = RecurringSchedule2DaysInflater.bindingClass;
    java.lang.reflect.Method method = RecurringSchedule2DaysInflater.cachedMethod;
    // Stays null until a lookup completes, so a failed lookup is retried on the next call.
    if (method == null) {
      try {
        Class[] params_inflate =
          {
            FunctionDelegateComparator.classForName("android.view.LayoutInflater"),
            FunctionDelegateComparator.classForName("android.view.ViewGroup"),
            boolean.class
          };
        java.lang.Class returnType =
          FunctionDelegateComparator.classForName(
            "com.telmetia.leopard.databinding.FragmentRecurringSchedule2DaysRefreshedBinding");
        // Stored before cachedMethod, so a call that finds the method cached also finds the class
        // set.
        bindingClass = RecurringSchedule2DaysInflater.bindingClass =
          FunctionDelegateComparator.classForName(
            "com.telmetia.leopard.databinding.FragmentRecurringSchedule2DaysRefreshedBinding");
        method = ReflectUtil.findMethod(bindingClass, "inflate", params_inflate, returnType);
        method.setAccessible(true);
        RecurringSchedule2DaysInflater.cachedMethod = method;
      } catch (java.lang.ClassNotFoundException ex) {
        throw new java.lang.NoClassDefFoundError(ex.getMessage());
      }
    }
    try {
      Object[] args =
        {
          inflater,
          parent,
          attachToParent
        };
      // The Class object is the receiver here, and Method.invoke ignores the receiver when the
      // target is static.
      return (com.telmetia.leopard.databinding.FragmentRecurringSchedule2DaysRefreshedBinding)
        method.invoke(bindingClass, args);
    } catch (java.lang.reflect.InvocationTargetException ex) {
      throw ex.getCause();
    } catch (java.lang.IllegalAccessException ex) {
      throw ex.getCause();
    }
  }
}
