/*
 * Reaches inflate(LayoutInflater, ViewGroup, boolean) on LayoutEntryPointUnreachableDynamicBinding
 * through reflection, so callers pass the inflater and parent as plain Objects. The first call
 * resolves the parameter types, the class and the Method, then caches the class and Method in
 * static fields. Later calls only build the argument array and invoke. Exceptions thrown inside
 * inflate are rethrown as they were raised.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutEntryPointUnreachableDynamicBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class EntryPointUnreachableDynamicInflater {
  private static Class targetClass;

  private static Method targetMethod;

  public static LayoutEntryPointUnreachableDynamicBinding inflate(Object inflater, Object parent,
      boolean attachToParent) throws Throwable {
    Class thisClass = targetClass;
    Method thisMethod = targetMethod;
    if (thisMethod == null) {
      try {
        Class[] paramTypes = new Class[3];
        paramTypes[0] = FunctionDelegateComparator.classForName("android.view.LayoutInflater");
        paramTypes[1] = FunctionDelegateComparator.classForName("android.view.ViewGroup");
        paramTypes[2] = boolean.class;
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutEntryPointUnreachableDynamicBinding");
        // targetClass is assigned before findMethod runs. If the lookup then fails, targetClass
        // may be set while targetMethod stays null, and the null check on targetMethod alone
        // decides whether the lookup repeats.
        targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutEntryPointUnreachableDynamicBinding");
        thisMethod = ReflectUtil.findMethod(targetClass, "inflate", paramTypes, returnType);
        thisMethod.setAccessible(true);
        targetMethod = thisMethod;
      } catch (ClassNotFoundException ex) {
        throw new NoClassDefFoundError(ex.getMessage());
      }
    }
    try {
      // The order must match paramTypes: index 0 is the inflater, 1 the parent, 2 attachToParent.
      // A different count makes invoke throw IllegalArgumentException.
      Object[] args = new Object[3];
      args[0] = inflater;
      args[1] = parent;
      args[2] = attachToParent;
      Object result = thisMethod.invoke(targetClass, args);
      return (LayoutEntryPointUnreachableDynamicBinding) result;
    } catch (InvocationTargetException eo) {
      throw eo.getCause();
    } catch (IllegalAccessException ea) {
      throw ea.getCause();
    }
  }
}
