/*
 * Creates a FragmentChangeIllustrationBinding from three views by calling the class's declared
 * constructor that takes a ConstraintLayout, a RecyclerView and a Button. The constructor is found
 * once and cached with access enabled. Each call then builds a new binding from the given views.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentChangeIllustrationBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class ChangeIllustrationBindingConstructor {
  private static Class bindingClass;

  private static Constructor constructor;

  public static FragmentChangeIllustrationBinding create(Object rootView, Object previewListView,
      Object applyBtnView) throws Throwable {
    Constructor currentConstructor = constructor;
    if (currentConstructor == null) {
      try {
        bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentChangeIllustrationBinding");
        // The order of these parameter types fixes the argument order for newInstance: rootView,
        // then previewListView, then applyBtnView.
        currentConstructor = bindingClass.getDeclaredConstructor(FunctionDelegateComparator.classForName("androidx.constraintlayout.widget.ConstraintLayout"), FunctionDelegateComparator.classForName("androidx.recyclerview.widget.RecyclerView"), FunctionDelegateComparator.classForName("android.widget.Button"));
        currentConstructor.setAccessible(true);
        constructor = currentConstructor;
      } catch(ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
    // Each argument must be null or an instance of the matching parameter type; a mismatch makes
    // newInstance throw IllegalArgumentException.
    return (FragmentChangeIllustrationBinding)currentConstructor.newInstance(rootView, previewListView, applyBtnView);
    } catch(InvocationTargetException e) {
      throw e.getCause();
    } catch(IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
