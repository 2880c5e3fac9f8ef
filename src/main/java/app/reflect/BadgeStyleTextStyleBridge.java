/*
 * Invokes the styling method on a given object by reflection, so this code needs no compile-time
 * reference to the styling class. Resolution happens inside the same try as the call. Lookup
 * failures and exceptions thrown by the target therefore both leave through rethrow without being
 * wrapped again.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls style(TextView) on a BadgeStyle instance, passing the given view. The Method is cached after
 * the first lookup.
 */
public class BadgeStyleTextStyleBridge {
  private static Method targetMethod;

  private static Class targetClass;

  public static void applyTextStyle(Object style, Object textView) {
    try {
      Class _targetClass = targetClass;
      Method _targetMethod = targetMethod;
      if (_targetMethod == null) {
        try {
          Class[] params = {FunctionDelegateComparator.classForName("android.widget.TextView")};
          Class returnType = void.class;
          targetClass = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.holder.BadgeStyle");
          _targetMethod = ReflectUtil.findMethod(targetClass,"style",params,returnType);
          _targetMethod.setAccessible(true);
          // Stored only after setAccessible succeeds, so if any lookup step throws, the field
          // stays null and the next call retries the lookup.
          targetMethod = _targetMethod;
        } catch(ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        _targetMethod.invoke(style, textView);
      } catch(InvocationTargetException e) {
        throw e.getCause();
      } catch(IllegalAccessException e) {
        throw e.getCause();
      }
    } catch(Throwable _throwable) {
      throw rethrow(_throwable);
    }
  }

  // Throws the given throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    // The cast to T is erased, so nothing is checked at run time and t itself leaves the method.
    throw (T)t;
  }
}
