/*
 * Binds a notification header view by calling its binding class's static bind method reflectively
 * with the view. The method is located once and cached in static fields, and exceptions raised
 * inside bind are unwrapped before they reach the caller.
 */
package app.reflect;

import com.telmetia.leopard.databinding.TextviewNotificationHeaderBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class TextviewNotificationHeaderBinder {
  private static Class cachedClass;
  private static Method cachedMethod;

  public static TextviewNotificationHeaderBinding bind(Object view) throws Throwable {
    // A null method means no lookup has succeeded yet; a failed lookup leaves it null so the next
    // call tries again.
    if (cachedMethod == null) {
      try {
        Class[] paramTypes = new Class[1];
        paramTypes[0] = FunctionDelegateComparator.classForName("android.view.View");
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.TextviewNotificationHeaderBinding");
        cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.TextviewNotificationHeaderBinding");

        Method method = ReflectUtil.findMethod(cachedClass, "bind", paramTypes, returnType);
        method.setAccessible(true);
        cachedMethod = method;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

    try {
      return (TextviewNotificationHeaderBinding)cachedMethod.invoke(cachedClass, view);
    } catch (InvocationTargetException e) {
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
