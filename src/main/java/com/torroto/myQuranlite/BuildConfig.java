package com.torroto.myQuranlite;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
