/*
 * Declares storage operations for Config rows: add one, fetch one by id or all, delete one or all.
 */
package com.garvira.android.app.eNetMessenger.database.dao;

import com.garvira.android.app.eNetMessenger.database.entity.Config;

import java.util.List;

public interface ConfigDao {

    long addConfig(Config configs);

    Config getConfig(long configId);

    List<Config> getConfigs();

    int deleteAllConfigs();

    int deleteConfig(long configId);

}
