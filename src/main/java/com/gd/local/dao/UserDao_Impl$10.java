package com.gd.local.dao;

import androidx.paging.DataSource;

import com.gd.model.entity.User;

class UserDao_Impl$10 extends DataSource.Factory<Integer, User> {

        // Stub: always ends in a NullPointerException.
        @Override
        public DataSource create() {
            throw null;
        }
    }
