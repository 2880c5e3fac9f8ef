/*
 * Declares one method that takes a RequirePinFragment so its injectable members can be filled in.
 */
package com.telmetia.leopard.ui.fragments.works_with;

public interface RequirePinFragment_GeneratedInjector {
  void injectRequirePinFragment(RequirePinFragment requirePinFragment);
}
