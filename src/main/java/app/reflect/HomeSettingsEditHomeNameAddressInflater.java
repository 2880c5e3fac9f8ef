/*
 * Creates a FragmentHomeSettingsEditHomeNameAddressBinding by calling its inflate(LayoutInflater,
 * ViewGroup, boolean) method reflectively with the caller's arguments. The parameters are typed
 * Object, so their real types are checked only by the reflective call. The Method is resolved on
 * the first call, made accessible and cached in a static field. A ClassNotFoundException during
 * resolution becomes NoClassDefFoundError.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentHomeSettingsEditHomeNameAddressBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HomeSettingsEditHomeNameAddressInflater {
  private static Class bindingClass;

  private static Method inflateMethod;

  public static FragmentHomeSettingsEditHomeNameAddressBinding inflate(Object inflater,
                                                                       Object parent,
                                                                       boolean attachToParent) throws
      Throwable {
    Class bindingClass = HomeSettingsEditHomeNameAddressInflater.bindingClass;
    Method inflateMethod = HomeSettingsEditHomeNameAddressInflater.inflateMethod;
    if(inflateMethod == null) {
      try {

        // The primitive boolean.class in the third slot is what selects the inflate overload that
        // takes a plain boolean.
        Class[] paramTypes = {FunctionDelegateComparator.classForName("android.view.LayoutInflater"), FunctionDelegateComparator.classForName("android.view.ViewGroup"), boolean.class};
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentHomeSettingsEditHomeNameAddressBinding");
        bindingClass = HomeSettingsEditHomeNameAddressInflater.bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentHomeSettingsEditHomeNameAddressBinding");
        inflateMethod = ReflectUtil.findMethod(bindingClass, "inflate", paramTypes, returnType);
        inflateMethod.setAccessible(true);
        HomeSettingsEditHomeNameAddressInflater.inflateMethod = inflateMethod;
      } catch ( ClassNotFoundException e ) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

    try {
      // The values follow the order of paramTypes; attachToParent is boxed here and unboxed again
      // by invoke.
      Object[] params = {inflater, parent, attachToParent};
      Object result = inflateMethod.invoke(HomeSettingsEditHomeNameAddressInflater.bindingClass, params);
      return (FragmentHomeSettingsEditHomeNameAddressBinding) result;
    } catch ( InvocationTargetException e ) {
      // The cause is the exception raised inside inflate, rethrown so callers handle the real
      // failure.
      throw e.getCause();
    } catch ( IllegalAccessException e ) {
      throw e.getCause();
    }
  }
}
