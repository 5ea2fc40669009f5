package app.ads.core.util;

/**
 * A config section that can be switched off.
 */
public interface Validatable {
    /**
     * Return false to switch the section off. This interface holds no other rule.
     */
    boolean isEnabled();
}
