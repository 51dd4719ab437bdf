/*
 * Carries the payload of a ping's sync-for command as Gson reads it: a login, a password and a
 * schedule date, exposed read-only through getters.
 */
package by.garvobex.minsk.servicetech.network.ping;

import com.google.gson.annotations.SerializedName;

public class SyncForCommand {

    @SerializedName("Login")
    private String mLogin;

    @SerializedName("Password")
    private String mPassword;

    /**
     * Stays 0 when the JSON has no ScheduleDate, because an absent primitive field keeps its
     * default.
     */
    @SerializedName("ScheduleDate")
    private long mScheduleDate;

    @Override
    public String toString() {
        return "SyncForCommand{" +
                "mLogin='" + mLogin + '\'' +
                ", mPassword='" + mPassword + '\'' +
                ", mScheduleDate=" + mScheduleDate +
                '}';
    }

    public String getLogin() {
        return mLogin;
    }

    public String getPassword() {
        return mPassword;
    }

    public long getScheduleDate() {
        return mScheduleDate;
    }
}
