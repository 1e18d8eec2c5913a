/*
 * Adapts a wrapped IBluzDevice to the IHomeDevice contract by forwarding every operation
 * one-to-one and returning its result unchanged. The two listener setters wrap the caller's
 * IHomeDevice listener in an IBluzDevice listener that relays each callback with the same
 * arguments, so callers never handle the library's listener types. The wrapped device is fixed at
 * construction. It is also handed out through getBluzDevice, which RealIHomeTranslator uses to
 * build its BluzManager on the same device.
 */
package com.actions.ihome;

import android.bluetooth.BluetoothDevice;

import com.actions.ibluz.factory.IBluzDevice;

/**
 * 基于 IBluzDevice 的蓝牙设备实现。
 */
public class BluzHomeDevice extends IHomeDevice {

    /**
     * Set once in the constructor; every method below reads it and none replaces it.
     */
    private final IBluzDevice bluzDevice;

    /**
     * No null check is made, so a null argument only surfaces as a NullPointerException on the
     * first forwarded call.
     */
    public BluzHomeDevice(IBluzDevice bluzDevice) {
        this.bluzDevice = bluzDevice;
    }

    @Override
    public boolean isEnabled() {
        return this.bluzDevice.isEnabled();
    }

    @Override
    public boolean enable() {
        return this.bluzDevice.enable();
    }

    @Override
    public boolean disable() {
        return this.bluzDevice.disable();
    }

    @Override
    public void startDiscovery() {
        this.bluzDevice.startDiscovery();
    }

    @Override
    public void retry(BluetoothDevice device) {
        this.bluzDevice.retry(device);
    }

    @Override
    public void connect(BluetoothDevice device) {
        this.bluzDevice.connect(device);
    }

    @Override
    public void disconnect(BluetoothDevice device) {
        this.bluzDevice.disconnect(device);
    }

    @Override
    public BluetoothDevice getConnectedDevice() {
        return this.bluzDevice.getConnectedDevice();
    }

    @Override
    public BluetoothDevice getConnectedA2dpDevice() {
        return this.bluzDevice.getConnectedA2dpDevice();
    }

    @Override
    public void setOnConnectionListener(final OnConnectionListener listener) {
        // A new relay object is registered on each call and replaces whatever the library held
        // before; the captured listener is dereferenced only when a callback fires.
        this.bluzDevice.setOnConnectionListener(new IBluzDevice.OnConnectionListener() {
            @Override
            public void onConnected(BluetoothDevice device) {
                listener.onConnected(device);
            }

            @Override
            public void onDisconnected(BluetoothDevice device) {
                listener.onDisconnected(device);
            }
        });
    }

    @Override
    public void setOnDiscoveryListener(final OnDiscoveryListener listener) {
        this.bluzDevice.setOnDiscoveryListener(new IBluzDevice.OnDiscoveryListener() {
            @Override
            public void onConnectionStateChanged(BluetoothDevice device, int state) {
                // The state value is passed through exactly as the library reports it, with no
                // mapping to ConnectionState.
                listener.onConnectionStateChanged(device, state);
            }

            @Override
            public void onDiscoveryStarted() {
                listener.onDiscoveryStarted();
            }

            @Override
            public void onDiscoveryFinished() {
                listener.onDiscoveryFinished();
            }

            @Override
            public void onFound(BluetoothDevice device) {
                listener.onFound(device);
            }
        });
    }

    @Override
    public void release() {
        this.bluzDevice.release();
    }

    @Override
    public IBluzDevice getBluzDevice() {
        return this.bluzDevice;
    }
}
