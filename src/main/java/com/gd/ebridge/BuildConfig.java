package com.gd.ebridge;

public final class BuildConfig {
}
