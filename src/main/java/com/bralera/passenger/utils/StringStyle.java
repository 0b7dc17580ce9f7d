package com.bralera.passenger.utils;

/**
 * Holds no members in this form.
 */
public class StringStyle {
}
