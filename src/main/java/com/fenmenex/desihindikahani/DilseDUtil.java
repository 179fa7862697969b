/*
 * Three static values shared app-wide: a false flag and two null string lists.
 */
package com.fenmenex.desihindikahani;

import java.util.ArrayList;

public class DilseDUtil {
	public static boolean packageisLoad = false;
	public static ArrayList<String> packArr = null;
	public static ArrayList<String> namearr = null;
}
