package com.nk.nkrealtors;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
