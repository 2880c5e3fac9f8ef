/*
 * Reaches the bind(View) method of LayoutEntryPointUnreachableDynamicBinding by reflection and
 * casts its result to that type. The lookup runs on the first call and is cached in the two static
 * fields. For example, a second call finds targetMethod set and goes straight to invoke with the
 * one-element array {view}.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutEntryPointUnreachableDynamicBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class EntryPointUnreachableDynamicBinder {
  private static Class targetClass;

  private static Method targetMethod;

  public static LayoutEntryPointUnreachableDynamicBinding bind(Object view) throws Throwable {
    Class thisClass = targetClass;
    Method thisMethod = targetMethod;
    if (thisMethod == null) {
      try {
        Class[] paramTypes = new Class[1];
        paramTypes[0] = FunctionDelegateComparator.classForName("android.view.View");
        // The same binding class serves both as the required return type and as the class searched
        // for bind.
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutEntryPointUnreachableDynamicBinding");
        targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutEntryPointUnreachableDynamicBinding");
        thisMethod = ReflectUtil.findMethod(targetClass, "bind", paramTypes, returnType);
        thisMethod.setAccessible(true);
        targetMethod = thisMethod;
      } catch (ClassNotFoundException ex) {
        // Only the message of the original exception is carried over; its cause and stack trace
        // are not attached.
        throw new NoClassDefFoundError(ex.getMessage());
      }
    }
    try {
      Object[] args = new Object[1];
      args[0] = view;
      Object result = thisMethod.invoke(targetClass, args);
      // A null result passes the cast and is returned as null. A result of another type raises
      // ClassCastException.
      return (LayoutEntryPointUnreachableDynamicBinding) result;
    } catch (InvocationTargetException eo) {
      throw eo.getCause();
    } catch (IllegalAccessException ea) {
      throw ea.getCause();
    }
  }
}
