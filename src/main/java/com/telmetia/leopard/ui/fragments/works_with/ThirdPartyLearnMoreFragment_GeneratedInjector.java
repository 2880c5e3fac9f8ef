/*
 * Declares one method that takes a ThirdPartyLearnMoreFragment so its injectable members can be
 * filled in.
 */
package com.telmetia.leopard.ui.fragments.works_with;

public interface ThirdPartyLearnMoreFragment_GeneratedInjector {
  void injectThirdPartyLearnMoreFragment(ThirdPartyLearnMoreFragment thirdPartyLearnMoreFragment);
}
