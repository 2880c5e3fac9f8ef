/*
 * Instantiates a sort-homes binding directly through its declared three-argument constructor. The
 * Constructor is found and made accessible on the first call, then cached statically for reuse.
 * Errors inside the constructor reach the caller as their original throwable through the throws
 * Throwable clause.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentSortHomesBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class SortHomesBindingConstructor {
  private static Class targetClass;
  private static Constructor targetConstructor;

  public static FragmentSortHomesBinding createSortHomesBinding(Object owner, Object text, Object binding) throws Throwable {
    Constructor cachedMethod = SortHomesBindingConstructor.targetConstructor;
    // Looks up and caches the constructor on first use.
    if (cachedMethod == null) {
      Class clazz;
      Constructor method;
      try {
        clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentSortHomesBinding");
        SortHomesBindingConstructor.targetClass = clazz;
        // The parameter order is ConstraintLayout, RecyclerView, TextView. A missing constructor
        // raises NoSuchMethodException, which escapes uncaught and leaves the cache empty.
        method = clazz.getDeclaredConstructor(FunctionDelegateComparator.classForName("androidx.constraintlayout.widget.ConstraintLayout"), FunctionDelegateComparator.classForName("androidx.recyclerview.widget.RecyclerView"), FunctionDelegateComparator.classForName("android.widget.TextView"));
        method.setAccessible(true);
        SortHomesBindingConstructor.targetConstructor = method;
        cachedMethod = method;
      } catch (ClassNotFoundException exception) {
        throw new NoClassDefFoundError(exception.getMessage());
      }
    }
    FragmentSortHomesBinding fragmentSortHomesBinding = null;
    try {
      // Arguments pass in the order received, so text must be the RecyclerView and binding the
      // TextView, whatever their names suggest.
      fragmentSortHomesBinding = (FragmentSortHomesBinding) cachedMethod.newInstance(owner, text, binding);
    } catch (InvocationTargetException invocationTargetException) {
      throw invocationTargetException.getCause();
    } catch (IllegalAccessException illegalAccessException) {
      throw illegalAccessException.getCause();
    }
    return fragmentSortHomesBinding;
  }
}
