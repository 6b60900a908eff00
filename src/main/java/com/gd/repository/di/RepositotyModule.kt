/*
 * Registers the four ebridge repository implementations in a Koin module, each bound to its
 * interface as a single, so every injection of that interface within one Koin container gets the
 * same instance. Each constructor gets its ServiceGenerator through get(), which resolves it from
 * that same container.
 */
package com.gd.repository.di

import com.gd.repository.ebridgeservice.AccountsRepository
import com.gd.repository.ebridgeservice.AccountsRepositoryImpl
import com.gd.repository.ebridgeservice.ConfigRepository
import com.gd.repository.ebridgeservice.ConfigRepositoryImpl
import com.gd.repository.ebridgeservice.DeviceRepository
import com.gd.repository.ebridgeservice.DeviceRepositoryImpl
import com.gd.repository.ebridgeservice.EpcrRepository
import com.gd.repository.ebridgeservice.EpcrRepositoryImpl
import org.koin.dsl.module

val repositoryModule = module {
    single<AccountsRepository> {
        AccountsRepositoryImpl(
            serviceGenerator = get()
        )
    }
    single<DeviceRepository> {
        DeviceRepositoryImpl(
            serviceGenerator = get()
        )
    }
    single<ConfigRepository> {
        ConfigRepositoryImpl(
            serviceGenerator = get()
        )
    }
    single<EpcrRepository> {
        EpcrRepositoryImpl(
            serviceGenerator = get()
        )
    }
}
