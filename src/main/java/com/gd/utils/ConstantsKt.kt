package com.gd.utils
