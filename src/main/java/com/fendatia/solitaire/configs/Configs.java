package com.fendatia.solitaire.configs;

import java.util.HashMap;

/**
 * Global mutable state shared by the screens and the activity.
 */
public class Configs {
	public Configs() {
	}

	public final static int screenW = 480;
	public final static int screenH = 800;

	public static HashMap<String, String> data;
	
	/**
	 * theme and lever start at 1, and leverCount is 50.
	 */
	public static int theme = 1;
	public static int lever = 1;
	public final static int leverCount = 50;
	
	public static float mjW, mjH;
	public static float gameImgTopBoardH;
	public static float backImgH;
	public static float mjMove = (float) (0.12);
	public static float mjAmplifyW = (float) (0.009);
	public static float mjAmplifyH = (float) (0.012);
	
	public static boolean gameWin = false;
	/**
	 * -1 at start. GameActivity skips the back-press pause when this is 1 or 2.
	 */
	public static int helpDialogCount = -1;
	
	public static boolean needMove = false;
	public static boolean needAmplify = true;
	public static int moveAmplifySynchronization = 0;
	public static float amplifyPY1X = (float) (1.2);
	public static float amplifypY1Y = (float) (1.2);
	public static float amplifyPY2X = (float) (3);
	public static float amplifypY2Y = (float) (3.2); 
	public static float amplifyPY3X = (float)(5);
	public static float amplifypY3Y = (float)(5);
	public static float amplifyPY4X = (float)(0.9);
	public static float amplifypY4Y = (float)(1.2);
}
