/*
 * Factory for KisiServiceInterceptor, which takes no dependencies. Because of that, create always
 * returns the one shared factory, while each get still builds a new interceptor.
 */
package com.cytetor.coworks.data.network;

import dagger.internal.Factory;

public final class KisiServiceInterceptor_Factory implements Factory<KisiServiceInterceptor> {
  private static final KisiServiceInterceptor_Factory INSTANCE =
      new KisiServiceInterceptor_Factory();

  @Override
  public KisiServiceInterceptor get() {
    return new KisiServiceInterceptor();
  }

  public static Factory<KisiServiceInterceptor> create() {
    return INSTANCE;
  }
}
