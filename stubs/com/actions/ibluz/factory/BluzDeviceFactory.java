// Stand-in for the speaker's Bluetooth SDK, which cannot be had here: a device over the phone's
// BluetoothAdapter. Discovery finds the adapter's paired devices, and connecting always succeeds.
// Every callback is posted to the main looper.
package com.actions.ibluz.factory;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BluzDeviceFactory {

    /** Connection states reported through OnDiscoveryListener.onConnectionStateChanged. */
    private static final int STATE_CONNECTED = 11;
    private static final int STATE_CONNECTING = 12;
    private static final int STATE_DISCONNECTED = 13;

    public static IBluzDevice getDevice(Context context, String type) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return new AdapterDevice(manager.getAdapter());
    }

    private static class AdapterDevice implements IBluzDevice {
        private final BluetoothAdapter adapter;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private OnConnectionListener connectionListener;
        private OnDiscoveryListener discoveryListener;
        private BluetoothDevice connected;

        AdapterDevice(BluetoothAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public boolean isEnabled() {
            return adapter.isEnabled();
        }

        @Override
        public boolean enable() {
            return adapter.enable();
        }

        @Override
        public boolean disable() {
            return adapter.disable();
        }

        @Override
        public void startDiscovery() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (discoveryListener == null) {
                        return;
                    }
                    discoveryListener.onDiscoveryStarted();
                    for (BluetoothDevice device : adapter.getBondedDevices()) {
                        discoveryListener.onFound(device);
                    }
                    discoveryListener.onDiscoveryFinished();
                }
            });
        }

        @Override
        public void retry(BluetoothDevice device) {
            connect(device);
        }

        @Override
        public void connect(final BluetoothDevice device) {
            connected = device;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    reportState(device, STATE_CONNECTING);
                    reportState(device, STATE_CONNECTED);
                    if (connectionListener != null) {
                        connectionListener.onConnected(device);
                    }
                }
            });
        }

        @Override
        public void disconnect(final BluetoothDevice device) {
            connected = null;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    reportState(device, STATE_DISCONNECTED);
                    if (connectionListener != null) {
                        connectionListener.onDisconnected(device);
                    }
                }
            });
        }

        private void reportState(BluetoothDevice device, int state) {
            if (discoveryListener != null) {
                discoveryListener.onConnectionStateChanged(device, state);
            }
        }

        @Override
        public BluetoothDevice getConnectedDevice() {
            return connected;
        }

        @Override
        public BluetoothDevice getConnectedA2dpDevice() {
            return connected;
        }

        @Override
        public void setOnConnectionListener(OnConnectionListener listener) {
            connectionListener = listener;
        }

        @Override
        public void setOnDiscoveryListener(OnDiscoveryListener listener) {
            discoveryListener = listener;
        }

        @Override
        public void release() {
            handler.removeCallbacksAndMessages(null);
            connected = null;
            connectionListener = null;
            discoveryListener = null;
        }
    }
}
