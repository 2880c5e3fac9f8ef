/*
 * Declares the single method a generated dependency-injection component uses to inject a
 * BannerDetailFragment.
 */
package com.telmetia.leopard.ui.fragments.generic;

public interface BannerDetailFragment_GeneratedInjector {
  void injectBannerDetailFragment(BannerDetailFragment bannerDetailFragment);
}
