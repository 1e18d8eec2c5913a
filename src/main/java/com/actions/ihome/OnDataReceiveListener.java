package com.actions.ihome;

/**
 * 数据接收监听器。设备返回的命令数据通过此接口传给上层。
 */
public interface OnDataReceiveListener {

    /**
     * 回调-收到设备返回的命令数据。
     *
     * @param data 命令数据。
     */
    void onDataReceive(byte[] data);
}
