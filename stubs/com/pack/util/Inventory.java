package com.pack.util;

/**
 * Stand-in for the in-app billing inventory: it holds no purchase.
 */
public class Inventory {

	public Purchase getPurchase(String sku) {
		return null;
	}
}
