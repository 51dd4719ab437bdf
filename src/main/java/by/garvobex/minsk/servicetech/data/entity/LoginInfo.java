/*
 * Immutable snapshot of login state: a login, password, operator and logged-in flag. Instances
 * come only from the static factory, and the two transition methods return new objects instead of
 * changing this one, so a holder must replace its reference to see the change. equals and hashCode
 * cover all four fields, so two snapshots that differ only in the flag are distinct.
 */
package by.garvobex.minsk.servicetech.data.entity;

public class LoginInfo {
    private final String mLogin;
    private final String mPassword;
    private final String mOperator;
    private final boolean mIsLoggedIn;

    /**
     * Private, so every instance is made through of().
     */
    private LoginInfo(String login, String password, String operator, boolean isLoggedIn) {
        mLogin = login;
        mPassword = password;
        mOperator = operator;
        mIsLoggedIn = isLoggedIn;
    }

    public static LoginInfo of(String login, String password, String operator, boolean isLoggedIn) {
        return new LoginInfo(login, password, operator, isLoggedIn);
    }

    /**
     * Ignores this instance entirely and returns an all-null, logged-out value.
     */
    public LoginInfo resetOperator() {
        return of(null, null, null, false);
    }

    /**
     * Keeps login and operator, sets the password to null and clears the flag.
     */
    public LoginInfo logOut() {
        return of(mLogin, null, mOperator, false);
    }

    public String getLogin() {
        return mLogin;
    }

    public String getPassword() {
        return mPassword;
    }

    public String getOperator() {
        return mOperator;
    }

    public boolean isLoggedIn() {
        return mIsLoggedIn;
    }

    @Override
    public String toString() {
        // Lists the three strings but not the logged-in flag, so two unequal instances can print
        // alike.
        return "{" +
                " login: " + getLogin() +
                ", password: " + getPassword() +
                ", operator: " + getOperator() +
                " }";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LoginInfo loginInfo = (LoginInfo) o;

        if (mIsLoggedIn != loginInfo.mIsLoggedIn) return false;
        if (mLogin != null ? !mLogin.equals(loginInfo.mLogin) : loginInfo.mLogin != null)
            return false;
        if (mPassword != null ? !mPassword.equals(loginInfo.mPassword) : loginInfo.mPassword != null)
            return false;
        return !(mOperator != null ? !mOperator.equals(loginInfo.mOperator) : loginInfo.mOperator != null);

    }

    @Override
    public int hashCode() {
        int result = mLogin != null ? mLogin.hashCode() : 0;
        result = 31 * result + (mPassword != null ? mPassword.hashCode() : 0);
        result = 31 * result + (mOperator != null ? mOperator.hashCode() : 0);
        result = 31 * result + (mIsLoggedIn ? 1 : 0);
        return result;
    }

}
