/*
 * A pair of service URLs, a primary and an alternate, with value equality, so two configs holding
 * the same strings compare equal. getDefault supplies the built-in pair from the private
 * constants.
 */
package by.garvobex.minsk.servicetech.data.entity;

public class NetworkConfig {
    private static final String PRIMARY_SERVER = "http://primary.example:8083/RDMService.svc";
    private static final String ALTERNATE_SERVER = "http://203.0.113.10:8083/RDMService.svc";

    private final String mPrimaryUrl;
    private final String mAlternateUrl;

    /**
     * Neither URL may be null, because equals and hashCode call methods on both fields and would
     * throw NullPointerException.
     */
    public NetworkConfig(String primaryUrl, String alternateUrl) {
        this.mPrimaryUrl = primaryUrl;
        this.mAlternateUrl = alternateUrl;
    }

    public String getPrimaryUrl() {
        return mPrimaryUrl;
    }

    public String getAlternateUrl() {
        return mAlternateUrl;
    }

    /**
     * Returns a new instance on each call, so compare results with equals, not ==.
     */
    public static NetworkConfig getDefault() {
        return new NetworkConfig(PRIMARY_SERVER, ALTERNATE_SERVER);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NetworkConfig that = (NetworkConfig) o;

        return mPrimaryUrl.equals(that.mPrimaryUrl) && mAlternateUrl.equals(that.mAlternateUrl);

    }

    @Override
    public int hashCode() {
        int result = mPrimaryUrl.hashCode();
        result = 31 * result + mAlternateUrl.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "NetworkConfig{" +
                "mPrimaryUrl='" + mPrimaryUrl + '\'' +
                ", mAlternateUrl='" + mAlternateUrl + '\'' +
                '}';
    }
}
