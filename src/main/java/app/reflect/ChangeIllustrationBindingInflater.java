/*
 * Delegates to FragmentChangeIllustrationBinding.inflate(LayoutInflater, ViewGroup, boolean)
 * through reflection and returns the binding it creates. The first call resolves the parameter
 * classes, the binding class and the method, then caches the class and method. A failure during
 * this step leaves the method cache unset, so the next call retries.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentChangeIllustrationBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ChangeIllustrationBindingInflater {
  private static Class bindingClass;

  private static Method method;

  public static FragmentChangeIllustrationBinding inflate(Object inflater, Object root,
      boolean attachToRoot) throws Throwable {
    Class currentClass = bindingClass;
    Method currentMethod = method;
    if (currentMethod == null) {
      try {
        // Two of the three parameter types are resolved by name, while the flag stays the
        // primitive boolean.class.
        Class<?>[] parameterTypes = { FunctionDelegateComparator.classForName("android.view.LayoutInflater"), FunctionDelegateComparator.classForName("android.view.ViewGroup"), boolean.class };
        Class<?> returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentChangeIllustrationBinding");
        currentClass = bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentChangeIllustrationBinding");
        currentMethod = ReflectUtil.findMethod(bindingClass, "inflate", parameterTypes, returnType);
        currentMethod.setAccessible(true);
        method = currentMethod;
      } catch(ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      // Exceptions thrown inside inflate arrive wrapped in InvocationTargetException and are
      // unwrapped by the first catch below.
      return (FragmentChangeIllustrationBinding)currentMethod.invoke(currentClass, inflater, root, attachToRoot);
    } catch(InvocationTargetException e) {
      throw e.getCause();
    } catch(IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
