/*
 * Gson target holding the single tokan string returned by the token endpoint.
 */
package com.lanreren.freemusicdownloadermp3download.Model;

public class Tokan
{
    public String tokan;
}
