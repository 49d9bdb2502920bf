package com.pack.util;

/**
 * Stand-in for an in-app billing purchase: the billing stand-in never makes one.
 */
public class Purchase {
}
