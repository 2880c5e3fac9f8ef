/*
 * Inflates a FragmentNewLockPairingSpinnerRefreshedBinding by reflectively calling its
 * inflate(LayoutInflater, ViewGroup, boolean). The parameter classes, the binding class and the
 * method found are resolved on the first call and held in static fields for reuse. inflate
 * declares Throwable, so failures propagate without a rethrow helper.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentNewLockPairingSpinnerRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class NewLockPairingSpinnerInflater {

  private static Class bindingClass;

  private static Method inflateMethod;

  public static FragmentNewLockPairingSpinnerRefreshedBinding inflate(Object inflater, Object parent,
      boolean attachToParent) throws Throwable {
    Object owner = bindingClass;
    // Only this cached method decides whether the lookup runs again.
    Method method = inflateMethod;
    if (method == null) {
      try {
        Class layoutInflaterClass = FunctionDelegateComparator.classForName("android.view.LayoutInflater");
        Class viewGroupClass = FunctionDelegateComparator.classForName("android.view.ViewGroup");
        // Boolean.TYPE names primitive boolean, matching the third parameter of the wanted
        // signature.
        Class booleanClass = Boolean.TYPE;
        Class returnClass = FunctionDelegateComparator.classForName(
            "com.telmetia.leopard.databinding.FragmentNewLockPairingSpinnerRefreshedBinding");
        owner = FunctionDelegateComparator.classForName(
            "com.telmetia.leopard.databinding.FragmentNewLockPairingSpinnerRefreshedBinding");
        bindingClass = (Class) owner;
        // findMethod gets the method name, the three parameter types in call order and the
        // expected return type.
        method = ReflectUtil
            .findMethod(((Class) (owner)), "inflate",
                new Class[]{layoutInflaterClass, viewGroupClass, booleanClass}, returnClass);
        // Permits the call when inflate is not public.
        method.setAccessible(true);
        inflateMethod = method;
      } catch (ClassNotFoundException e) {
        // Missing classes surface as NoClassDefFoundError.
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      // The flag is boxed for invoke and unboxed by it; the result is stored in the owner local
      // before the cast and return.
      owner = (FragmentNewLockPairingSpinnerRefreshedBinding) method
          .invoke(owner, new Object[]{inflater, parent, Boolean.valueOf(attachToParent)});
      return ((FragmentNewLockPairingSpinnerRefreshedBinding) owner);
    } catch (InvocationTargetException e) {
      // Passes on the exception thrown inside inflate rather than the reflection wrapper.
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
