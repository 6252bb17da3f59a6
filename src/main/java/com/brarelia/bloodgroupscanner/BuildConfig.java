package com.brarelia.bloodgroupscanner;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
