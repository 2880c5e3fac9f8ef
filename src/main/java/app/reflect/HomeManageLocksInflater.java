/*
 * Creates a FragmentHomeManageLocksBinding by reflectively invoking its inflate method with the
 * caller's LayoutInflater, parent ViewGroup and attach flag. The first call resolves the class and
 * the Method, makes the Method accessible and stores it in a static field, and later calls skip
 * the lookup. A ClassNotFoundException becomes NoClassDefFoundError, and an exception raised by
 * inflate is unwrapped before it reaches the caller.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentHomeManageLocksBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HomeManageLocksInflater {
  private static Class bindingClass;

  private static Method inflateMethod;

  public static FragmentHomeManageLocksBinding inflate(Object inflater,
                                                       Object parent,
                                                       boolean attachToParent) throws Throwable {
    Class bindingClass = HomeManageLocksInflater.bindingClass;
    Method inflateMethod = HomeManageLocksInflater.inflateMethod;
    if(inflateMethod == null) {
      try {

        // boolean.class is the primitive type, so the search targets inflate(LayoutInflater,
        // ViewGroup, boolean) and not an overload taking a boxed Boolean.
        Class[] paramTypes = {FunctionDelegateComparator.classForName("android.view.LayoutInflater"), FunctionDelegateComparator.classForName("android.view.ViewGroup"), boolean.class};
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentHomeManageLocksBinding");
        bindingClass = HomeManageLocksInflater.bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentHomeManageLocksBinding");
        inflateMethod = ReflectUtil.findMethod(bindingClass, "inflate", paramTypes, returnType);
        inflateMethod.setAccessible(true);
        HomeManageLocksInflater.inflateMethod = inflateMethod;
      } catch ( ClassNotFoundException e ) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

    try {
      // attachToParent is boxed to a Boolean in this array, and invoke unboxes it for the
      // primitive parameter.
      Object[] params = {inflater, parent, attachToParent};
      Object result = inflateMethod.invoke(HomeManageLocksInflater.bindingClass, params);
      return (FragmentHomeManageLocksBinding) result;
    } catch ( InvocationTargetException e ) {
      throw e.getCause();
    } catch ( IllegalAccessException e ) {
      throw e.getCause();
    }
  }
}
