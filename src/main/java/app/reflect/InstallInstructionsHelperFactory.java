/*
 * Builds an InstallInstructionsFragmentClientHelper from a ProgressBar, a WebView, an RxJava
 * Function and a String, using the class's declared four-argument constructor. On the first call
 * the constructor is resolved from the four parameter classes, made accessible and cached in a
 * static field. Later calls only build the argument array and call newInstance. Exceptions thrown
 * by the constructor are unwrapped and rethrown as they are.
 */
package app.reflect;

import com.telmetia.leopard.utilities.helper.InstallInstructionsFragmentClientHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class InstallInstructionsHelperFactory {
  private static Class targetClass;

  private static Constructor targetConstructor;

  public static InstallInstructionsFragmentClientHelper createInstallInstructionsHelper(
      Object progressBar, Object webView, Object function,
      Object csvUrl) throws Throwable {
    Constructor _ctor_targetConstructor = targetConstructor;
    if (_ctor_targetConstructor == null) {
      try {
        Class<?> _targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.helper.InstallInstructionsFragmentClientHelper");
        targetClass = _targetClass;
        Class<?> _ctorParamType0 = FunctionDelegateComparator.classForName("android.widget.ProgressBar");
        Class<?> _ctorParamType1 = FunctionDelegateComparator.classForName("android.webkit.WebView");
        Class<?> _ctorParamType2 = FunctionDelegateComparator.classForName("io.reactivex.functions.Function");
        Class<?> _ctorParamType3 = FunctionDelegateComparator.classForName("java.lang.String");
        Class<?>[] _ctorParamTypes = new Class<?>[] {
            _ctorParamType0,
            _ctorParamType1,
            _ctorParamType2,
            _ctorParamType3
        };
        // getDeclaredConstructor also finds non-public constructors, and setAccessible below lets
        // newInstance use them.
        _ctor_targetConstructor = _targetClass.getDeclaredConstructor(_ctorParamTypes);
        _ctor_targetConstructor.setAccessible(true);
        targetConstructor = _ctor_targetConstructor;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    // The order must match the parameter classes above: ProgressBar, WebView, Function, String. An
    // argument of the wrong type makes newInstance throw IllegalArgumentException.
    Object[] _ctor_initargs = new Object[] {
        progressBar,
        webView,
        function,
        csvUrl
    };
    try {
      return (InstallInstructionsFragmentClientHelper)_ctor_targetConstructor.newInstance(_ctor_initargs);
    } catch (InvocationTargetException e) {
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
