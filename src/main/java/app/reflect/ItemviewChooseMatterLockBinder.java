/*
 * Turns an android.view.View into the binding object returned by calling, through reflection, the
 * bind method of a class resolved by name. The first call finds the class and Method and caches
 * them in static fields, and errors thrown inside bind reach the caller unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.ItemviewChooseMatterLockBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ItemviewChooseMatterLockBinder {
  private static Class targetClass;

  private static Method bindMethod;

  public static ItemviewChooseMatterLockBinding bindItemviewChooseMatterLock(Object view) throws Throwable {
    Method method = bindMethod;
    Class<?> targetClass = ItemviewChooseMatterLockBinder.targetClass;
    if (method == null) {
      try {
        Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.View")};
        Class returnType = FunctionDelegateComparator.classForName(
            "com.telmetia.leopard.databinding.ItemviewChooseMatterLockBinding");
        // targetClass is assigned while the arguments are evaluated, before findMethod runs, so it
        // stays set even if the lookup then fails.
        method = ReflectUtil.findMethod(
            ItemviewChooseMatterLockBinder.targetClass = FunctionDelegateComparator.classForName(
                "com.telmetia.leopard.databinding.ItemviewChooseMatterLockBinding"), "bind",
            parameterTypes, returnType);
        method.setAccessible(true);
        bindMethod = method;
      } catch (ClassNotFoundException e) {
        // Turns the checked lookup failure into an unchecked Error that carries the same message.
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      return (ItemviewChooseMatterLockBinding) method.invoke(ItemviewChooseMatterLockBinder.targetClass,
          new Object[] {view});
    } catch (InvocationTargetException e2) {
      throw e2.getCause();
    } catch (IllegalAccessException e3) {
      throw e3.getCause();
    }
  }
}
