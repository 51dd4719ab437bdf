/*
 * Holds licence agreement text and version, plus the login that accepted it, if any. accept
 * records a login in place, and isAcceptedByLogin checks a given login against the recorded one.
 */
package by.garvobex.minsk.servicetech.data.entity;

import by.garvobex.minsk.servicetech.util.StringUtils;

import com.google.common.base.Optional;

public class Eula {

    private Optional<String> mLogin;
    private final String mText;
    private final String mVersion;

    public Eula(String text, String version) {
        this(text, version, Optional.<String>absent());
    }

    public Eula(String text, String version, Optional<String> login) {
        mLogin = login;
        mText = text;
        mVersion = version;
    }

    public String getText() {
        return mText;
    }

    public String getVersion() {
        return mVersion;
    }

    /**
     * Returns false when no login has been recorded. Otherwise the recorded login and the argument
     * are compared with StringUtils.equalsTrimIgnoreCase.
     */
    public boolean isAcceptedByLogin(String login) {
        return mLogin.isPresent() && StringUtils.equalsTrimIgnoreCase(mLogin.get(), login);
    }

    public void accept(String login) {
        // Replaces any earlier login; a null login throws NullPointerException from Optional.of.
        mLogin = Optional.of(login);
    }

    public Optional<String> getLogin() {
        return mLogin;
    }

    @Override
    public String toString() {
        return "{ login: " + mLogin + ", version: " + mVersion + ", text: " + mText + " }";
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof Eula)) return false;
        Eula e = (Eula) o;
        // Text and version are compared through the same StringUtils helper, but the logins must
        // match exactly through Optional.equals. The instanceof check lets a subclass instance
        // compare equal.
        return StringUtils.equalsTrimIgnoreCase(mText, e.getText())
                && StringUtils.equalsTrimIgnoreCase(mVersion, e.getVersion())
                && mLogin.equals(e.mLogin);

    }
}
