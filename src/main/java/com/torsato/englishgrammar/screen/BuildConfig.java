package com.torsato.englishgrammar.screen;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
