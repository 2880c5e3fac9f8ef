/*
 * Creates a FragmentHomeKebabMenuBinding by reflectively calling its inflate method with the
 * caller's LayoutInflater, parent ViewGroup and attach flag. The Method is found once, made
 * accessible and kept in a static field, so only the first call pays for the lookup. A
 * ClassNotFoundException while resolving a type becomes NoClassDefFoundError, and exceptions
 * raised by inflate itself are unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentHomeKebabMenuBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HomeKebabMenuInflater {
  private static Class bindingClass;

  private static Method inflateMethod;

  public static FragmentHomeKebabMenuBinding inflate(Object inflater,
                                                     Object parent, boolean attachToParent) throws Throwable {
    Class bindingClass = HomeKebabMenuInflater.bindingClass;
    Method inflateMethod = HomeKebabMenuInflater.inflateMethod;
    if(inflateMethod == null) {
      try {

        // The third parameter type is the primitive boolean.class, so the lookup matches
        // inflate(LayoutInflater, ViewGroup, boolean) and not an overload taking a boxed Boolean.
        Class[] paramTypes = {FunctionDelegateComparator.classForName("android.view.LayoutInflater"), FunctionDelegateComparator.classForName("android.view.ViewGroup"), boolean.class};
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentHomeKebabMenuBinding");
        bindingClass = HomeKebabMenuInflater.bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentHomeKebabMenuBinding");
        inflateMethod = ReflectUtil.findMethod(bindingClass, "inflate", paramTypes, returnType);
        inflateMethod.setAccessible(true);
        HomeKebabMenuInflater.inflateMethod = inflateMethod;
      } catch ( ClassNotFoundException e ) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

    try {
      // attachToParent is autoboxed into the array, and Method.invoke unboxes it back to the
      // primitive parameter.
      Object[] params = {inflater, parent, attachToParent};
      Object result = inflateMethod.invoke(HomeKebabMenuInflater.bindingClass, params);
      return (FragmentHomeKebabMenuBinding) result;
    } catch ( InvocationTargetException e ) {
      throw e.getCause();
    } catch ( IllegalAccessException e ) {
      throw e.getCause();
    }
  }
}
