/*
 * Returns the root LinearLayout of a two-times schedule binding by calling its getRootLayout
 * through reflection. It resolves the binding class and Method on first use and caches them
 * statically. All failures leave as unchecked throws, so callers see no throws clause.
 */
package app.reflect;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class RecurringSchedule2TimesRootGetter {
  private static java.lang.Class bindingClass;

  private static java.lang.reflect.Method cachedMethod;

  public static android.widget.LinearLayout getRecurringSchedule2TimesRoot(java.lang.Object binding) {
    try {
      java.lang.Class bindingClass = RecurringSchedule2TimesRootGetter.bindingClass;
      java.lang.reflect.Method method = RecurringSchedule2TimesRootGetter.cachedMethod;
      if (method == null) {
        try {
          // getRootLayout takes no arguments, so both the parameter-type list and the argument
          // array are empty.
          Class[] parameterTypes = {};
          Class returnType = FunctionDelegateComparator.classForName("android.widget.LinearLayout");
          bindingClass = RecurringSchedule2TimesRootGetter.bindingClass =
            FunctionDelegateComparator.classForName(
              "com.telmetia.leopard.databinding.FragmentRecurringSchedule2TimesRefreshedBinding");
          method = ReflectUtil.findMethod(bindingClass, "getRootLayout", parameterTypes, returnType);
          method.setAccessible(true);
          RecurringSchedule2TimesRootGetter.cachedMethod = method;
        } catch (java.lang.ClassNotFoundException ex) {
          throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
      }
      try {
        Object[] args = {};
        return (android.widget.LinearLayout) method.invoke(binding, args);
      } catch (java.lang.reflect.InvocationTargetException ex) {
        // Rethrows the exception raised by getRootLayout itself instead of the reflective wrapper.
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
    // The cast is erased at run time, and the call site infers T as RuntimeException, so a checked
    // throwable passes the compiler without being declared.
    throw (T) thrown;
  }
}
