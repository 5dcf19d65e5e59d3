package com.android.yooyang.util;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the files ImageDiskCache writes: those whose name starts with its "cache_" prefix.
 */
class CacheFileFilter implements FilenameFilter {

    private static final String CACHE_PREFIX = "cache_";

    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith(CACHE_PREFIX);
    }
}
