package com.actions.ihome.command;

/**
 * Static lookup with no state. Several ids in one mode share a key id. For example, mode 1 ids 16
 * and 17 both give 167. A null cmd throws NullPointerException on the first getMode call.
 */
public class KeyCodeMapper {
	// Maps a command's mode and id to a key id; 0 when nothing matches.
	public static int toKeyId(IHomeCommand cmd) {
		int ikeyId = 0;
		if (cmd.getMode() == 0) {
			switch (cmd.getId()) {
			case 1:
				ikeyId = 128;
				break;
			case 2:
				ikeyId = 129;
				break;
			case 3:
				ikeyId = 130;
				break;
			case 16:
			case 17:
				ikeyId = 131;
				break;
			case 18:
			case 19:
				ikeyId = 132;
				break;
			case 21:
			case 22:
				ikeyId = 133;
				break;
			case 23:
			case 24:
				ikeyId = 134;
				break;
			case 25:
				ikeyId = 135;
				break;
			default:
				break;
			}
		} else if (cmd.getMode() == 1) {
			switch (cmd.getId()) {
			case 1:
			case 2:
				ikeyId = 160;
				break;
			case 3:
			case 4:
				ikeyId = 161;
				break;
			case 5:
			case 6:
				ikeyId = 173;
				break;
			case 7:
			case 8:
				ikeyId = 162;
				break;
			case 9:
			case 10:
				ikeyId = 163;
				break;
			case 11:
			case 12:
				ikeyId = 164;
				break;
			case 13:
			case 14:
				ikeyId = 165;
				break;
			case 15:
				ikeyId = 166;
				break;
			case 16:
			case 17:
				ikeyId = 167;
				break;
			case 18:
				ikeyId = 168;
				break;
			case 19:
				ikeyId = 169;
				break;
			case 20:
				ikeyId = 170;
				break;
			case 21:
				ikeyId = 171;
				break;
			case 22:
			case 23:
				ikeyId = 172;
				break;
			default:
				break;
			}
		} else if (cmd.getMode() == 2) {
			switch (cmd.getId()) {
			case 1:
			case 2:
				ikeyId = 144;
				break;
			default:
				break;
			}
		} else if (cmd.getMode() == 3) {
			switch (cmd.getId()) {
			case 1:
			case 2:
				ikeyId = 149;
				break;
			default:
				break;
			}
		} else if (cmd.getMode() == 4) {
			switch (cmd.getId()) {
			case 1:
			case 2:
				ikeyId = 136;
				break;
			case 3:
			case 4:
				ikeyId = 137;
				break;
			default:
				break;
			}
		} else if (cmd.getMode() == 5) {
			switch (cmd.getId()) {
			case 5:
			case 6:
				ikeyId = 153;
				break;
			default:
				break;
			}
		}
		return ikeyId;
	}
}
