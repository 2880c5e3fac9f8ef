/*
 * Gets a pixel count from a dimension holder for a given context through a reflective call. The
 * Method is located by name, a Context parameter and an int return type. It is cached only once
 * resolution fully succeeds, and failures from the lookup or from the call pass through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls asPixel(Context) on an DimenHolder and returns its int result. The resolved Method is cached.
 */
public class DimenPixelsBridge {
  private static Method targetMethod;

  private static Class targetClass;

  public static int toPixels(Object dimen, Object context) {
    try {
      Class _targetClass = targetClass;
      Method _targetMethod = targetMethod;
      if (_targetMethod == null) {
        try {
          Class[] params = {FunctionDelegateComparator.classForName("android.content.Context")};
          Class returnType = int.class;
          targetClass = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.holder.DimenHolder");
          _targetMethod = ReflectUtil.findMethod(targetClass,"asPixel",params,returnType);
          _targetMethod.setAccessible(true);
          targetMethod = _targetMethod;
        } catch(ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // dimen is the receiver and context the only argument. The boxed Integer result is unboxed
        // by the cast.
        return (int) _targetMethod.invoke(dimen, context);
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
    // Generic erasure removes the cast, so checked exceptions escape without a throws clause.
    throw (T)t;
  }
}
