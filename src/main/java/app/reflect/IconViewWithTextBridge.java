/*
 * Passes an icon holder, an image view and a string to a three-argument method reached by
 * reflection. The trailing String parameter type is what separates this lookup from other
 * applyToOrSetInvisible signatures. The Method is cached after it is resolved, and failures go out
 * through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class IconViewWithTextBridge {
  private static Method targetMethod;

  private static Class targetClass;

  public static void applyIconWithText(Object icon, Object imageView, Object text) {
    try {
      Class _targetClass = targetClass;
      Method _targetMethod = targetMethod;
      if (_targetMethod == null) {
        try {
          // Types are matched exactly, so at call time text must be a String or null, or else
          // invoke throws IllegalArgumentException.
          Class[] params = {FunctionDelegateComparator.classForName("com.mikepenz.materialize.holder.ImageHolder"),FunctionDelegateComparator.classForName("android.widget.ImageView"),FunctionDelegateComparator.classForName("java.lang.String")};
          Class returnType = void.class;
          targetClass = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.holder.ImageHolder");
          _targetMethod = ReflectUtil.findMethod(targetClass,"applyToOrSetInvisible",params,returnType);
          _targetMethod.setAccessible(true);
          targetMethod = _targetMethod;
        } catch(ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // The argument order mirrors the params array: holder, then view, then text.
        Object[] params = {icon, imageView, text};
        _targetMethod.invoke(targetClass, params);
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
    throw (T)t;
  }
}
