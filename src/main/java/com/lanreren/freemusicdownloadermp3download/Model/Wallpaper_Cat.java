/*
 * Gson target for the wallpaper categories; the JSON keys must match the field names exactly as
 * written, including Wall_category and Wall_indexNumber.
 */
package com.lanreren.freemusicdownloadermp3download.Model;

import java.util.ArrayList;
import java.util.List;

public class Wallpaper_Cat
{
    public Integer totalWallCategory;

    public List<Wallpaper> data = new ArrayList<>();

    public static class Wallpaper
    {
        public String Wall_category;

        public String Wall_indexNumber;

        /**
         * These setters write the same fields that Gson fills, so entries can also be built in
         * code.
         */
        public void setCategory(String category)
        {
            Wall_category = category;
        }

        public void setIndexNumber(String indexNumber)
        {
            Wall_indexNumber = indexNumber;
        }
    }
}
