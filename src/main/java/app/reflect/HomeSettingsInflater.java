/*
 * Creates a FragmentHomeSettingsBinding by calling that class's inflate method through reflection
 * with a LayoutInflater, a parent ViewGroup and an attach flag. Only the first call looks up the
 * class and the Method, makes the Method accessible and stores it in a static field. A
 * ClassNotFoundException becomes NoClassDefFoundError, and exceptions thrown by inflate are
 * rethrown without their reflection wrapper.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentHomeSettingsBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HomeSettingsInflater {
  private static Class bindingClass;

  private static Method inflateMethod;

  public static FragmentHomeSettingsBinding inflate(Object inflater,
                                                    Object parent,
                                                    boolean attachToParent) throws Throwable {
    Class bindingClass = HomeSettingsInflater.bindingClass;
    Method inflateMethod = HomeSettingsInflater.inflateMethod;
    if(inflateMethod == null) {
      try {

        // boolean.class is the primitive type, so this matches an inflate whose last parameter is
        // a plain boolean, not a Boolean.
        Class[] paramTypes = {FunctionDelegateComparator.classForName("android.view.LayoutInflater"), FunctionDelegateComparator.classForName("android.view.ViewGroup"), boolean.class};
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentHomeSettingsBinding");
        bindingClass = HomeSettingsInflater.bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentHomeSettingsBinding");
        inflateMethod = ReflectUtil.findMethod(bindingClass, "inflate", paramTypes, returnType);
        inflateMethod.setAccessible(true);
        HomeSettingsInflater.inflateMethod = inflateMethod;
      } catch ( ClassNotFoundException e ) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

    try {
      // attachToParent is autoboxed in this array, and Method.invoke converts it back for the
      // primitive parameter.
      Object[] params = {inflater, parent, attachToParent};
      Object result = inflateMethod.invoke(HomeSettingsInflater.bindingClass, params);
      return (FragmentHomeSettingsBinding) result;
    } catch ( InvocationTargetException e ) {
      throw e.getCause();
    } catch ( IllegalAccessException e ) {
      throw e.getCause();
    }
  }
}
