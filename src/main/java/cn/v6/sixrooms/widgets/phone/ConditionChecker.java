/*
 * A single yes-or-no test that callers can pass around as an object.
 */
package cn.v6.sixrooms.widgets.phone;

public interface ConditionChecker {

	boolean check();
}
