/*
 * Holds license agreement data as a login, text and version, read from and written to a
 * ContentValues under the three names in KEYS. Unlike the row models it takes no DataReader: of
 * reads straight from ContentValues, and toContentValues puts the same three keys back.
 */
package by.garvobex.minsk.servicetech.data.sqlite.model;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableSet;

public class EulaModel {
    /**
     * The key names that of and toContentValues use; ImmutableSet keeps them in the order added
     * and cannot be changed.
     */
    public static final ImmutableSet<String> KEYS = new ImmutableSet.Builder<String>()
            .add("eula_login")
            .add("eula_text")
            .add("eula_version")
            .build();

    /**
     * Creates new instance of {@code EulaModel} with data from given {@code ContentValues}.
     */
    @NonNull
    public static EulaModel of(@NonNull ContentValues contentValues) {
        // getAsString returns null when the key is missing or its value is null, and fromNullable
        // turns that into an absent login; text and version are not wrapped and must be present.
        final Optional<String> login = Optional.fromNullable(contentValues.getAsString("eula_login"));
        final String text = contentValues.getAsString("eula_text");
        final String version = contentValues.getAsString("eula_version");
        return new EulaModel(login, text, version);
    }

    @NonNull
    private final Optional<String> mLogin;
    @NonNull
    private final String mText;
    @NonNull
    private final String mVersion;

    public EulaModel(@NonNull Optional<String> login, @NonNull String text, @NonNull String version) {
        mLogin = login;
        mText = text;
        mVersion = version;
    }

    @NonNull
    public Optional<String> getLogin() {
        return mLogin;
    }

    @NonNull
    public String getText() {
        return mText;
    }

    @NonNull
    public String getVersion() {
        return mVersion;
    }

    @NonNull
    public ContentValues toContentValues() {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("eula_login", mLogin.orNull());
        contentValues.put("eula_text", mText);
        contentValues.put("eula_version", mVersion);
        return contentValues;
    }
}
