package com.gd.local.migrationscripts
