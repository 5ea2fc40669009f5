/*
 * Declares a final class that has no members.
 */
package app.ads;

public final class AdsConstants {
}
