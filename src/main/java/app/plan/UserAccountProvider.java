/*
 * Supplies UserAccount objects for dependency injection: get and create each return a new empty
 * account, while getInstance returns one shared provider created lazily by its holder class.
 */
package app.plan;

import javax.inject.Provider;

public final class UserAccountProvider implements Provider<UserAccount> {

  public static UserAccountProvider getInstance() {
    return SingletonHolder.getInstance();
  }

  public static UserAccount create() {
    return new UserAccount();
  }

  @Override public UserAccount get() {
    return create();
  }

  private static abstract class SingletonHolder {
    private static final UserAccountProvider INSTANCE = new UserAccountProvider();

    static UserAccountProvider getInstance() {
      return INSTANCE;
    }
  }
}
