/*
 * Holds an editor for the private "my_data" preferences; callers create the shared instance on
 * first use and must commit their edits themselves.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHolder {
    public static PreferenceHolder instance = null;
    public SharedPreferences.Editor editor;

    public PreferenceHolder(Context context) {
        editor = context.getSharedPreferences("my_data", Context.MODE_PRIVATE).edit();
    }
}
