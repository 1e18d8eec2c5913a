/*
 * Turns IHomeCommand objects into BluzManager custom commands and decides how each command's
 * parameter bytes are carried. sendGet and sendSet choose the arguments. sendQueCommand and
 * sendSetCommand build the key from a group number and the key id, and both end in
 * bluzManager.sendCustomCommand. Up to two parameters travel as the two int arguments with the
 * byte array alongside; longer or blocked commands travel only as the array, with both ints set to
 * 0.
 */
package com.actions.ihome;

import android.util.Log;

import com.actions.ibluz.manager.BluzManager;
import com.actions.ihome.command.IHomeCommand;
import com.actions.ihome.command.KeyCodeMapper;
import com.actions.ihome.protocol.ByteUtils;
import com.actions.ihome.protocol.KeyMapper;

/**
 * IHome 发送器。
 */
public class CustomCommandSender {
    private final BluzManager bluzManager;

    public CustomCommandSender(BluzManager bluzManager) {
        this.bluzManager = bluzManager;
    }

    /**
     * Query-group entry point. For example, params {0x05, 0x07} take the two-parameter branch and
     * send i1 = 5, i2 = 7 plus the array, while params {0x05, 0x07, 0x09} take the last branch and
     * send 0, 0 plus the array.
     */
    public void sendGet(IHomeCommand iHomeCommand) {
        Log.d("CustomCommandSender", "sendGet() called with: iHomeCommand = ["
                + ByteUtils.toHexString(iHomeCommand.toBytes()) + "]");

        final byte[] params = iHomeCommand.getParams();
        // A command with id 23 skips the split even when it has two or fewer parameters, so it
        // always reaches the last branch with its raw array, even when that array is empty.
        if (params.length <= 2 && !isCommandBlocked(iHomeCommand)) {
            if (params.length == 2) {
                // [mode] [keyId] [param1] [param2]
                Log.d("CustomCommandSender", "sendGet: =2");
                // Each byte widens to int with its sign, so a parameter byte of 0xFF arrives as
                // -1, not 255.
                sendQueCommand(KeyCodeMapper.toKeyId(iHomeCommand),
                        params[0], params[1], params);
            } else if (params.length == 1) {
                Log.d("CustomCommandSender", "sendGet: =1");
                // [mode] [keyId] [param1]
                sendQueCommand(KeyCodeMapper.toKeyId(iHomeCommand), params[0], 0, params);
            } else {
                // With no parameters the array argument is null, whereas the last branch always
                // passes the array object.
                Log.d("CustomCommandSender", "sendGet: =0");
                // [mode] [keyId]
                sendQueCommand(KeyCodeMapper.toKeyId(iHomeCommand), 0, 0, null);
            }
        } else {
            Log.d("CustomCommandSender", "sendGet: >2");
            sendQueCommand(KeyCodeMapper.toKeyId(iHomeCommand), 0, 0, params);
        }
    }

    /**
     * Same split as sendGet, but sent in the set group instead of the query group.
     */
    public void sendSet(IHomeCommand iHomeCommand) {
        Log.d("CustomCommandSender", "sendSet() called with: iHomeCommand = ["
                + ByteUtils.toHexString(iHomeCommand.toBytes()) + "]");
        final byte[] params = iHomeCommand.getParams();
        if (params.length <= 2 && !isCommandBlocked(iHomeCommand)) {
            if (params.length == 2) {
                // [mode] [keyId] [param1] [param2]
                Log.d("CustomCommandSender", "sendSet: =2");
                sendSetCommand(KeyCodeMapper.toKeyId(iHomeCommand),
                        params[0],
                        params[1],
                        params);
            } else if (params.length == 1) {
                Log.d("CustomCommandSender", "sendSet: =1");
                // [mode] [keyId] [param1]
                sendSetCommand(KeyCodeMapper.toKeyId(iHomeCommand),
                        params[0],
                        0,
                        params);
            } else {
                Log.d("CustomCommandSender", "sendSet: =0");
                // [mode] [keyId]
                sendSetCommand(KeyCodeMapper.toKeyId(iHomeCommand),
                        0,
                        0,
                        null);
            }
        } else {
            Log.d("CustomCommandSender", "sendSet: >2");
            sendSetCommand(KeyCodeMapper.toKeyId(iHomeCommand),
                    0,
                    0,
                    params);
        }
    }

    public void sendSetCommand(int keyId, int i1, int i2, byte[] obj) {
        Log.d("CustomCommandSender", "sendSet() called with: keyId = [" + keyId
                + "], param1 = [" + i1 + "], param2 = [" + i2 + "], params = [" + obj + "]");
        // Group 4 marks a set command; the query path uses group 3 for the same key id.
        final int what = BluzManager.buildKey(4, keyId);
        bluzManager.sendCustomCommand(what, i1, i2, obj);
    }

    public void sendQueCommand(int keyId, int i1, int i2, byte[] obj) {
        Log.d("CustomCommandSender",
                "sendQue() called with: keyId = [" + keyId + "], param1 = [" + i1 + "], param2 = [" + i2 + "], "
                        + "params = [" + obj + "]");
        // RealIHomeTranslator's timer sends key 96 once a second, so that query always takes the
        // KeyMapper branch below.
        int what;
        // 96 为全局状态查询，使用单独的键构造方式
        if (keyId == 96) {
            what = KeyMapper.toKey(3, keyId);
        } else {
            what = BluzManager.buildKey(3, keyId);
        }
        bluzManager.sendCustomCommand(what, i1, i2, obj);
    }

    /**
     * Protected so a subclass can change which commands are sent only as a raw array; here only id
     * 23 is.
     */
    protected boolean isCommandBlocked(IHomeCommand iHomeCommand) {
        return iHomeCommand.getId() == 23;
    }
}
