package com.gd.local.di

import org.koin.dsl.module

/**
 * Koin module with no definitions, so loading it registers nothing.
 */
val localModule = module {

}
