package com.gd.ebridge.utils
