package com.actions.ihome;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.actions.ibluz.factory.BluzDeviceFactory;
import com.actions.ibluz.factory.IBluzDevice;

/**
 * 蓝牙设备抽象基类。
 * <p>
 * 开发者可通过该基类操作蓝牙enable、disable、发现和连接、断开等。
 */
public abstract class IHomeDevice {

    /**
     * 蓝牙设备连接状态。
     */
    public static class ConnectionState {

        /**
         * @hide 蓝牙A2DP设备已连接。
         */
        public final static int A2DP_CONNECTED = 1;

        /**
         * @hide 蓝牙A2DP设备正在连接。
         */
        public final static int A2DP_CONNECTING = 2;

        /**
         * @hide 蓝牙A2DP设备已断开。
         */
        public final static int A2DP_DISCONNECTED = 3;

        /**
         * @hide 蓝牙A2DP设备连接失败。
         */
        public final static int A2DP_FAILURE = 4;

        /**
         * @hide 蓝牙A2DP设备正在配对。
         */
        public final static int A2DP_PAIRING = 5;

        /**
         * @hide 设备SPP连接成功
         */
        public final static int SPP_CONNECTED = 11;

        /**
         * @hide 设备定正在连接
         */
        public final static int SPP_CONNECTING = 12;

        /**
         * @hide 设备定未连接
         */
        public final static int SPP_DISCONNECTED = 13;

        /**
         * @hide 设备SPP连接失败
         */
        public final static int SPP_FAILURE = 14;
    }

    /**
     * @hide 创建蓝牙设备。
     *
     * @param context Context
     * @return 蓝牙设备
     */
    public static IHomeDevice create(Context context) {
            // Callers get a new wrapper on every call, and the result is never null. Keeping one
            // device per connection is left to the caller. The work is done by createDevice, so
            // this public entry point stays a single call.
            return createDevice(context);
    }

    private static IHomeDevice createDevice(Context context) {
        // Always wraps the device the factory returns for the "BLE" type in a BluzHomeDevice.
        // Every abstract method of this class is then forwarded to that device unchanged.
        // RealIHomeTranslator reaches the wrapped device through getBluzDevice to build its
        // BluzManager, so any other subclass must return a usable IBluzDevice there.
        return new BluzHomeDevice(BluzDeviceFactory.getDevice(context, "BLE"));
    }

    /**
     * @hide 判断蓝牙设备是否可用。
     */
    public abstract boolean isEnabled();

    /**
     * @hide 打开蓝牙设备。
     */
    public abstract boolean enable();

    /**
     * @hide 关闭蓝牙设备。
     */
    public abstract boolean disable();

    /**
     * @hide 开始搜索设备。
     */
    public abstract void startDiscovery();

    /**
     * @hide 重试连接设备。
     *
     * @param device 设备
     */
    public abstract void retry(BluetoothDevice device);

    /**
     * @hide 连接设备。
     *
     * @param device 设备
     */
    public abstract void connect(BluetoothDevice device);

    /**
     * @hide 断开设备。
     *
     * @param device 设备
     */
    public abstract void disconnect(BluetoothDevice device);

    /**
     * @hide 返回已连接的设备。
     */
    public abstract BluetoothDevice getConnectedDevice();

    /**
     * @hide 返回已连接的A2DP设备。
     */
    public abstract BluetoothDevice getConnectedA2dpDevice();

    /**
     * @hide 设置设备连接监听器。
     *
     * @param listener 监听器。
     */
    public abstract void setOnConnectionListener(OnConnectionListener listener);

    /**
     * @hide 设置设备搜索监听器。
     *
     * @param listener 监听器。
     */
    public abstract void setOnDiscoveryListener(OnDiscoveryListener listener);

    /**
     * @hide 释放设备连接等资源。
     */
    public abstract void release();

    /**
     * 返回底层的蓝牙设备。
     */
    abstract IBluzDevice getBluzDevice();

    /**
     * @hide 设备搜索回调。
     */
    public interface OnDiscoveryListener {

        /**
         * @hide 回调-搜索到设备。
         *
         * @param device 设备。
         */
        void onFound(BluetoothDevice device);

        /**
         * @hide 回调-搜索开始。
         */
        void onDiscoveryStarted();

        /**
         * @hide 回调-搜索结束。
         */
        void onDiscoveryFinished();

        /**
         * @hide 回调-设备连接状态变化。
         *
         * @param device 设备。
         * @param state 连接状态，见 {@link ConnectionState}。
         */
        void onConnectionStateChanged(BluetoothDevice device, int state);
    }

    /**
     * @hide 设备连接回调。
     */
    public interface OnConnectionListener {

        /**
         * @hide 回调-设备连接成功。
         *
         * @param device 设备。
         */
        void onConnected(BluetoothDevice device);

        /**
         * @hide 回调-设备断开连接。
         *
         * @param device 设备。
         */
        void onDisconnected(BluetoothDevice device);
    }
}
