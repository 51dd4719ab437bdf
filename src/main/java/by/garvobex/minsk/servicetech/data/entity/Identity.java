/*
 * Identifies a record by numeric id and source id, with a code and description used for display.
 */
package by.garvobex.minsk.servicetech.data.entity;

public class Identity {
    private int mId;
    private int mSourceId;
    private String mCode;
    private String mDescription;

    public Identity(int id, int sourceId, String code, String description) {
        mId = id;
        mSourceId = sourceId;
        mCode = code;
        mDescription = description;
    }

    public int getId() {
        return mId;
    }

    public int getSourceId() {
        return mSourceId;
    }

    public String getCode() {
        return mCode;
    }

    public String getDescription() {
        return mDescription;
    }

    @Override
    public String toString() {
        return String.format("%s - %s", mCode, mDescription);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof Identity)) {
            return false;
        }
        Identity other = (Identity) o;
        // Only id and source id count, so two identities with the same numbers but different code
        // or description are equal.
        return other.getId() == mId
                && other.getSourceId() == mSourceId;
    }

    @Override
    public int hashCode() {
        // Mixes the same two numbers as equals: id 1 and source id 2 give (17*31+1)*31+2 = 16370.
        int hash = 17;
        hash = hash * 31 + mId;
        hash = hash * 31 + mSourceId;
        return hash;
    }
}
