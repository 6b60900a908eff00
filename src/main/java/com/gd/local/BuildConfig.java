package com.gd.local;

public final class BuildConfig {
}
