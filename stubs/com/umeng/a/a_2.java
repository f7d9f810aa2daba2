/*
 * Stand-in for the analytics SDK: the app reports pause (a), resume (b) and the browse screen
 * (c); nothing is recorded.
 */
package com.umeng.a;

import android.content.Context;

public class a_2 {

	public static void a(Context context) {
	}

	public static void b(Context context) {
	}

	public static void c(Context context) {
	}
}
