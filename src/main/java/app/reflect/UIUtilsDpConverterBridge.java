/*
 * Passes a float and a context to a static utility method by reflection and returns its float
 * result. Resolution runs on the first call, and the Method is cached only after setAccessible
 * succeeds. Lookup and call failures both leave through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls UIUtils.convertDpToPixel(float, Context) through a Method resolved on first use and cached.
 */
public class UIUtilsDpConverterBridge {
  private static Method targetMethod;

  private static Class targetClass;

  public static float convertDpToPixel(float dp, Object context) {
    try {
      Class _targetClass = targetClass;
      Method _targetMethod = targetMethod;
      if (_targetMethod == null) {
        try {
          // The float comes first and the Context second, and the argument array below keeps that
          // order.
          Class[] params = {float.class,FunctionDelegateComparator.classForName("android.content.Context")};
          Class returnType = float.class;
          targetClass = FunctionDelegateComparator.classForName("com.mikepenz.materialize.util.UIUtils");
          _targetMethod = ReflectUtil.findMethod(targetClass,"convertDpToPixel",params,returnType);
          _targetMethod.setAccessible(true);
          targetMethod = _targetMethod;
        } catch(ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        Object[] params = {dp, context};
        // dp is boxed to Float and unboxed by invoke, and the Float result is unboxed by the cast.
        // invoke ignores the targetClass receiver when the method is static.
        return (float) _targetMethod.invoke(targetClass, params);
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
