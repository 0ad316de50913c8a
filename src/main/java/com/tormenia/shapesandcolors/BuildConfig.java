package com.tormenia.shapesandcolors;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
