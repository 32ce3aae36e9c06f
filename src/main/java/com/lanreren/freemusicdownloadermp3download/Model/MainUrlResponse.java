/*
 * Gson target for a list of entries, each carrying one videoStatusAPI string; the field names are
 * the JSON keys.
 */
package com.lanreren.freemusicdownloadermp3download.Model;

import java.util.ArrayList;
import java.util.List;

public class MainUrlResponse
{
    public List<APIlink> aPIlinks = new ArrayList<>();

    public static class APIlink
    {
        public String videoStatusAPI;
    }
}
