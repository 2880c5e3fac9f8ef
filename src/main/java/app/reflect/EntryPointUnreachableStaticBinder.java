/*
 * Invokes bind(View) on LayoutEntryPointUnreachableStaticBinding via reflection and returns the
 * binding it produces. The class and Method are resolved lazily on the first call and cached in
 * static fields for every later call. Missing classes become NoClassDefFoundError, and exceptions
 * from bind itself propagate unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutEntryPointUnreachableStaticBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class EntryPointUnreachableStaticBinder {
  private static Class targetClass;

  private static Method targetMethod;

  public static LayoutEntryPointUnreachableStaticBinding bind(Object view) throws Throwable {
    Class thisClass = targetClass;
    Method thisMethod = targetMethod;
    // The setup is unsynchronized. Threads that call at the same time before the cache is filled
    // may each run the lookup, and each writes the fields.
    if (thisMethod == null) {
      try {
        Class[] paramTypes = new Class[1];
        paramTypes[0] = FunctionDelegateComparator.classForName("android.view.View");
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutEntryPointUnreachableStaticBinding");
        targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutEntryPointUnreachableStaticBinding");
        thisMethod = ReflectUtil.findMethod(targetClass, "bind", paramTypes, returnType);
        // Suppresses Java language access checks, so invoke can proceed even if bind is not
        // public.
        thisMethod.setAccessible(true);
        targetMethod = thisMethod;
      } catch (ClassNotFoundException ex) {
        throw new NoClassDefFoundError(ex.getMessage());
      }
    }
    try {
      Object[] args = new Object[1];
      args[0] = view;
      // The argument array has exactly one element, matching the single View parameter in
      // paramTypes.
      Object result = thisMethod.invoke(targetClass, args);
      return (LayoutEntryPointUnreachableStaticBinding) result;
    } catch (InvocationTargetException eo) {
      throw eo.getCause();
    } catch (IllegalAccessException ea) {
      throw ea.getCause();
    }
  }
}
