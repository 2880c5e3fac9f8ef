/*
 * Creates a forgot-password binding by reflectively calling the binding class's
 * inflate(LayoutInflater, ViewGroup, boolean). That method is found on the first call, cached in
 * static fields, and reused afterwards. Every failure leaves through sneakyThrow, so the method
 * declares no checked exceptions yet can still throw them.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentForgotPasswordRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ForgotPasswordRefreshedInflater {
  private static Class bindingClass;

  private static Method inflateMethod;

  public static FragmentForgotPasswordRefreshedBinding inflate(Object arg0, Object arg1,
      boolean arg2) {
    try {
      final Class clazz = bindingClass;
      Method method = inflateMethod;
      if(method == null) {
        try {
          // The third entry is the primitive boolean.class, not Boolean, so the search matches
          // inflate(LayoutInflater, ViewGroup, boolean).
          Class[] paramTypes = new Class[] {
            FunctionDelegateComparator.classForName("android.view.LayoutInflater"),
            FunctionDelegateComparator.classForName("android.view.ViewGroup"),
            boolean.class
          };
          Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentForgotPasswordRefreshedBinding");
          Class currentClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentForgotPasswordRefreshedBinding");
          bindingClass = currentClass;
          method = ReflectUtil.findMethod(currentClass, "inflate", paramTypes, returnType);
          method.setAccessible(true);
          inflateMethod = method;
        } catch (ClassNotFoundException ex) {
          throw new NoClassDefFoundError(ex.getMessage());
        }
      }
      try {
        // arg2 is boxed into the argument array and unboxed by Method.invoke. If arg0 or arg1 is
        // not a LayoutInflater or ViewGroup, invoke throws IllegalArgumentException.
        return (FragmentForgotPasswordRefreshedBinding)method.invoke(bindingClass, new Object[] {arg0,arg1,arg2});
      } catch (InvocationTargetException ex) {
        throw ex.getCause();
      } catch (IllegalAccessException ex) {
        throw ex.getCause();
      }
    } catch (Throwable ex) {
      // sneakyThrow never returns; its RuntimeException return type only lets this line compile as
      // a throw.
      throw sneakyThrow(ex);
    }
  }

  /**
   * At the call site T is inferred as RuntimeException, and the cast is erased, so any Throwable,
   * including a checked one, propagates unchanged without a throws clause.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    throw (T) t;
  }
}
