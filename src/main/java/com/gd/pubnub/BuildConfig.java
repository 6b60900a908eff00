package com.gd.pubnub;

public final class BuildConfig {
}
