/*
 * Static setters that assign UserCache's package-visible fields: the UserObservable used to
 * announce cache changes, and seven Boolean flags. UserCacheFactory.get() calls each of them right
 * after construction.
 */
package app.usercache;

import com.calrelor.baselib.common.system.UserObservable;

import dagger.MembersInjector;
public abstract class UserCacheInjector implements MembersInjector {

    public static void setFlagFour(UserCache instance, Boolean flagFour) {
        instance.flagFour = flagFour;
    }

    public static void setFlagSeven(UserCache instance, Boolean flagSeven) {
        instance.flagSeven = flagSeven;
    }

    public static void setFlagSix(UserCache instance, Boolean flagSix) {
        instance.flagSix = flagSix;
    }

    public static void setFlagThree(UserCache instance, Boolean flagThree) {
        instance.flagThree = flagThree;
    }

    public static void setFlagFive(UserCache instance, Boolean flagFive) {
        instance.flagFive = flagFive;
    }

    public static void setFlagOne(UserCache instance, Boolean flagOne) {
        instance.flagOne = flagOne;
    }

    public static void setFlagTwo(UserCache instance, Boolean flagTwo) {
        instance.flagTwo = flagTwo;
    }

    /**
     * storeUser, clearUserCache and invalidateCache all call emitUpdated on this value, so it must
     * be set before any of them run.
     */
    public static void setUserObservable(UserCache instance, UserObservable userObservable) {
        instance.userObservable = userObservable;
    }
}
