/*
 * Dagger Factory for ToastUtil that delegates to an APPModule instance; both get() and
 * proxyProvideToastUtil call provideToastUtil and reject a null result.
 */
package com.cytato.livecore.di;

import com.cytato.livecore.utils.ToastUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class APPModule_ProvideToastUtilFactory implements Factory<ToastUtil> {
  private final APPModule module;

  public APPModule_ProvideToastUtilFactory(APPModule module) {
    this.module = module;
  }

  @Override
  public ToastUtil get() {
    // Calls the module on every get(), so each call yields a fresh ToastUtil; a null return throws
    // with the message shown.
    return Preconditions.checkNotNull(
        module.provideToastUtil(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static APPModule_ProvideToastUtilFactory create(APPModule module) {
    return new APPModule_ProvideToastUtilFactory(module);
  }

  /**
   * Static variant that takes the module as an argument instead of holding one.
   */
  public static ToastUtil proxyProvideToastUtil(APPModule instance) {
    return Preconditions.checkNotNull(
        instance.provideToastUtil(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
