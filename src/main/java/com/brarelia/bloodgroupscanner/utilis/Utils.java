package com.brarelia.bloodgroupscanner.utilis;

/**
 * MainActivityTest checks each scanned group against groups, so edits here change what passes.
 */
public class Utils {

	/** Publisher name for the store search "market://search?q=pub:". */
	public static final String DEV_ACC_NAME = "Brarelia";

	/** The blood groups that a scan picks one of. */
	public static final String[] groups = { "A+", "A-", "B+", "B-", "AB+", "AB-", "O+", "O-" };
}
