/*
 * Translates a parsed command's mode and id into a key id through one switch per mode from 0 to 5;
 * several ids often share one key, and any mode or id not listed leaves the default.
 */
package com.actions.ihome.command;

public class KeyCodeMapper {
	// Maps a command's mode and id to a key id; 0 when nothing matches.
	public static int toKeyId(IHomeCommand cmd) {
		int keyId = 0;
		// Mode 0 maps ids 1 to 3, 25 and the pairs 16-17, 18-19, 21-22 and 23-24 onto 128 to 135;
		// id 20 is not listed and gives 0.
		if (cmd.getMode() == 0) {
			switch (cmd.getId()) {
			case 1:
				keyId = 128;
				break;
			case 2:
				keyId = 129;
				break;
			case 3:
				keyId = 130;
				break;
			case 16:
			case 17:
				keyId = 131;
				break;
			case 18:
			case 19:
				keyId = 132;
				break;
			case 21:
			case 22:
				keyId = 133;
				break;
			case 23:
			case 24:
				keyId = 134;
				break;
			case 25:
				keyId = 135;
				break;
			default:
				break;
			}
		} else if (cmd.getMode() == 1) {
			// Mode 1 values run from 160 to 172, except ids 5 and 6, which give 173.
			switch (cmd.getId()) {
			case 1:
			case 2:
				keyId = 160;
				break;
			case 3:
			case 4:
				keyId = 161;
				break;
			case 5:
			case 6:
				keyId = 173;
				break;
			case 7:
			case 8:
				keyId = 162;
				break;
			case 9:
			case 10:
				keyId = 163;
				break;
			case 11:
			case 12:
				keyId = 164;
				break;
			case 13:
			case 14:
				keyId = 165;
				break;
			case 15:
				keyId = 166;
				break;
			case 16:
			case 17:
				keyId = 167;
				break;
			case 18:
				keyId = 168;
				break;
			case 19:
				keyId = 169;
				break;
			case 20:
				keyId = 170;
				break;
			case 21:
				keyId = 171;
				break;
			case 22:
			case 23:
				keyId = 172;
				break;
			default:
				break;
			}
		} else if (cmd.getMode() == 2) {
			// Modes 2 and 3 accept only ids 1 and 2, mode 4 ids 1 to 4, and mode 5 only ids 5 and
			// 6.
			switch (cmd.getId()) {
			case 1:
			case 2:
				keyId = 144;
				break;
			default:
				break;
			}
		} else if (cmd.getMode() == 3) {
			switch (cmd.getId()) {
			case 1:
			case 2:
				keyId = 149;
				break;
			default:
				break;
			}
		} else if (cmd.getMode() == 4) {
			switch (cmd.getId()) {
			case 1:
			case 2:
				keyId = 136;
				break;
			case 3:
			case 4:
				keyId = 137;
				break;
			default:
				break;
			}
		} else if (cmd.getMode() == 5) {
			switch (cmd.getId()) {
			case 5:
			case 6:
				keyId = 153;
				break;
			default:
				break;
			}
		}
		return keyId;
	}
}
