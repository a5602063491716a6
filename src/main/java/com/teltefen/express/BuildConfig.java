package com.teltefen.express;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
}
