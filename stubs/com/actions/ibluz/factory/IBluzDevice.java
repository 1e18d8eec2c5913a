// Stand-in for the speaker's Bluetooth SDK, which cannot be had here: only what src/ calls.
package com.actions.ibluz.factory;

import android.bluetooth.BluetoothDevice;

public interface IBluzDevice {

    boolean isEnabled();

    boolean enable();

    boolean disable();

    void startDiscovery();

    void retry(BluetoothDevice device);

    void connect(BluetoothDevice device);

    void disconnect(BluetoothDevice device);

    BluetoothDevice getConnectedDevice();

    BluetoothDevice getConnectedA2dpDevice();

    void setOnConnectionListener(OnConnectionListener listener);

    void setOnDiscoveryListener(OnDiscoveryListener listener);

    void release();

    interface OnConnectionListener {
        void onConnected(BluetoothDevice device);

        void onDisconnected(BluetoothDevice device);
    }

    interface OnDiscoveryListener {
        void onConnectionStateChanged(BluetoothDevice device, int state);

        void onDiscoveryStarted();

        void onDiscoveryFinished();

        void onFound(BluetoothDevice device);
    }
}
