/*
 * Stand-in for ExoPlayer 2.12 (not served here): database.DatabaseProvider, the type SimpleCache takes.
 */
package com.google.android.exoplayer2.database;

public interface DatabaseProvider {
}
