package com.actions.ihome.protocol;

/**
 * This class will mapping the defined commands to the commands of target device
 */
public class KeyMapper {
    public static int toKey (int cmd, int args) {
        int key = -1;
        switch (cmd) {
            case 3: {
                // Only cmd 3 with args 0x60–0xBF maps; for example, 0x60 becomes 0x5160.
                // Everything else returns -1.
                if (args >= 0x60 && args <= 0xBF) { //96~191
                    key = args + 0x5100; //20736(0x5100)
                }
                break;
            }
        }
        return key;
    }
}
