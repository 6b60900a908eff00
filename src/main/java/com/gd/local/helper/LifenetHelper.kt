package com.gd.local.helper
