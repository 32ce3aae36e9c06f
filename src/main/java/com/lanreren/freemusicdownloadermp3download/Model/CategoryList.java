/*
 * Gson target for the video category list: a count plus one entry per category, with JSON keys
 * matching the field names.
 */
package com.lanreren.freemusicdownloadermp3download.Model;

import java.util.ArrayList;
import java.util.List;

public class CategoryList
{
    public Integer totalCategory;

    public List<Datum> data = new ArrayList<>();

    public static class Datum
    {
        public String category_index;

        public String category_name;
    }
}
