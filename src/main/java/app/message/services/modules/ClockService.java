/*
 * An interface with no methods; implementing it needs no members.
 */
package app.message.services.modules;

public interface ClockService {
}
