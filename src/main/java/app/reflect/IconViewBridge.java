/*
 * Passes an icon holder and an image view to a two-argument method reached by reflection. The
 * method is matched on exact parameter types and a void return, then cached after the first full
 * resolution. Errors from the lookup or from the call leave through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls the two-parameter applyToOrSetInvisible declared on ImageHolder and caches the resolved Method.
 */
public class IconViewBridge {
  private static Method targetMethod;

  private static Class targetClass;

  public static void applyIconOrHide(Object icon, Object imageView) {
    try {
      Class _targetClass = targetClass;
      Method _targetMethod = targetMethod;
      if (_targetMethod == null) {
        try {
          // Order matters here: this lookup and the argument array below both put the materialize
          // ImageHolder first and the ImageView second.
          Class[] params = {FunctionDelegateComparator.classForName("com.mikepenz.materialize.holder.ImageHolder"),FunctionDelegateComparator.classForName("android.widget.ImageView")};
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
        Object[] params = {icon, imageView};
        // targetClass is passed as the receiver, which invoke ignores only if the method is
        // static. The void result is discarded.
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
