package com.gallarel.licensing;

/**
 * The product key check and the run modes a key decides.
 * No key scheme ships with the program, so no key is valid: every entered key is refused and the
 * program runs in its unregistered LITE mode.
 */
public final class ProductKey
{
    /** The run modes of the program. */
    public enum APP_TYPES { LITE, FULL }

    /**
     * Only static checks; no instances.
     */
    private ProductKey()
    {
    }

    /**
     * Checks a key as entered or stored. The program holds no key scheme to check against, so no
     * key passes.
     * @return false for every key
     */
    public static boolean isValid(String key)
    {
        return false;
    }

    /** @return the run mode the key grants: LITE unless the key is valid */
    public static APP_TYPES getAppType(String key)
    {
        // FULL only for a key that passes isValid. As isValid refuses every key, null included,
        // callers always get LITE.
        return isValid(key) ? APP_TYPES.FULL : APP_TYPES.LITE;
    }
}
