package app.ads;

/**
 * Fixed attribute resource ids; they must match the generated R values.
 */
public final class AttrIds {
    public static final int attrOne = 2130771996;
    public static final int attrTwo = 2130771997;
    public static final int attrThree = 2130771998;
    public static final int attrFour = 2130771999;
}
