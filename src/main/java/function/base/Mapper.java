/*
 * Declares no methods, so a class can implement it without adding members.
 */
package function.base;

public interface Mapper {
}
