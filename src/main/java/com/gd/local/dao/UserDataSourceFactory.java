package com.gd.local.dao;

import androidx.paging.DataSource;

import com.gd.model.entity.User;

class UserDataSourceFactory extends DataSource.Factory<Integer, User> {

        // Stub: always ends in a NullPointerException.
        @Override
        public DataSource create() {
            throw null;
        }
    }
