/*
 * Forwards each IHomeCommand to the upper layer by serializing it with toBytes and passing the
 * bytes to the listener given at construction.
 */
package com.actions.ihome;

import android.util.Log;

import com.actions.ihome.command.IHomeCommand;

/**
 * 响应器。负责将设备传过来的命令数据推给上层。
 */
public class IHomeResponder {

    private final OnDataReceiveListener listener;

    public IHomeResponder(OnDataReceiveListener listener) {
        this.listener = listener;
    }

    public void respond(IHomeCommand command) {
        Log.d("IHomeResponder", "respond() called with: iHomeCommand = [" + command + "]");
        listener.onDataReceive(command.toBytes());
    }
}
