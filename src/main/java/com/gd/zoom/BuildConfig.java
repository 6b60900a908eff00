package com.gd.zoom;

public final class BuildConfig {
}
