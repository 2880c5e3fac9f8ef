/*
 * Constructs a help-center web-view binding directly through its declared constructor, which takes
 * a LinearLayout, a ProgressBar and a WebView. The constructor is resolved once, made accessible,
 * and cached in static fields for later calls.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentHelpCenterWebViewBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class HelpCenterWebViewBindingFactory {
  private static Class bindingClass;

  private static Constructor constructor;

  public static FragmentHelpCenterWebViewBinding create(Object arg0, Object arg1,
      Object arg2) throws Throwable {
    Constructor ctor = constructor;
    if(ctor == null) {
      try {
        Class clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentHelpCenterWebViewBinding");
        bindingClass = clazz;
        // getDeclaredConstructor finds non-public constructors too, and setAccessible on the next
        // line makes them callable.
        ctor = clazz.getDeclaredConstructor(FunctionDelegateComparator.classForName("android.widget.LinearLayout"),FunctionDelegateComparator.classForName("android.widget.ProgressBar"),FunctionDelegateComparator.classForName("android.webkit.WebView"));
        ctor.setAccessible(true);
        constructor = ctor;
      } catch (ClassNotFoundException ex) {
        throw new NoClassDefFoundError(ex.getMessage());
      }
    }
    try {
      // Arguments must be given in constructor order: root layout, progress bar, web view.
      // InstantiationException and IllegalArgumentException are not caught here and propagate as
      // they are.
      return (FragmentHelpCenterWebViewBinding)ctor.newInstance(new Object[] {arg0,arg1,arg2});
    } catch (InvocationTargetException ex) {
      // Unwraps the exception thrown by the constructor body.
      throw ex.getCause();
    } catch (IllegalAccessException ex) {
      throw ex.getCause();
    }
  }
}
