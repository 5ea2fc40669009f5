/*
 * Holds one fixed integer constant for other code to refer to by name.
 */
package app.ads;

public final class Strings {
    public static final int stringMessage = 2131820766;
}
