/*
 * Stand-in for ExoPlayer 2.12 (not served here): database.ExoDatabaseProvider. Opens no database.
 */
package com.google.android.exoplayer2.database;

import android.content.Context;

public final class ExoDatabaseProvider implements DatabaseProvider {

    public ExoDatabaseProvider(Context context) {
    }
}
