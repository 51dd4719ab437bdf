/*
 * Converts Android's integer Bluetooth bond state into this enum and gives each value a readable
 * name for display.
 */
package by.garvobex.minsk.servicetech.adapter;

import android.bluetooth.BluetoothDevice;

public enum BondState {
    NONE,
    BONDING,
    BONDED;

    /**
     * Only the three BluetoothDevice bond constants are accepted; any other integer throws
     * IllegalArgumentException rather than mapping to NONE.
     */
    public static BondState of(int bondState) {
        BondState state;
        switch (bondState) {
            case BluetoothDevice.BOND_NONE:
                state = NONE;
                break;
            case BluetoothDevice.BOND_BONDING:
                state = BONDING;
                break;
            case BluetoothDevice.BOND_BONDED:
                state = BONDED;
                break;
            default:
                throw new IllegalArgumentException(String.format("Unknown bond state: %s", bondState));
        }
        return state;
    }

    /**
     * The default branch cannot be reached with these three constants; it only keeps the switch
     * total.
     */
    @Override
    public String toString() {
        String name;
        switch(this) {
            case NONE:
                name = "None";
                break;
            case BONDING:
                name = "Bonding";
                break;
            case BONDED:
                name = "Bonded";
                break;
            default:
                name = "Unknown";
                break;
        }
        return name;
    }
}
