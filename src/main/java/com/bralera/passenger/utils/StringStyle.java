package com.bralera.passenger.utils;

/**
 * Holds no members.
 */
public class StringStyle {
}
