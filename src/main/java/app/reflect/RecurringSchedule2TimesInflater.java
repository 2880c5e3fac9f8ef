/*
 * Reflectively calls inflate(LayoutInflater, ViewGroup, boolean) on the two-times schedule binding
 * class and returns the new binding. The class and Method are looked up once, on the first call,
 * and both are then held in static fields. Failures inside inflate propagate as their original
 * exception because the method declares Throwable.
 */
package app.reflect;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class RecurringSchedule2TimesInflater {
  private static java.lang.Class bindingClass;

  private static java.lang.reflect.Method cachedMethod;

  public static com.telmetia.leopard.databinding.FragmentRecurringSchedule2TimesRefreshedBinding inflateRecurringSchedule2Times(
      java.lang.Object inflater, java.lang.Object parent, boolean attachToParent) throws java.lang.Throwable {
    // Local copies of the static cache; when the method is already cached, these locals are used
    // as they are.
    java.lang.Class bindingClass = RecurringSchedule2TimesInflater.bindingClass;
    java.lang.reflect.Method method = RecurringSchedule2TimesInflater.cachedMethod;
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
            "com.telmetia.leopard.databinding.FragmentRecurringSchedule2TimesRefreshedBinding");
        bindingClass = RecurringSchedule2TimesInflater.bindingClass =
          FunctionDelegateComparator.classForName(
            "com.telmetia.leopard.databinding.FragmentRecurringSchedule2TimesRefreshedBinding");
        method = ReflectUtil.findMethod(bindingClass, "inflate", params_inflate, returnType);
        // Lifts Java language access checks so the Method can be invoked even if it is not public.
        method.setAccessible(true);
        RecurringSchedule2TimesInflater.cachedMethod = method;
      } catch (java.lang.ClassNotFoundException ex) {
        // Turns the checked lookup failure into an Error that keeps only the message.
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
      return (com.telmetia.leopard.databinding.FragmentRecurringSchedule2TimesRefreshedBinding)
        method.invoke(bindingClass, args);
    } catch (java.lang.reflect.InvocationTargetException ex) {
      throw ex.getCause();
    } catch (java.lang.IllegalAccessException ex) {
      throw ex.getCause();
    }
  }
}
