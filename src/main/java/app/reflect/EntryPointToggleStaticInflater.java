/*
 * Calls the inflate(LayoutInflater, ViewGroup, boolean) method found on
 * LayoutEntryPointToggleStaticBinding through reflection and returns the result cast to that
 * binding type. The class and Method are looked up once and kept in static fields. Only a non-null
 * cached Method skips the lookup. A missing class surfaces as NoClassDefFoundError, and an
 * exception thrown inside inflate is rethrown unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutEntryPointToggleStaticBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class EntryPointToggleStaticInflater {
  private static Class targetClass;

  private static Method targetMethod;

  public static LayoutEntryPointToggleStaticBinding inflate(Object inflater, Object parent, boolean attachToParent)
      throws Throwable {
    Class thisClass = targetClass;
    Method thisMethod = targetMethod;
    if (thisMethod == null) {
      try {
        Class[] paramTypes = new Class[3];
        paramTypes[0] = FunctionDelegateComparator.classForName("android.view.LayoutInflater");
        paramTypes[1] = FunctionDelegateComparator.classForName("android.view.ViewGroup");
        // boolean.class names the primitive type, which is a different Class object from
        // Boolean.class.
        paramTypes[2] = boolean.class;
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutEntryPointToggleStaticBinding");
        targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutEntryPointToggleStaticBinding");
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
      // The value is autoboxed to Boolean here, and Method.invoke unboxes it back for the
      // primitive boolean parameter.
      args[2] = attachToParent;
      Object result = thisMethod.invoke(targetClass, args);
      return (LayoutEntryPointToggleStaticBinding) result;
    } catch (InvocationTargetException eo) {
      // The caller receives the original exception from inflate, not the InvocationTargetException
      // wrapper.
      throw eo.getCause();
    } catch (IllegalAccessException ea) {
      throw ea.getCause();
    }
  }
}
