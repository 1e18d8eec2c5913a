/*
 * Groups a command's mode and id into a manager mode number: mode 1 ids fall into three groups,
 * every mode 5 command gives 4, and all else gives 99.
 */
package com.actions.ihome.command;

public class ManagerModeMapper {
	// Returns 99 when no manager mode matches.
	public static int toManagerMode(int cmdMode, int cmdId) { 
		int managerMode = 99;
		// For example, mode 1 id 20 gives 23, while id 24 gives 99.
		if (cmdMode == 1) {
			switch (cmdId) {
				case 1:
				case 2:
				case 3:
				case 4:
				case 11:
				case 12:
				case 13:
				case 14: 
				case 15:
					managerMode = 22;
					break;
				case 5:
				case 6: 
				case 7:
				case 8: 
				case 9:
				case 10: 
				case 18:
				case 19:
				case 22:
				case 23: 
					managerMode = 8;
					break;
				case 16:
				case 17:
				case 20:
				case 21:
					managerMode = 23;
					break;
				default:
					break;
			}

		} else if (cmdMode == 5) {
			managerMode = 4;
		}
		return managerMode;
	}
}
