/*
 * Fetches an int color from a static utility method that takes a context and two int ids, reached
 * by reflection. The Method is cached after the first successful lookup. Errors from the lookup or
 * from the call reach the caller through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls UIUtils.getThemeColorFromAttrOrRes(Context, int, int) through a Method resolved on first
 * use and cached.
 */
public class ThemeColorBridge {
  private static Method targetMethod;

  private static Class targetClass;

  public static int getThemeColor(Object context, int attrId, int resId) {
    try {
      Class _targetClass = targetClass;
      Method _targetMethod = targetMethod;
      if (_targetMethod == null) {
        try {
          // Parameter types are matched in order (Context, int, int), and the argument array below
          // must follow the same order.
          Class[] params = {FunctionDelegateComparator.classForName("android.content.Context"),int.class,int.class};
          Class returnType = int.class;
          targetClass = FunctionDelegateComparator.classForName("com.mikepenz.materialize.util.UIUtils");
          _targetMethod = ReflectUtil.findMethod(targetClass,"getThemeColorFromAttrOrRes",params,returnType);
          _targetMethod.setAccessible(true);
          targetMethod = _targetMethod;
        } catch(ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        Object[] params = {context, attrId, resId};
        // For getThemeColor(ctx, a, r) the array is {ctx, a, r}. invoke unboxes a and r to int,
        // and the cast unboxes the Integer result.
        return (int) _targetMethod.invoke(targetClass, params);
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
