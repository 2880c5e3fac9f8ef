/*
 * Declares one method that takes a WorksWithFragment so its injectable members can be filled in.
 */
package com.telmetia.leopard.ui.fragments.works_with;

public interface WorksWithFragment_GeneratedInjector {
  void injectWorksWithFragment(WorksWithFragment worksWithFragment);
}
