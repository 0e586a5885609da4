/*
 * Provides EmailVerificationService, which needs no dependencies. create() always returns one
 * shared factory, while each get() builds a new service.
 */
package com.calrelor.baselib.services;

import javax.inject.Provider;
public final class EmailVerificationService_Factory implements Provider<EmailVerificationService> {
  @Override
  public EmailVerificationService get() {
    return newInstance();
  }

  public static EmailVerificationService_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EmailVerificationService newInstance() {
    return new EmailVerificationService();
  }

  /**
   * The nested holder class is initialized on the first create() call, and JVM class
   * initialization makes that single instance thread-safe without locking.
   */
  private static final class InstanceHolder {
    private static final EmailVerificationService_Factory INSTANCE = new EmailVerificationService_Factory();
  }
}
