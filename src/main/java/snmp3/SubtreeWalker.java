/*
 * One public static flag that starts false and can be read and written from anywhere.
 */
package snmp3;

/** Family flag of the snmp3 walkers; it starts false. */
public class SubtreeWalker {
	public static boolean walkFlag = false;
}
