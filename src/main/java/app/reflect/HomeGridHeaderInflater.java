/*
 * Calls inflate(LayoutInflater, ViewGroup, boolean) on LayoutHomeGridHeaderBinding through
 * reflection and returns the binding. The class and Method are cached in static fields after the
 * first lookup. For example, the first call resolves three parameter types plus the return type
 * before invoking, and each later call only fills a three-element argument array. Exceptions
 * raised inside inflate are rethrown unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutHomeGridHeaderBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class HomeGridHeaderInflater {
  private static Class targetClass;

  private static Method targetMethod;

  public static LayoutHomeGridHeaderBinding inflate(Object inflater, Object parent, boolean attachToParent) throws
      Throwable {
    Class thisClass = targetClass;
    Method thisMethod = targetMethod;
    if (thisMethod == null) {
      try {
        Class[] paramTypes = new Class[3];
        paramTypes[0] = FunctionDelegateComparator.classForName("android.view.LayoutInflater");
        paramTypes[1] = FunctionDelegateComparator.classForName("android.view.ViewGroup");
        // The third parameter is the primitive boolean type, not Boolean.class.
        paramTypes[2] = boolean.class;
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutHomeGridHeaderBinding");
        targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutHomeGridHeaderBinding");
        // The method is located by name, parameter types and return type within the binding class
        // itself.
        thisMethod = ReflectUtil.findMethod(targetClass, "inflate", paramTypes, returnType);
        thisMethod.setAccessible(true);
        targetMethod = thisMethod;
      } catch (ClassNotFoundException ex) {
        throw new NoClassDefFoundError(ex.getMessage());
      }
    }
    try {
      Object[] args = new Object[3];
      args[0] = inflater;
      args[1] = parent;
      // Autoboxed to Boolean for the Object array, then unboxed by Method.invoke.
      args[2] = attachToParent;
      Object result = thisMethod.invoke(targetClass, args);
      return (LayoutHomeGridHeaderBinding) result;
    } catch (InvocationTargetException eo) {
      throw eo.getCause();
    } catch (IllegalAccessException ea) {
      throw ea.getCause();
    }
  }
}
