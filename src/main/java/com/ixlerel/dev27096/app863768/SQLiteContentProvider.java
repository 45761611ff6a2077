package com.ixlerel.dev27096.app863768;

import android.content.ContentProvider;

/**
 * A ContentProvider that uses SQLite for its data storage.
 */
public abstract class SQLiteContentProvider  extends ContentProvider {
    /**
     * Per-thread flag. A thread that never set it reads null, not false.
     */
    private final ThreadLocal<Boolean> transactionActive = new ThreadLocal<Boolean>();
}
