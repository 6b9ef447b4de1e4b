package net.drarimex.si.sol.ens.cv.handinjuryNative;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "net.drarimex.si.sol.ens.cv.handinjuryNative.Auva_Public_Key_signed";
    public static final String BUILD_TYPE = "releaseAuvaKey";
    public static final int VERSION_CODE = 12;
    public static final String VERSION_NAME = "1.3.3";
    public static final String BUILD_TIME = "2021-04-29 14:55:29";
}
