/*
 * Translates a one-byte message code into an IHomeCommand through two independent switches. The
 * first switch picks the mode group and the second picks the command id, and the params array is
 * passed through as given. A code missing from the tables keeps -1 for both values.
 * toCustomCommand logs its input and builds a command from fixed defaults.
 */
package com.actions.ihome.protocol;

import android.util.Log;

import com.actions.ihome.command.IHomeCommand;

public class CustomCommandConverter {

    public static IHomeCommand toCommand(int what, byte[] params) {
        int cmdMode = -1;
        int cmdId = -1;

        // Only the low 8 bits count, so what = -128 and what = 0x180 both match case 128 and get
        // mode 0.
        switch(what & 0xFF) {
            case 128:
            case 129:
            case 130:
            case 131:
            case 132:
            case 133:
            case 134: {
                cmdMode = 0;
                break;
            }
            case 136:
            case 137: {
                cmdMode = 4;
                break;
            }
            case 144: {
                cmdMode = 2;
                break;
            }
            case 149: {
                cmdMode = 3;
                break;
            }
            case 153: {
                cmdMode = 5;
                break;
            }
            case 160:
            case 161:
            case 162:
            case 163:
            case 164:
            case 165:
            case 167:
            case 172:
            case 173: {
                cmdMode = 1;
                break;
            }
        }

        // This switch must list exactly the same codes as the one above. A code added to only one
        // of them leaves the other value at -1. For example, 137 gets mode 4 and id 131.
        switch(what & 0xFF) {
            case 128:
                cmdId = 129;
                break;
            case 129:
                cmdId = 130;
                break;
            case 130:
                cmdId = 131;
                break;
            case 131:
                cmdId = 144;
                break;
            case 132:
                cmdId = 146;
                break;
            case 133:
                cmdId = 149;
                break;
            case 134:
                cmdId = 151;
                break;
            case 136:
                cmdId = 129;
                break;
            case 137:
                cmdId = 131;
                break;
            case 144:
                cmdId = 129;
                break;
            case 149:
                cmdId = 129;
                break;
            case 153:
                cmdId = 133;
                break;
            case 160:
                cmdId = 129;
                break;
            case 161:
                cmdId = 131;
                break;
            case 162:
                cmdId = 135;
                break;
            case 163:
                cmdId = 137;
                break;
            case 164:
                cmdId = 139;
                break;
            case 165:
                cmdId = 141;
                break;
            case 167:
                cmdId = 144;
                break;
            case 172:
                cmdId = 150;
                break;
            case 173:
                cmdId = 133;
                break;
        }
        // An unmatched code such as 135 reaches this line unchanged and produces IHomeCommand(-1,
        // -1, params).
        return new IHomeCommand(cmdId, cmdMode, params);
    }

    public static IHomeCommand toCustomCommand(int what, byte[] params) {
        Log.d("CustomCommandConverter", "parseCustomInfo() called with: what = [" + what + "], obj = [" + params + "]");
        // These defaults are used for every code that is not 96.
        int cmdMode = 4;
        int cmdId = 129;
        // The single case assigns the same values as the defaults, so every input, 96 or not,
        // yields mode 4 and id 129.
        switch(what & 0xFF) {
            case 96: {
                cmdMode = 4;
                cmdId = 129;
                break;
            }
        }
        return new IHomeCommand(cmdId, cmdMode, params);
    }
}
