/*
 * Turns an android.view.View into the binding object returned by calling, through reflection, the
 * bind method of a class resolved by name. The class and Method are looked up on the first call
 * and then reused from static fields.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutDefaultHomeCardBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LayoutDefaultHomeCardBinder {
  private static Class targetClass;

  private static Method bindMethod;

  public static LayoutDefaultHomeCardBinding bindLayoutDefaultHomeCard(Object view) throws Throwable {
    Method method = bindMethod;
    Class<?> targetClass = LayoutDefaultHomeCardBinder.targetClass;
    if (method == null) {
      try {
        Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.View")};
        Class returnType = FunctionDelegateComparator.classForName(
            "com.telmetia.leopard.databinding.LayoutDefaultHomeCardBinding");
        method = ReflectUtil.findMethod(
            LayoutDefaultHomeCardBinder.targetClass = FunctionDelegateComparator.classForName(
                "com.telmetia.leopard.databinding.LayoutDefaultHomeCardBinding"), "bind",
            parameterTypes, returnType);
        // Made accessible before being cached, so every later call can invoke it without repeating
        // this step.
        method.setAccessible(true);
        bindMethod = method;
      } catch (ClassNotFoundException e) {
        // A missing class becomes an unchecked Error carrying the lookup's message.
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      return (LayoutDefaultHomeCardBinding) method.invoke(LayoutDefaultHomeCardBinder.targetClass,
          new Object[] {view});
    } catch (InvocationTargetException e2) {
      // Callers receive the exception thrown inside bind rather than the reflection wrapper.
      throw e2.getCause();
    } catch (IllegalAccessException e3) {
      throw e3.getCause();
    }
  }
}
