/*
 * Reflective bridge to inflate(LayoutInflater, ViewGroup, boolean) on FragmentChooseLockBinding.
 * On first use it resolves the parameter and return classes by name, finds the method, enables
 * access and caches it. Each call then invokes the method with the caller's inflater, root and
 * attachToRoot and casts the result to the binding type.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentChooseLockBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ChooseLockBindingInflater {
  private static Class bindingClass;

  private static Method method;

  public static FragmentChooseLockBinding inflate(Object inflater, Object root,
      boolean attachToRoot) throws Throwable {
    Class currentClass = bindingClass;
    Method currentMethod = method;
    // A failure anywhere in the lookup leaves method null, so the next call repeats the whole
    // lookup.
    if (currentMethod == null) {
      try {
        Class<?>[] parameterTypes = { FunctionDelegateComparator.classForName("android.view.LayoutInflater"), FunctionDelegateComparator.classForName("android.view.ViewGroup"), boolean.class };
        Class<?> returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentChooseLockBinding");
        currentClass = bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentChooseLockBinding");
        currentMethod = ReflectUtil.findMethod(bindingClass, "inflate", parameterTypes, returnType);
        currentMethod.setAccessible(true);
        method = currentMethod;
      } catch(ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      // attachToRoot is boxed for invoke and unboxed again for the primitive parameter.
      return (FragmentChooseLockBinding)currentMethod.invoke(currentClass, inflater, root, attachToRoot);
    } catch(InvocationTargetException e) {
      throw e.getCause();
    } catch(IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
