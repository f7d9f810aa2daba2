/*
 * Stand-in for the decoder of the app's hidden strings: it hands its input back unchanged, so a
 * hidden built-in value stays unreadable and only plain online parameters work.
 */
package com.app.util;

public class Decryptor {

	private static final Decryptor instance = new Decryptor();

	public static Decryptor getInstance() {
		return instance;
	}

	public String decrypt(String text) {
		return text;
	}
}
