/*
 * Calls LockLogFooterBinding.bind(View) through reflection. The Method is looked up on the first
 * call, cached in a static field, and reused on later calls.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LockLogFooterBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LockLogFooterBinder {
  private static Class bindingClass;

  private static Method bindMethod;

  public static LockLogFooterBinding bind(Object view) throws Throwable {
    Class cls = bindingClass;
    // Reads the cache into a local so the rest of the call uses one reference, even if another
    // thread writes the field meanwhile.
    Method method = bindMethod;
    if (method == null) {
      try {
        Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.View")};
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LockLogFooterBinding");
        method = ReflectUtil.findMethod(bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LockLogFooterBinding"), "bind", parameterTypes, returnType);
        method.setAccessible(true);
        bindMethod = method;
      } catch (ClassNotFoundException e) {
        // Turns a missing class into an unchecked error that keeps the message but not the
        // original exception as its cause.
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      // If the found bind is static, invoke ignores bindingClass as the target. A view of the
      // wrong type makes invoke throw IllegalArgumentException, which is not caught here.
      return (LockLogFooterBinding) method.invoke(bindingClass, new Object[] {view});
    } catch (InvocationTargetException e) {
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
