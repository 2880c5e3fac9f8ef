/*
 * Inflates a layout by calling, through reflection, the inflate method of a class resolved by name
 * with a LayoutInflater, a ViewGroup and a boolean. The Method is found once and cached in a
 * static field. The public method declares no checked exception: an outer catch sends every
 * Throwable from lookup or invoke through rethrow, which throws it unchanged.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutDefaultHomeCardBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LayoutDefaultHomeCardInflater {
  private static Class targetClass;

  private static Method inflateMethod;

  public static LayoutDefaultHomeCardBinding inflateLayoutDefaultHomeCard(Object layoutInflater, Object viewGroup, boolean z) {
    try {
      Method method = inflateMethod;
      Class<?> targetClass = LayoutDefaultHomeCardInflater.targetClass;
      if (method == null) {
        try {
          // The parameter types must line up with inflate's in order; boolean.class picks the
          // primitive form.
          Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.LayoutInflater"),
              FunctionDelegateComparator.classForName("android.view.ViewGroup"), boolean.class};
          Class returnType = FunctionDelegateComparator.classForName(
              "com.telmetia.leopard.databinding.LayoutDefaultHomeCardBinding");
          method = ReflectUtil.findMethod(
              LayoutDefaultHomeCardInflater.targetClass = FunctionDelegateComparator.classForName(
                  "com.telmetia.leopard.databinding.LayoutDefaultHomeCardBinding"), "inflate",
              parameterTypes, returnType);
          method.setAccessible(true);
          inflateMethod = method;
        } catch (ClassNotFoundException e) {
          // This Error is caught by the outer catch below and leaves through rethrow unchanged.
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        return (LayoutDefaultHomeCardBinding) method.invoke(LayoutDefaultHomeCardInflater.targetClass,
            new Object[] {layoutInflater, viewGroup, Boolean.valueOf(z)});
      } catch (InvocationTargetException e2) {
        throw e2.getCause();
      } catch (IllegalAccessException e3) {
        throw e3.getCause();
      }
    } catch (Throwable th) {
      // Written as a throw so the compiler sees the method end here; rethrow itself never returns.
      throw rethrow(th);
    }
  }

  // Rethrows any throwable, checked ones included, without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
    // The cast is erased to Throwable, so it checks nothing at run time and th is thrown as is.
    throw (T) th;
  }
}
