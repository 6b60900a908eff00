package com.gd.repository;

public final class BuildConfig {
}
