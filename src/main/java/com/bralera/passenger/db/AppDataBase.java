/*
 * Constants giving the database name and its integer version number.
 */
package com.bralera.passenger.db;

public class AppDataBase {

    public static final String NAME = "tengFei_db";
    public static final int VERSION = 3;
}
