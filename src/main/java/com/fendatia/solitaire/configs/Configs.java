/*
 * Holds game-wide settings and state as static fields: the 480 by 800 layout size, the chosen
 * theme and lever out of 50, tile sizes, movement and amplify factors, and flags such as gameWin.
 * Other code reads and writes these fields directly.
 */
package com.fendatia.solitaire.configs;

import java.util.HashMap;

public class Configs {
	public Configs() {
	}

	public final static int screenW = 480;
	public final static int screenH = 800;

	public static HashMap<String, String> data;
	
	public static int theme = 1;
	public static int lever = 1;
	public final static int leverCount = 50;
	
	public static float mjW, mjH;
	public static float gameImgTopBoardH;
	public static float backImgH;
	public static float mjMove = 0.12f;
	public static float mjAmplifyW = 0.009f;
	public static float mjAmplifyH = 0.012f;
	
	public static boolean gameWin = false;
	/**
	 * Starts at -1; GameActivity treats values 1 and 2 as a help dialog being open.
	 */
	public static int helpDialogCount = -1;
	
	public static boolean needMove = false;
	public static boolean needAmplify = true;
	public static int moveAmplifySynchronization = 0;
	public static float amplifyPY1X = 1.2f;
	public static float amplifyPY1Y = 1.2f;
	public static float amplifyPY2X = 3f;
	public static float amplifyPY2Y = 3.2f; 
	public static float amplifyPY3X = 5f;
	public static float amplifyPY3Y = 5f;
	public static float amplifyPY4X = 0.9f;
	public static float amplifyPY4Y = 1.2f;
}
