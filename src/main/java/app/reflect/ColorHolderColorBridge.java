/*
 * Asks a color holder for its int color, given a context, by calling the method through
 * reflection. The Method is found by name, Context parameter and int return type. It is cached in
 * a static field that later calls read without locking, so concurrent first calls may each run the
 * lookup.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls color(Context) on an ColorHolder and returns its int result. The Method is resolved once and
 * cached.
 */
public class ColorHolderColorBridge {
  private static Method targetMethod;

  private static Class targetClass;

  public static int resolveColor(Object color, Object context) {
    try {
      Class _targetClass = targetClass;
      Method _targetMethod = targetMethod;
      if (_targetMethod == null) {
        try {
          Class[] params = {FunctionDelegateComparator.classForName("android.content.Context")};
          Class returnType = int.class;
          targetClass = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.holder.ColorHolder");
          _targetMethod = ReflectUtil.findMethod(targetClass,"color",params,returnType);
          _targetMethod.setAccessible(true);
          targetMethod = _targetMethod;
        } catch(ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // invoke boxes the int result as an Integer, and the cast unboxes it back to int.
        return (int) _targetMethod.invoke(color, context);
      } catch(InvocationTargetException e) {
        // Unwrapping means callers see the exception the color method threw, not the reflection
        // wrapper.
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
