/*
 * Calls bind(View) on LayoutFilterZoomOutOverlayBinding through reflection and returns the binding
 * cast to that type. The class and the found Method are cached in static fields after the first
 * successful lookup. Later calls skip the lookup entirely, and an exception thrown by bind reaches
 * the caller directly.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutFilterZoomOutOverlayBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class FilterZoomOutOverlayBinder {
  private static Class targetClass;

  private static Method targetMethod;

  public static LayoutFilterZoomOutOverlayBinding bind(Object view) throws Throwable {
    Class thisClass = targetClass;
    Method thisMethod = targetMethod;
    // The first call, or any call after a failed lookup, takes this branch. Once targetMethod
    // holds a value, the branch is skipped.
    if (thisMethod == null) {
      try {
        Class[] paramTypes = new Class[1];
        paramTypes[0] = FunctionDelegateComparator.classForName("android.view.View");
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutFilterZoomOutOverlayBinding");
        targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutFilterZoomOutOverlayBinding");
        // The search asks for a method named bind with one View parameter and the binding class as
        // its return type.
        thisMethod = ReflectUtil.findMethod(targetClass, "bind", paramTypes, returnType);
        thisMethod.setAccessible(true);
        targetMethod = thisMethod;
      } catch (ClassNotFoundException ex) {
        throw new NoClassDefFoundError(ex.getMessage());
      }
    }
    try {
      Object[] args = new Object[1];
      args[0] = view;
      Object result = thisMethod.invoke(targetClass, args);
      // A null result from bind is returned as null. A result of another type raises
      // ClassCastException.
      return (LayoutFilterZoomOutOverlayBinding) result;
    } catch (InvocationTargetException eo) {
      throw eo.getCause();
    } catch (IllegalAccessException ea) {
      throw ea.getCause();
    }
  }
}
