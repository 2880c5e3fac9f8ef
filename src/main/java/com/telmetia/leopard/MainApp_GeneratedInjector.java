/*
 * Declares the member-injection hook for MainApp.
 */
package com.telmetia.leopard;

public interface MainApp_GeneratedInjector {
  void injectMainApp(MainApp mainApp);
}
