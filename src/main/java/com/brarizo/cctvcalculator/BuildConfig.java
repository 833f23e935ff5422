package com.brarizo.cctvcalculator;

/** The build's constants, as Android's build writes them for a debug build. */
public final class BuildConfig {
    public static final boolean DEBUG = true;

    private BuildConfig() {
    }
}
