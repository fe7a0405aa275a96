/*
 * Empty marker type that only distinguishes extra constructor overloads and carries no data.
 */
package app.util.lambda;

public final class NoArgs {
}
