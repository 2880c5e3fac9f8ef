/*
 * Invokes inflate(LayoutInflater, ViewGroup, boolean) on LayoutHomePinBinding by reflection, with
 * the inflater and parent typed as Object. A static Method cache filled on the first successful
 * call means the class and method lookup happens once. After that, each call builds a
 * three-element argument array and invokes. Exceptions from inflate propagate unwrapped, and a
 * missing class becomes NoClassDefFoundError.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutHomePinBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class HomePinInflater {
  private static Class targetClass;

  private static Method targetMethod;

  public static LayoutHomePinBinding inflate(Object inflater, Object parent, boolean attachToParent) throws Throwable {
    Class thisClass = targetClass;
    Method thisMethod = targetMethod;
    if (thisMethod == null) {
      try {
        Class[] paramTypes = new Class[3];
        // The order of these three types must match the order of the arguments built below.
        paramTypes[0] = FunctionDelegateComparator.classForName("android.view.LayoutInflater");
        paramTypes[1] = FunctionDelegateComparator.classForName("android.view.ViewGroup");
        paramTypes[2] = boolean.class;
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutHomePinBinding");
        targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutHomePinBinding");
        thisMethod = ReflectUtil.findMethod(targetClass, "inflate", paramTypes, returnType);
        thisMethod.setAccessible(true);
        targetMethod = thisMethod;
      } catch (ClassNotFoundException ex) {
        // Only the message is kept; the original ClassNotFoundException is not attached as a
        // cause.
        throw new NoClassDefFoundError(ex.getMessage());
      }
    }
    try {
      Object[] args = new Object[3];
      args[0] = inflater;
      args[1] = parent;
      args[2] = attachToParent;
      Object result = thisMethod.invoke(targetClass, args);
      // A null result is returned as null. A result of another type raises ClassCastException.
      return (LayoutHomePinBinding) result;
    } catch (InvocationTargetException eo) {
      throw eo.getCause();
    } catch (IllegalAccessException ea) {
      throw ea.getCause();
    }
  }
}
