/*
 * Models one packet with an 8-byte header followed by optional parameter bytes, built either from
 * fields for sending or parsed from received bytes. The header holds the two-byte marker 0x01FE,
 * two type bytes that are skipped, a mode byte, an id byte and a little-endian length; toBytes
 * writes this layout and the byte-array constructor reads it back.
 */
package com.actions.ihome.command;

import android.util.Log;

import com.actions.ihome.protocol.ByteUtils;

/**
 * 指令实体类
 */
public class IHomeCommand {
    private int mode;
    private int id;
    private byte[] params;


    public IHomeCommand(int id,int mode, byte[] params) {
        this.id = id;
        this.mode = mode;
        this.params = params;
    }

    /**
     * Parses bytes laid out as toBytes writes them; if the first two bytes are not 0x01, 0xFE it
     * logs and returns, leaving mode and id at 0 and params null.
     */
    public IHomeCommand(byte[] data) {
        int offset = 0;
        int head = ByteUtils.BigEndian.readShort(data, offset);
        if(!isValidHead(head)) {
            Log.i("IHomeCommand", "not ValidHead head" + head);
            return;
        }
        offset += 2;
        ByteUtils.BigEndian.readShort(data, offset);
        offset += 2;
        // Bytes are signed, so a mode or id above 127 comes back negative, e.g. 0xC8 reads as -56.
        this.mode = data[offset++];
        this.id = data[offset++];
        ByteUtils.LittleEndian.readShort(data, offset);
        offset += 2;
        this.params = ByteUtils.subArray(data, offset, data.length - 8);
    }

    public byte[] toBytes() {
        if(params.length != 0) {
            return ByteUtils.concat(buildHeader(), params);
        } else {
            return buildHeader();
        }
    }

    private byte[] buildHeader() {
        // Total packet length is 8 for the header plus the parameter count, e.g. 4 params give 12,
        // written as 0x0C then 0x00; the array itself holds only the header, and toBytes appends
        // params.
        int length = 8;
        if(params.length != 0) {
            length += params.length;
        }
        byte[] prefixData = new byte[8];
        // Packet header
        int offset = 0;
        prefixData[offset++] = (byte)IHomeCommand.HEAD_HI;
        prefixData[offset++] = (byte)IHomeCommand.HEAD_LO;
        // type, ignored
        offset++;
        offset++;
        // mode and id
        prefixData[offset++] = (byte)mode;
        prefixData[offset++] = (byte)id;
        // length
        prefixData[offset++] = (byte)(length & 0xFF);
        prefixData[offset++] = (byte)(length >> 8 & 0xFF);
        return prefixData;
    }

    public int getId() {
        return id;
    }

    public int getMode() {
        return mode;
    }

    public byte[] getParams() {
        return params;
    }

    public static boolean isValidHead(int head) {
        return head == HEAD;
    }

    // 包头信息
    private static final int HEAD_HI = 0x01;
    private static final int HEAD_LO = 0xFE;

    private static final int HEAD =  (IHomeCommand.HEAD_HI << 8) | IHomeCommand.HEAD_LO;
}
