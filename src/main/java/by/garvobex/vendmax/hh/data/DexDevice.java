/*
 * Immutable description of a selected device: its address, display name, connection type and a
 * flag for special devices. Type maps to fixed integers for storage. Equality and hashing use all
 * four fields, so two devices that differ only in the flag are not equal.
 */
package by.garvobex.vendmax.hh.data;

public class DexDevice {

    public enum Type {

        SPP,
        BLE_BLUESNAP;


        /**
         * These codes are the values DexDeviceStorageImpl saves, so changing them would make saved
         * devices load as the wrong type or fail to load.
         */
        public int toInt() {
            switch (this) {
                case SPP:
                    return 0;
                case BLE_BLUESNAP:
                    return 1;
            }
            // Cannot be reached with the two constants, but the compiler needs a statement after
            // the switch.
            throw new IllegalArgumentException("unknown enum type: " + this);
        }

        /**
         * Inverse of toInt. Any other value, such as 2, throws IllegalArgumentException.
         */
        public static Type ofInt(int i) {
            switch (i) {
                case 0:
                    return SPP;
                case 1:
                    return BLE_BLUESNAP;
            }
            throw new IllegalArgumentException("unknown int value: " + i);
        }
    }

    private final String mAddress;
    private final Type mType;
    private final String mName;
    private final boolean mSpecialDevice;

    /**
     * Shortcut for a device that is not special.
     */
    public static DexDevice of(String address, String name, Type type) {
        return of(address, name, type, false);
    }

    public static DexDevice of(String address, String name, Type type, boolean specialDevice) {
        return new DexDevice(address, name, type, specialDevice);
    }

    private DexDevice(String address, String name, Type type, boolean specialDevice) {
        mAddress = address;
        mName = name;
        mType = type;
        mSpecialDevice = specialDevice;
    }

    public Type getType() {
        return mType;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getName() {
        return mName;
    }

    public boolean isSpecialDevice() {
        return mSpecialDevice;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DexDevice dexDevice = (DexDevice) o;

        // Address and name are dereferenced here and in hashCode, so both must be non-null for
        // equals and hashCode to work.
        if (!mAddress.equals(dexDevice.mAddress)) return false;
        if (!mName.equals(dexDevice.mName)) return false;
        if (mSpecialDevice != dexDevice.mSpecialDevice) return false;
        return mType == dexDevice.mType;

    }

    @Override
    public int hashCode() {
        int result = mAddress.hashCode();
        result = 31 * result + mName.hashCode();
        result = 31 * result + mType.hashCode();
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
        result = 31 * result + (mSpecialDevice ? 1231 : 1237);
        return result;
    }

    @Override
    public String toString() {
        return "DexDevice{" +
                "mAddress='" + mAddress + '\'' +
                ", mName='" + mName + '\'' +
                ", mType=" + mType +
                '}';
    }
}
