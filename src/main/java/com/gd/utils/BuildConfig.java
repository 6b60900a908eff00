package com.gd.utils;

public final class BuildConfig {
}
