/*
 * Invokes inflate(LayoutInflater, ViewGroup, boolean) on LayoutEntryPointUnreachableStaticBinding
 * through reflection. The first call builds the three parameter types, resolves the class and
 * finds the method, then caches it. Later calls skip straight to invoke. The method declares
 * Throwable, so lookup failures other than ClassNotFoundException, and any exception thrown by
 * inflate, pass through to the caller.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutEntryPointUnreachableStaticBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class EntryPointUnreachableStaticInflater {
  private static Class targetClass;

  private static Method targetMethod;

  public static LayoutEntryPointUnreachableStaticBinding inflate(Object inflater, Object parent,
      boolean attachToParent) throws Throwable {
    Class thisClass = targetClass;
    Method thisMethod = targetMethod;
    // Only targetMethod is tested, and it is stored last, after setAccessible. A partly finished
    // lookup therefore never counts as done.
    if (thisMethod == null) {
      try {
        Class[] paramTypes = new Class[3];
        paramTypes[0] = FunctionDelegateComparator.classForName("android.view.LayoutInflater");
        paramTypes[1] = FunctionDelegateComparator.classForName("android.view.ViewGroup");
        paramTypes[2] = boolean.class;
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutEntryPointUnreachableStaticBinding");
        targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutEntryPointUnreachableStaticBinding");
        thisMethod = ReflectUtil.findMethod(targetClass, "inflate", paramTypes, returnType);
        thisMethod.setAccessible(true);
        targetMethod = thisMethod;
      } catch (ClassNotFoundException ex) {
        // Turns the checked lookup failure into the Error that the JVM raises for a class absent
        // at run time.
        throw new NoClassDefFoundError(ex.getMessage());
      }
    }
    try {
      Object[] args = new Object[3];
      args[0] = inflater;
      args[1] = parent;
      args[2] = attachToParent;
      // When inflate is static the receiver is ignored. The three arguments are matched in order
      // to inflater, parent and attachToParent.
      Object result = thisMethod.invoke(targetClass, args);
      return (LayoutEntryPointUnreachableStaticBinding) result;
    } catch (InvocationTargetException eo) {
      // Rethrows the exception raised inside inflate rather than the reflection wrapper.
      throw eo.getCause();
    } catch (IllegalAccessException ea) {
      throw ea.getCause();
    }
  }
}
