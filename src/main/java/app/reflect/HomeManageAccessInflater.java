/*
 * Creates a FragmentHomeManageAccessBinding by calling its inflate(LayoutInflater, ViewGroup,
 * boolean) method through reflection. The parameters are typed Object, and the reflective call
 * checks their real types. The Method is looked up once, made accessible and cached in a static
 * field; a ClassNotFoundException during that lookup becomes NoClassDefFoundError. An exception
 * raised inside inflate reaches the caller without its reflection wrapper.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentHomeManageAccessBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HomeManageAccessInflater {
  private static Class bindingClass;

  private static Method inflateMethod;

  public static FragmentHomeManageAccessBinding inflate(Object inflater,
                                                        Object parent,
                                                        boolean attachToParent) throws Throwable {
    Class bindingClass = HomeManageAccessInflater.bindingClass;
    Method inflateMethod = HomeManageAccessInflater.inflateMethod;
    if(inflateMethod == null) {
      try {

        // Using boolean.class rather than Boolean.class is what makes the signature match a
        // primitive boolean parameter.
        Class[] paramTypes = {FunctionDelegateComparator.classForName("android.view.LayoutInflater"), FunctionDelegateComparator.classForName("android.view.ViewGroup"), boolean.class};
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentHomeManageAccessBinding");
        bindingClass = HomeManageAccessInflater.bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentHomeManageAccessBinding");
        inflateMethod = ReflectUtil.findMethod(bindingClass, "inflate", paramTypes, returnType);
        inflateMethod.setAccessible(true);
        HomeManageAccessInflater.inflateMethod = inflateMethod;
      } catch ( ClassNotFoundException e ) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

    try {
      // The array order must follow paramTypes: inflater, then parent, then the flag, which is
      // boxed here and unboxed by invoke.
      Object[] params = {inflater, parent, attachToParent};
      Object result = inflateMethod.invoke(HomeManageAccessInflater.bindingClass, params);
      return (FragmentHomeManageAccessBinding) result;
    } catch ( InvocationTargetException e ) {
      throw e.getCause();
    } catch ( IllegalAccessException e ) {
      throw e.getCause();
    }
  }
}
