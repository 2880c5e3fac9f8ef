/*
 * Builds a show-and-add-entryways binding object by calling its declared four-argument constructor
 * reflectively, so the constructor need not be public. The Constructor is found and made
 * accessible on the first call, then cached in a static field for reuse. Failures reach the caller
 * unwrapped through the throws Throwable clause.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentShowAndAddEntrywaysBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class ShowAndAddEntrywaysBindingConstructor {
  private static Class targetClass;
  private static Constructor targetConstructor;

  public static FragmentShowAndAddEntrywaysBinding createShowAndAddEntrywaysBinding(Object owner, Object button, Object view, Object binding) throws Throwable {
    Constructor cachedMethod = ShowAndAddEntrywaysBindingConstructor.targetConstructor;
    // Looks up and caches the constructor on first use.
    if (cachedMethod == null) {
      Class clazz;
      Constructor method;
      try {
        clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentShowAndAddEntrywaysBinding");
        ShowAndAddEntrywaysBindingConstructor.targetClass = clazz;
        // The constructor is matched by parameter types in the order ConstraintLayout, Button,
        // RecyclerView, TextView. If none matches, getDeclaredConstructor throws
        // NoSuchMethodException, which is not caught here and leaves the cache null, so the next
        // call tries again.
        method = clazz.getDeclaredConstructor(FunctionDelegateComparator.classForName("androidx.constraintlayout.widget.ConstraintLayout"), FunctionDelegateComparator.classForName("android.widget.Button"), FunctionDelegateComparator.classForName("androidx.recyclerview.widget.RecyclerView"), FunctionDelegateComparator.classForName("android.widget.TextView"));
        method.setAccessible(true);
        ShowAndAddEntrywaysBindingConstructor.targetConstructor = method;
        cachedMethod = method;
      } catch (ClassNotFoundException exception) {
        throw new NoClassDefFoundError(exception.getMessage());
      }
    }
    FragmentShowAndAddEntrywaysBinding fragmentShowAndAddEntrywaysBinding = null;
    try {
      // Arguments go through in the order received, so owner must be the ConstraintLayout, button
      // the Button, view the RecyclerView and binding the TextView. A mismatch makes newInstance
      // throw IllegalArgumentException.
      fragmentShowAndAddEntrywaysBinding = (FragmentShowAndAddEntrywaysBinding) cachedMethod.newInstance(owner, button, view, binding);
    } catch (InvocationTargetException invocationTargetException) {
      throw invocationTargetException.getCause();
    } catch (IllegalAccessException illegalAccessException) {
      throw illegalAccessException.getCause();
    }
    return fragmentShowAndAddEntrywaysBinding;
  }
}
