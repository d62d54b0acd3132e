/*
 * Runs one board of a pair-matching tile game on a scene2d Group. build turns the level digit
 * string from Configs.data into a layered grid of random value pairs and images, and addMJ places
 * them and attaches one ImgListener per tile. A touch on a free tile goes to checkEliminate, which
 * removes equal pairs, scores them, drops them with a short animation and, once mjCount reaches 0,
 * sets Configs.gameWin. Two Timers run the round: one counts the game seconds, and the other
 * counts timePrompt down from 100 so that drawPrompt searches for a free pair at 95 and tints it
 * green at 0; moveAndAmplify enlarges and shifts the remaining tiles into emptied margins, reload
 * reshuffles values, and gameLose ends the round. addMJ must run before any touch, moveAndAmplify
 * or removal, since it creates the row and column arrays those read.
 */
package com.fendatia.solitaire.logics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;
import com.fendatia.solitaire.configs.Configs;
import com.fendatia.solitaire.utils.ActionUtils;
import com.fendatia.solitaire.utils.ArrayUtil;
import com.fendatia.solitaire.utils.MaJiangImg;
import com.fendatia.solitaire.utils.MusicSound;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The Class GameLogic.
 */
public class GameLogic {
	
	/** The Constant CHECKMJLR. */
	private static final int CHECKMJLR = 1;
	
	/** The Constant CHECKSAMEMJ. */
	private static final int CHECKSAMEMJ = 2;
	
	/** The m j count. */
	private int mjCount;
	
	/** The line. */
	public int LINE = 10;
	
	/** The column. */
	public int COLUMN = 10;
	
	/** The layer. */
	public int LAYER = 4;
	
	/** The m j img. */
	private Image[][][] mjImg;
	
	/** The m j random. */
	private int[] mjRandoms;
	
	/** The m j value. */
	private int [][][] mjVal;
	
	/** The m j img null. */
	private Image[] mjRowNull, mjColNull;
	
	/** The removed tiles. */
	private Image removemj1, removemj2, removemj3, removemj4;
	
	/** The pre imfo. */
	private boolean preImfo;
	
	/** The m j remove count. */
	private int mjRemoveCount;
	
	/** The m j layer. */
	private int mj1Layer, mj2Layer;
	
	/** The m j line. */
	private int mj1Line, mj2Line;
	
	/** The m j column. */
	private int mj1Column, mj2Column;
	
	/** The m j value. */
	private int mj1Val, mj2Val;
	
	/** The m j img. */
	private Image mj1Img, mj2Img;
	
	/** The m j x0. */
	private float  mj0X, mj0Y;
	
	/** The off set x. */
	private float mjImgW, mjImgH, mJOriginW, mJOriginH, offsetX, offsetY;
	
	/** The input listener. */
	private InputListener inputListener;
	
	/** The game timer. */
	private Timer timerGame;
	
	/** The prompt and remove timers. */
	private Timer timerPrompt, removeTimer1, removeTimer2;
	
	/**
	 * mjxStartP and mjxLastP (and the y pair) are the empty widths before the first and after the
	 * last occupied layer-0 column (row for y); distance() recomputes them from the current
	 * amplify and move values on every moveAndAmplify call.
	 */
	private float mjLX, mjLY, mjxStartP, mjyStartP, mjxLastP, mjyLastP, movexLen, moveyLen;
	
	/** The m j start y. */
	private Image mjStartX, mjStartY, mjLastX, mjLastY;
	
	/** The sta x. */
	private int staX, staY, lasX, lasY;
	
	/** The group. */
	private Group group;
	
	/** The stage h. */
	private float stageW, stageH;
	
	/** The texture atlas. */
	private TextureAtlas textureAtlas;
	
	/**
	 * gameTimerCount holds whole seconds left and timePrompt the prompt countdown from 100 to 0;
	 * timePromptSubtra counts 0.05 s ticks; minute and secondes are set only by gameTimer(Label)
	 * and later feed the end bonus in setScores.
	 */
	private int timePrompt, gameTimerCount, minute, secondes, timePromptSubtra, scores;
	
	/**
	 * gameOver makes the win or loss fire once; scoresPlus lets the end bonus be added once;
	 * promptSound limits the prompt sound to once per countdown; hasSameMJ holds the result of the
	 * last checkSameMJ search.
	 */
	private boolean hasAmplify, hasSameMJ, gameOver, scoresPlus, promptSound;
	
	/**
	 * Grid coordinates of the pair found by checkSameMJ; resetPrompt sets both to 0,0,0, which is
	 * always a valid index, so the null checks on them never go out of bounds.
	 */
	private int promptLayer1, promptLine1, promptColumn1, promptLayer2, promptLine2, promptColumn2;
	
	/**
	 * Blinking frame over the selected tile: checkEliminate rebuilds the two-frame animation on
	 * each first pick, and stateTime only advances while drawSelectImg is drawing it.
	 */
	private TextureRegion currentFrame;  
	private float stateTime;  
	private Animation<TextureRegion> animation;
	private TextureAtlas.AtlasRegion sel1, sel2;  
	
	/**
	 * amplifyLUW and amplifyLUH are the extra width and height added to every tile, and moveX and
	 * moveY shift the whole grid; the before* copies hold the last values actually applied, which
	 * drawSelectImg and reload use to place things where the tiles really are.
	 */
	private float moveX, moveY, amplifyLUW, amplifyLUH, beforeMoveX, beforeMoveY, beforeAmplifyLUW, beforeAmplifyLUH;
	/**
	 * Gates a one-time half-grid shift in the last branch of moveAndAmplify; it is cleared after
	 * that shift.
	 */
	private boolean theme14HasAmplify;

	/**
	 * Instantiates a new game logic.
	 *
	 * @param group the group
	 * @param stageW the stage w
	 * @param stageH the stage h
	 * @param textureAtlas the texture atlas
	 */
	public GameLogic(Group group, float stageW, float stageH, TextureAtlas textureAtlas) {
		// The stage size and atlas must be set before build, which reads all three.
		this.group=group;
		this.stageW = stageW;
		this.stageH = stageH;
		this.textureAtlas = textureAtlas;
		scoresPlus = true;
		promptSound = true;
		// build fills the grid but adds nothing to the group; addMJ does that.
		build();
		promptTimer();
		gameTimer();
	}
	
	/**
	 * Game timer.
	 */
	private void gameTimer() {
		// With the first run at delay 0, 121 drops to 120 at once (02 : 00 on the label) if no
		// help dialog is open; theme 4 above lever 20 gets 181, which becomes 03 : 00.
		if(Configs.theme ==4 && Configs.lever > 20){
			gameTimerCount = 181;
		}else{
			gameTimerCount = 121;
		}		
		timerGame = new Timer();
		timerGame.scheduleTask(new Task() {
			@Override
			public void run() {
				// The countdown holds while Configs.helpDialogCount is anything other than -1 and
				// stops at 0, which gameLose watches for.
				if(gameTimerCount > 0 && Configs.helpDialogCount == -1){
					gameTimerCount--;
				}
			}
		}, 0, 1);
	}
	
	public int getGameTimerCount(){
		return gameTimerCount;		
	}
	
	/**
	 * Promt timer.
	 */
	private void promptTimer() {
		// timePrompt starts at 100 and the tick count at 0 before the first task runs.
		resetPrompt();			
		timerPrompt = new Timer();
		timerPrompt.scheduleTask(new Task() {
			@Override
			public void run() {
				// Ticks come every 0.05 s and nothing drops for the first 50 (2.5 s). Above 60 the
				// value falls every tick, from 60 to 31 on even ticks, and from 30 down on ticks
				// divisible by 3. So 100 to 60 takes 2 s, 60 to 30 about 3 s and 30 to 0 about 4.5
				// s, roughly 12 s in all.
				timePromptSubtra++;
				if(timePromptSubtra >= 50 && timePrompt > 0 && Configs.helpDialogCount == -1){
					if(timePrompt > 60){
						timePrompt--;
					}else if(timePrompt <= 60 && timePrompt > 30 && timePromptSubtra%2==0){
						timePrompt--;
					}else if(timePrompt <= 30 && timePromptSubtra%3==0){
						timePrompt--;
					}
				}
			}           
		}, 0, 0.05f);
	}
	
	/**
	 * Inits the.
	 */
	private void build(){
		// Shared Configs flags are reset for each new board.
		Configs.needMove = false;
		Configs.needAmplify = true;
		Configs.moveAmplifySynchronization=0;
		theme14HasAmplify=true;
		// The key is theme followed by lever as text, so theme 2 lever 15 reads "215". Each char
		// is one cell, and any non-zero digit is a tile.
		String strdata = Configs.data.get(Configs.theme + "" + Configs.lever).trim();
		char[] chaData = strdata.toCharArray();
		int chaDataLen = chaData.length;
		mjCount = 0;
		//1.计算麻将牌个数
		for (int i = 0; i < chaDataLen; i++) {
			// Only the count matters here; the cell positions are read again in the last loop of
			// this method.
			if(!"0".equals(chaData[i]+"")){
				mjCount++;
			}
		}
		//2.保存麻将牌随机数
		mjRandoms = new int[mjCount];
		//3.随机麻将图片名称
		for (int i = 0; i < mjCount/2; i++) {
			if(Configs.theme == 1){
				// Math.random()*27+1 truncates to 1..27; themes 2, 3 and 4 give 1..34, 1..42 and
				// 1..54. Values start at 1 because 0 marks an empty slot here and in mjVal.
				int randoms=(int) (Math.random()*27 + 1);
				int alike = 1;
				while (alike <= 2) {
					int index = (int) (Math.random()*mjCount);
					while(mjRandoms[index] != 0){
						index = (int) (Math.random()*mjCount);
					}
					mjRandoms[index] = randoms;
					alike++;
				}
			} else if(Configs.theme == 2){
				int randoms=(int) (Math.random()*34 + 1);
				int alike = 1;
				while (alike <= 2) {
					int index = (int) (Math.random()*mjCount);
					while(mjRandoms[index] != 0){
						index = (int) (Math.random()*mjCount);
					}
					mjRandoms[index] = randoms;
					alike++;
				}
			} else if(Configs.theme == 3){
				int randoms=(int) (Math.random()*42 + 1);
				int alike = 1;
				while (alike <= 2) {
					int index = (int) (Math.random()*mjCount);
					while(mjRandoms[index] != 0){
						index = (int) (Math.random()*mjCount);
					}
					mjRandoms[index] = randoms;
					alike++;
				}
			} else if(Configs.theme == 4){		
				int randoms=(int) (Math.random()*54 + 1);
				int alike = 1;
				while (alike <= 2) {
					int index = (int) (Math.random()*mjCount);
					while(mjRandoms[index] != 0){
						index = (int) (Math.random()*mjCount);
					}
					mjRandoms[index] = randoms;
					alike++;
				}			
			}				
		}

		//4.根据麻将张数计算行列
		LINE = (int)Math.sqrt(chaDataLen/LAYER);
		COLUMN = LINE;
		mjImg = new Image[LAYER][LINE][COLUMN];
		mjVal = new int[LAYER][LINE][COLUMN];
		//5.做麻将原始图片
		Image[] images = MaJiangImg.initMJImg(mjRandoms, textureAtlas);
		// The first image's natural size becomes the base for the 1.3x enlargement caps in
		// moveAndAmplify.
		Configs.mjW = images[0].getWidth();
		Configs.mjH = images[0].getHeight();
		
		//6.计算麻将图片宽高
		if(LINE==7&&COLUMN==7){
			offsetX=6;
			offsetY=6;
			mjImgW=(stageW-offsetX*4-10)/7;//麻将牌的宽
			mjImgH=(stageH-Configs.backImgH-Configs.gameImgTopBoardH-offsetY*4-30)/7;//麻将牌的高
		}else if(LINE==8&&COLUMN==8){
			offsetX=5;
			offsetY=5;
			mjImgW=(stageW-offsetX*4-10)/8;//麻将牌的宽
			mjImgH=(stageH-Configs.backImgH-Configs.gameImgTopBoardH-offsetY*4-30)/8;//麻将牌的高
		}else if(LINE==9&&COLUMN==9){
			offsetX=4;
			offsetY=4;
			mjImgW=(stageW-offsetX*4-10)/9;//麻将牌的宽
			mjImgH=(stageH-Configs.backImgH-Configs.gameImgTopBoardH-offsetY*4-30)/9;//麻将牌的高
		}else{
			offsetX=3;
			offsetY=3;
			mjImgW=(stageW-offsetX*4-10)/10;//麻将牌的宽
			mjImgH=(stageH-Configs.backImgH-Configs.gameImgTopBoardH-offsetY*4-30)/10;//麻将牌的高
		}
		
		//7.麻将起始位置
		if(Configs.theme==1&&Configs.lever<5){
			mjImgW=Configs.mjW;//麻将牌的宽
			mjImgH=Configs.mjH;//麻将牌的高
			mj0X=(stageW-(mjImgW)*COLUMN)/2;
			mj0Y=(stageH+(mjImgH)*LINE-Configs.gameImgTopBoardH-mjImgH-20-offsetY*4)/2;
		}else{
			mj0X = stageW-(mjImgW)*COLUMN-offsetX-5;//麻将0,0坐标
			mj0Y = stageH-Configs.gameImgTopBoardH - mjImgH  - offsetY*4-20;//麻将0，0坐标
		}
		mjLX = stageW - mjImgW  - offsetX-5;
		mjLY = stageH-Configs.gameImgTopBoardH-mjImgH*LINE -offsetY*4-20;

		int rectangle = LINE * COLUMN;
		int count = 0;
		for (int i = 0; i < chaDataLen; i++) {
			
			// A non-digit char makes parseInt throw NumberFormatException.
			int data = Integer.parseInt(chaData[i] + "");
			if(data == 0){
			}else{
				if(i>=0&&i<rectangle*1){
					int layer=0;
					int line=i/LINE; 
					int column=i%COLUMN;
					mjImg[layer][line][column]=images[count];
					mjVal[layer][line][column]=mjRandoms[count];
					count++;
				}else if(i>=rectangle*1&&i<rectangle*2){
					int layer=1;
					int line=(i-rectangle)/LINE; 
					int column=i%COLUMN;
					mjImg[layer][line][column]=images[count];
					mjVal[layer][line][column]=mjRandoms[count];
					count++;
				}else if(i>=rectangle*2&&i<rectangle*3){
					int layer=2;
					int line=(i-rectangle*2)/LINE; 
					int column=i%COLUMN;
					mjImg[layer][line][column]=images[count];
					mjVal[layer][line][column]=mjRandoms[count];
					count++;
				}else if(i>=rectangle*3&&i<rectangle*4){
					int layer=3;
					int line=(i-rectangle*3)/LINE; 
					int column=i%COLUMN;
					mjImg[layer][line][column]=images[count];
					mjVal[layer][line][column]=mjRandoms[count];
					count++;
				}
			}
		}
	}
	
	/**
	 * Adds the majiang.
	 */
	public void addMJ(){
		// The base size is kept for the aspect-ratio step in moveAndAmplify.
		mJOriginW=mjImgW;
		mJOriginH=mjImgH;
		for (int i = 0; i < mjImg.length; i++) {//层
			for (int j = 0; j < mjImg[i].length; j++) {//行
				for (int j2 = 0; j2 < mjImg[i][j].length; j2++) {//列
					if(mjImg[i][j][j2]==null){
					}else{
						// Each higher layer sits offsetX left and offsetY up; layer 2, row 1,
						// column 3 with 60x80 tiles and offset 4 goes to (mj0X+172, mj0Y-72).
						float x = j2 * mjImgW - i * offsetX;
						float y = j * mjImgH - i*offsetY;
						mjImg[i][j][j2].setSize(mjImgW, mjImgH);
						mjImg[i][j][j2].setPosition(mj0X + x, mj0Y-y);
						// Layers are added from 0 upward, so scene2d draws higher layers over
						// lower ones.
						group.addActor(mjImg[i][j][j2]);
						// The listener is bound to grid coordinates, not to the image, and reads
						// mjImg at touch time; the field keeps only the last listener made.
						inputListener = new ImgListener(i, j ,j2);
						mjImg[i][j][j2].addListener(inputListener);
					}
				}
			}
		}
		
		// These arrays are created only here, and checkRowAndColNull, distance and the removal
		// path all read them.
		mjRowNull = new Image[LINE];
		for (int i = 0; i < mjRowNull.length; i++) {
			mjRowNull[i] = null;
		}
		mjColNull = new Image[COLUMN];
		for (int i = 0; i < mjColNull.length; i++) {
			mjColNull[i] = null;
		}
		checkRowAndColNull();
	}
	
	/**
	 * Checks if is open.
	 *
	 * @param i the i
	 * @param j the j
	 * @param j2 the j2
	 * @return true, if is open
	 */
	private boolean checkLeftAndRight(int i, int j, int j2 ,int isCheckSameMJ){
		// A tile is free when it is in the first or last column, or at least one same-layer
		// horizontal neighbour is empty, and also nothing sits in the same cell of the layer
		// above. The top layer skips the above check, which also keeps i+1 in range.
		boolean result = false;
		if(j2 == 0 || j2 == COLUMN - 1){
			if(i == LAYER-1){
				result = true;
			}else{
				if(mjImg[i+1][j][j2] == null){
					result = true;
				}
			}
		}else{
			// When both neighbours are present the result stays false. In CHECKMJLR mode an
			// uncovered tile also gets the ActionUtils.mjAction feedback, while CHECKSAMEMJ
			// searches stay silent.
			if(mjImg[i][j][j2-1]!=null&&mjImg[i][j][j2+1]!=null){
				if(i==LAYER-1&&isCheckSameMJ==CHECKMJLR){
					ActionUtils.mjAction(mjImg[i][j][j2]);
				}else if(i<LAYER-1&&mjImg[i+1][j][j2]==null&&isCheckSameMJ==CHECKMJLR){
					ActionUtils.mjAction(mjImg[i][j][j2]);
				}
			}else{
				if(i == LAYER-1){
					result = true;
				}else{
					if(mjImg[i+1][j][j2] == null){
						result = true;
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * The first call stores the pick as mj2 and sets preImfo. The next moves it to mj1 and
	 * compares it with the new pick: equal values on different images remove both, the same image
	 * twice clears the selection, and different values leave the new tile selected.
	 */
	private void checkEliminate(int i, int j, int j2 ,Image image){
		if(!preImfo){
			mj2Layer = i;
			mj2Line = j;
			mj2Column = j2;
			mj2Val=mjVal[mj2Layer][mj2Line][mj2Column];
			mj2Img=image;
			
			// Two atlas regions alternate every 0.5 s in a loop; the animation is rebuilt on each
			// first pick.
			sel1 = textureAtlas.findRegion("select1");
			sel2 = textureAtlas.findRegion("select2");
			TextureRegion[] textureRegions = {new TextureRegion(sel1), new TextureRegion(sel2)};  
			animation = new Animation<TextureRegion>(0.5f, textureRegions);
			animation.setPlayMode(Animation.PlayMode.LOOP); 
			preImfo = true;
			MusicSound.playAudio(MusicSound.GAMESELECT);
		}else{
			mj1Layer = mj2Layer;
			mj1Line = mj2Line;
			mj1Column = mj2Column;
			mj1Val = mj2Val;
			mj1Img=mj2Img;

			mj2Layer = i;
			mj2Line = j;
			mj2Column = j2;
	 		mj2Val = mjVal[mj2Layer][mj2Line][mj2Column];
	 		mj2Img = image;
			// Comparing the Image references stops one tile touched twice from matching itself.
			if(mj1Val == mj2Val&&mj1Img!=mj2Img) {
				MusicSound.playAudio(MusicSound.SELECTVALID);
				// Removed pairs alternate between removemj1/2 and removemj3/4 as mjRemoveCount
				// flips 0, 1, 0, so a second match within 0.4 s does not overwrite a pair still
				// dropping. White colour clears any green prompt tint.
				if(mjRemoveCount == 0&&mjCount>=2){
					removemj1 = mjImg[mj1Layer][mj1Line][mj1Column];
					removemj1.setColor(Color.WHITE);

					removemj2 = mjImg[mj2Layer][mj2Line][mj2Column];
					removemj2.setColor(Color.WHITE);
					
					mjRemoveCount = 1;
				}else if(mjRemoveCount == 1&&mjCount>=2){
					removemj3 = mjImg[mj1Layer][mj1Line][mj1Column];
					removemj3.setColor(Color.WHITE);

					removemj4 = mjImg[mj2Layer][mj2Line][mj2Column];
					removemj4.setColor(Color.WHITE);		

					mjRemoveCount = 0;
				}
					
				// The cells are emptied (null image, value 0) so freeness checks, searches and
				// getMjNum treat them as gone; the images are re-added below only for the drop.
				group.removeActor(mjImg[mj1Layer][mj1Line][mj1Column]);
				group.removeActor(mjImg[mj2Layer][mj2Line][mj2Column]);

				mjImg[mj1Layer][mj1Line][mj1Column] = null;
				mjImg[mj2Layer][mj2Line][mj2Column] = null;
				
				mjVal[mj1Layer][mj1Line][mj1Column] = 0;
				mjVal[mj2Layer][mj2Line][mj2Column] = 0;
				
				mjCount -= 2;
				
				preImfo = false;	
				
				// A pair scores 100, or 50 if the prompt tint was showing for it. This must come
				// before resetPrompt, which clears hasSameMJ and timePrompt.
				if(hasSameMJ&&timePrompt==0){
					scores+=50;
				}else{
					scores+=100;
				}
				
				resetPrompt();
								
				// mjRemoveCount is already flipped, so 0 here means the pair just stored in
				// removemj3/4. It is moved by one tile height, and after 0.4 s the task takes it
				// off and calls gameWin, which acts only once mjCount is 0.
				if(mjRemoveCount == 0&&mjCount>=0){
					group.addActor(removemj3);			
					group.addActor(removemj4);
					
					ActionUtils.mjMoveBy(removemj3, mjImgH);
					ActionUtils.mjMoveBy(removemj4, mjImgH);										

					// Each removal timer is created once and reused; later matches schedule
					// another task on the same timer.
					if(removeTimer1==null){	
						removeTimer1=new Timer();
						removeTimer1.scheduleTask(new Task() {
							@Override
							public void run() {
								group.removeActor(removemj3);
								group.removeActor(removemj4);
								removemj3 = null;
								removemj4 = null;
								gameWin();
							}           
						}, 0.4f);
	
						removeTimer1.start();
					}else{
						removeTimer1.scheduleTask(new Task() {
							@Override
							public void run() {
								group.removeActor(removemj3);
								group.removeActor(removemj4);
								removemj3 = null;
								removemj4 = null;
								gameWin();
							}           
						}, 0.4f);
						
						removeTimer1.start();
					}
				}else if(mjRemoveCount == 1&&mjCount>=0){
					group.addActor(removemj1);
					group.addActor(removemj2);
					
					ActionUtils.mjMoveBy(removemj1, mjImgH);
					ActionUtils.mjMoveBy(removemj2, mjImgH);

					if(removeTimer2==null){
						removeTimer2=new Timer();
						removeTimer2.scheduleTask(new Task() {
							@Override
							public void run() {
								group.removeActor(removemj1);
								group.removeActor(removemj2);
								removemj1 = null;
								removemj2 = null;
								gameWin();
							}           
						}, 0.4f);

						removeTimer2.start();
					}else{
						removeTimer2.scheduleTask(new Task() {
							@Override
							public void run() {
								group.removeActor(removemj1);
								group.removeActor(removemj2);
								removemj1 = null;
								removemj2 = null;
								gameWin();
							}           
						}, 0.4f);

						removeTimer2.start();
					}
					
				}
				// Layer-0 rows and columns are recomputed so the next moveAndAmplify sees the new
				// margins.
				checkRowAndColNull();
			}else{
				// Different values leave the new tile as the selection; touching the selected tile
				// again clears it.
				MusicSound.playAudio(MusicSound.GAMESELECT);
				if(mj1Val == mj2Val && mj1Img == mj2Img){
					preImfo = false;
				}
			}
		}
	}
	
	/**
	 * The frame uses the same formula as the last applied tile placement, shifted 15 px out on
	 * each side and 30 px larger, so it matches an enlarged tile. Scale in scene2d works from the
	 * actor origin, which by default is its lower-left corner.
	 */
	public void drawSelectImg(SpriteBatch sb){
		if(preImfo&&mjImg[mj2Layer][mj2Line][mj2Column]!=null){
			stateTime += Gdx.graphics.getDeltaTime();
			currentFrame = animation.getKeyFrame(stateTime, true);  
			sb.setColor(Color.WHITE);
			sb.draw(currentFrame,mj0X+mj2Column*(mjImgW+beforeAmplifyLUW)-mj2Layer*offsetX-15-beforeMoveX-COLUMN*beforeAmplifyLUW,
					mj0Y-mj2Line*(mjImgH+beforeAmplifyLUH)+mj2Layer*(offsetY)-15+beforeMoveY+LINE*beforeAmplifyLUH,
					mjImgW+beforeAmplifyLUW+30,mjImgH+beforeAmplifyLUH+30);
		}	
	}
	
	/**
	 * Draw prompt.
	 */
	public void drawPrompt(SpriteBatch sb, Image timeImgline, Label timelineLab) {
		// A timePrompt of 45 sets the bar to 0.45 of its width.
		timeImgline.setScaleX(timePrompt/100f);
		timelineLab.setText("+"+timePrompt);
		// timePrompt drops one step at a time, so it always passes 95 exactly; the search runs on
		// every draw while it stays there, and the green tint is applied on every draw once it
		// reaches 0.
		if(timePrompt==95){
			hasSameMJ = checkSameMJ();
		}else if(timePrompt==0&&hasSameMJ){
			promptSameMJ();
		}
	}
	
	/**
	 * Promt timer start.
	 */
	public void promptTimerStart() {
		if (timerPrompt != null) {
			timerPrompt.start();
		}
	}

	/**
	 * Promt timer stop.
	 */
	public void promptTimerStop() {
		if (timerPrompt != null) {
			timerPrompt.stop();
		}
	}

	/**
	 * Promt timer destory.
	 */
	public void promptTimerDestory() {
		// After this the timer reference is null, so promptTimerStart and promptTimerStop do
		// nothing.
		if (timerPrompt != null) {
			timerPrompt.stop();
			timerPrompt.clear();
			timerPrompt=null;
		}
	}
	
	private void resetPrompt(){
		// The green tint is shown only under this same condition, so this clears it, and it must
		// run before hasSameMJ is cleared below. A tile removed in the meantime is null and is
		// skipped.
		if(hasSameMJ && timePrompt==0 && mjImg[promptLayer1][promptLine1][promptColumn1]!=null){
			mjImg[promptLayer1][promptLine1][promptColumn1].setColor(Color.WHITE);
		}
		
		if(hasSameMJ && timePrompt==0 && mjImg[promptLayer2][promptLine2][promptColumn2]!=null){
			mjImg[promptLayer2][promptLine2][promptColumn2].setColor(Color.WHITE);
		}
		
		timePrompt=100;
		timePromptSubtra=0;
		hasSameMJ = false;
		promptSound = true;
		
		promptLayer1 = 0;
		promptLine1 = 0;
		promptColumn1 = 0;
		
		promptLayer2 = 0;
		promptLine2 = 0;
		promptColumn2 = 0;
	}
	
	private boolean checkSameMJ(){
		// The scan runs from the top layer down; the map keeps, for each value, the first free
		// cell seen as "layer#line#column". The first later free cell with a stored value returns
		// the pair. With free value 5 at (3,0,2) and later at (2,4,1), prompt 1 is (3,0,2) and
		// prompt 2 is (2,4,1).
		Map<String, String> map=new HashMap<String, String>();
		for (int i = mjVal.length-1 ; i >= 0; i--) {
			for (int j = 0; j < mjVal[i].length; j++) {
				for (int j2 = 0; j2 < mjVal[i][j].length; j2++) {
					if(mjVal[i][j][j2]==0){
						
					}else{
						if(map.size()>0){
							String str = map.get(mjVal[i][j][j2]+"");
							if(str !=null && checkLeftAndRight(i, j, j2, CHECKSAMEMJ)){
								String[] strArr = str.split("#");
								promptLayer1 = Integer.parseInt(strArr[0]);
								promptLine1 = Integer.parseInt(strArr[1]);
								promptColumn1 = Integer.parseInt(strArr[2]);
								
								promptLayer2 = i;
								promptLine2 = j;
								promptColumn2 = j2;
								return true;
							}	
						}
						
						if(checkLeftAndRight(i, j, j2, CHECKSAMEMJ)){
							map.put(mjVal[i][j][j2]+"", i+"#" + j + "#" + j2);
						}
					}
				}
			}
		}
		return false;
	}
	
	private void distance(){
		// Only layer 0 counts; with it empty, start and last stay at 0 and the last index. With
		// tile width 40, no amplify or move, COLUMN 10 and columns 2 to 8 occupied, mjxStartP is
		// 80, mjxLastP is 40 and movexLen is 40.
		staX = 0;
		lasX = COLUMN - 1;
		for (int i = 0; i < mjColNull.length; i++) {
			if(mjColNull[i] != null){
				staX = i;
				mjStartX = mjColNull[i];
				break;
			}
		}
		
		for (int i = mjColNull.length - 1; i >= 0; i--) {
			if(mjColNull[i] != null){
				lasX = i;
				mjLastX = mjColNull[i];
				break;
			}
		}
		
		mjxStartP = (mjImgW+amplifyLUW)*staX-moveX-(COLUMN+1)*amplifyLUW;
		mjxLastP = (mjImgW+amplifyLUW)*(COLUMN-1-lasX)+moveX;
		movexLen = mjxStartP - mjxLastP;
		
		staY = 0;
		lasY = LINE - 1;
		for (int i = 0; i < mjRowNull.length; i++) {
			if(mjRowNull[i] != null){
				staY = i;
				mjStartY = mjRowNull[i];
				break;
			}
		}
		
		for (int i = mjRowNull.length - 1; i >= 0; i--) {
			if(mjRowNull[i] != null){
				lasY = i;
				mjLastY = mjRowNull[i];
				break;
			}
		}
		mjyStartP = (mjImgH+amplifyLUH)*staY-moveY-(LINE+1)*amplifyLUH;
		mjyLastP = (mjImgH+amplifyLUH)*(LINE-1-lasY)+moveY;
		moveyLen = mjyStartP - mjyLastP;
		
	}
	
	/**
	 * Counts non-zero values on the grid directly, apart from mjCount.
	 */
	public int getMjNum(){
		ArrayList<Integer> array = new ArrayList<Integer>();
		for (int i = 0; i < mjVal.length; i++) {
			for (int j = 0; j < mjVal[i].length; j++) {
				for (int j2 = 0; j2 < mjVal[i][j].length; j2++) {
					if(mjVal[i][j][j2]==0){
					}else{
						array.add(mjVal[i][j][j2]);
					}
				}
			}
		}			
		return array.size();	
	}
	
	public void moveAndAmplify(){
		// The margins must be fresh, as every case below tests them.
		distance();
		// These boards are only laid out again at base size, with no enlargement.
		if(Configs.theme==1&&Configs.lever<5){
			for (int i = 0; i < mjImg.length; i++) {//层
				for (int j = 0; j < mjImg[i].length; j++) {//行
					for (int j2 = 0; j2 < mjImg[i][j].length; j2++) {//列
						if(mjImg[i][j][j2]==null){
						}else{
							float x = j2 * mjImgW - i * offsetX;
							float y = j * mjImgH - i*offsetY;
							mjImg[i][j][j2].setSize(mjImgW, mjImgH);
							mjImg[i][j][j2].setPosition(mj0X + x, mj0Y-y);
						}
					}
				}
			}
		}else{
			// underMethod lets at most one of the cases below run per call. Each case is one
			// combination of whether each of the four margins has room for one enlarged tile
			// (mjImgW+amplifyLUW).
			boolean underMethod =false; //决策
			if(mjxStartP>=(mjImgW+amplifyLUW)&&mjyStartP>=(mjImgH+amplifyLUH)&&
					mjxLastP<(mjImgW+amplifyLUW)&&mjyLastP<(mjImgH+amplifyLUH)&&
					mjImgW < 1.3f*Configs.mjW && mjImgH < 1.3f*Configs.mjH && !underMethod){
				// The growth spreads one tile, or the smaller margin, over all columns: with tile
				// width 40, COLUMN 10 and an 80 px margin, amplifyLUW rises by 4, which widens the
				// grid by one tile.
				if(mjxStartP > (mjImgW+amplifyLUW)){
					amplifyLUW += (mjImgW+amplifyLUW)/(COLUMN);	
				}else{
					amplifyLUW += mjxStartP/(COLUMN);
				}
					
				if(mjyStartP > (mjImgH+amplifyLUH)){
					amplifyLUH += (mjImgH+amplifyLUH)/(LINE);
				}else{
					amplifyLUH += mjyStartP/(LINE);
				}

				// Tiles are capped at 1.3 times natural size; with mjW 50 and tile width 40,
				// amplifyLUW is held at 15.
				if(mjImgW+amplifyLUW > 1.3f*Configs.mjW){
					amplifyLUW = 1.3f*Configs.mjW - mjImgW;
				}
				if(mjImgH+amplifyLUH > 1.3f*Configs.mjH){
					amplifyLUH = 1.3f*Configs.mjH - mjImgH;
				}
				// Both growths take the smaller relative value to keep the aspect ratio: 4 on
				// width 40 (0.1) and 3 on height 60 (0.05) bring width growth down to 40*3/60 = 2.
				if(amplifyLUW > 0 && amplifyLUH > 0){
					if((amplifyLUW/mJOriginW)>(amplifyLUH/mJOriginH)){
						amplifyLUW = (mJOriginW*amplifyLUH/mJOriginH);
					}else{
						amplifyLUH = (mJOriginH*amplifyLUW/mJOriginW);
					}
				}

				underMethod =true;
			}

			if(mjxStartP>=(mjImgW+amplifyLUW)&&mjyStartP<(mjImgH+amplifyLUH)&&
					mjxLastP<(mjImgW+amplifyLUW)&&mjyLastP>=(mjImgH+amplifyLUH)&&
					mjImgW < 1.3f*Configs.mjW && mjImgH < 1.3f*Configs.mjH && !underMethod){
				float foregoneAmplifyLUH = amplifyLUH;
				if(mjxStartP > (mjImgW+amplifyLUW)){
					amplifyLUW += (mjImgW+amplifyLUW)/(COLUMN);	
				}else{
					amplifyLUW += mjxStartP/(COLUMN);
				}
				if(amplifyLUW > 0){
					if(mjyLastP > (mjImgH+amplifyLUH)){
						amplifyLUH += (mjImgH+amplifyLUH)/(LINE);
					}else{
						amplifyLUH += mjyLastP/(LINE);
					}
				}				
				if(mjImgW+amplifyLUW > 1.3f*Configs.mjW){
					amplifyLUW = 1.3f*Configs.mjW - mjImgW;
				}
				if(mjImgH+amplifyLUH > 1.3f*Configs.mjH){
					amplifyLUH = 1.3f*Configs.mjH - mjImgH;
				}
				if(amplifyLUW > 0 && amplifyLUH > 0){
					if((amplifyLUW/mJOriginW)>(amplifyLUH/mJOriginH)){
						amplifyLUW = (mJOriginW*amplifyLUH/mJOriginH);
					}else{
						amplifyLUH = (mJOriginH*amplifyLUW/mJOriginW);
					}
				}
				
				moveY -= (amplifyLUH - foregoneAmplifyLUH)*(LINE+1);

				underMethod =true;
			}
			 
			if(mjxStartP<(mjImgW+amplifyLUW)&&mjyStartP>=(mjImgH+amplifyLUH)&&
					mjxLastP>=(mjImgW+amplifyLUW)&&mjyLastP<(mjImgH+amplifyLUH)&&
					mjImgW < 1.3f*Configs.mjW && mjImgH < 1.3f*Configs.mjH && !underMethod){
				float foregoneAmplifyLUW = amplifyLUW;
				if(mjxLastP > (mjImgW+amplifyLUW)){
					amplifyLUW += (mjImgW+amplifyLUW)/(COLUMN);	
				}else{
					amplifyLUW += mjxLastP/(COLUMN);
				}
				if(mjyStartP > (mjImgH+amplifyLUH)){
					amplifyLUH += (mjImgH+amplifyLUH)/(LINE);
				}else{
					amplifyLUH += mjyStartP/(LINE);
				}		
				if(mjImgW+amplifyLUW > 1.3f*Configs.mjW){
					amplifyLUW = 1.3f*Configs.mjW - mjImgW;
				}
				if(amplifyLUW > 0 && mjImgH+amplifyLUH > 1.3f*Configs.mjH){
					amplifyLUH = 1.3f*Configs.mjH - mjImgH;
				}
				if(amplifyLUW > 0 && amplifyLUH > 0){
					if((amplifyLUW/mJOriginW)>(amplifyLUH/mJOriginH)){
						amplifyLUW = (mJOriginW*amplifyLUH/mJOriginH);
					}else{
						amplifyLUH = (mJOriginH*amplifyLUW/mJOriginW);
					}
				}
				
				// moveX falls by the width growth times COLUMN+1; placement subtracts moveX and
				// COLUMN*amplifyLUW, so with COLUMN 10 and growth 2 column 0 moves right by 22-20
				// = 2.
				moveX -= (amplifyLUW - foregoneAmplifyLUW)*(COLUMN+1);
				
				underMethod =true;
			}
			
			if(mjxStartP<(mjImgW+amplifyLUW)&&mjyStartP<(mjImgH+amplifyLUH)&&
					mjxLastP>=(mjImgW+amplifyLUW)&&mjyLastP>=(mjImgH+amplifyLUH)&&
					mjImgW < 1.3f*Configs.mjW && mjImgH < 1.3f*Configs.mjH && !underMethod){
				float foregoneAmplifyLUW = amplifyLUW;
				float foregoneAmplifyLUH = amplifyLUH;
				if(mjxLastP > (mjImgW+amplifyLUW)){
					amplifyLUW += (mjImgW+amplifyLUW)/(COLUMN);	
				}else{
					amplifyLUW += mjxLastP/(COLUMN);
				}
					
				if(mjyLastP > (mjImgH+amplifyLUH)){
					amplifyLUH += (mjImgH+amplifyLUH)/(LINE);
				}else{
					amplifyLUH += mjyLastP/(LINE);
				}
					
				if(mjImgW+amplifyLUW > 1.3f*Configs.mjW){
					amplifyLUW = 1.3f*Configs.mjW - mjImgW;
				}
				if(mjImgH+amplifyLUH > 1.3f*Configs.mjH){
					amplifyLUH = 1.3f*Configs.mjH - mjImgH;
				}
				if(amplifyLUW > 0 && amplifyLUH > 0){
					if((amplifyLUW/mJOriginW)>(amplifyLUH/mJOriginH)){
						amplifyLUW = (mJOriginW*amplifyLUH/mJOriginH);
					}else{
						amplifyLUH = (mJOriginH*amplifyLUW/mJOriginW);
					}
				}			
				
				moveX -= (amplifyLUW - foregoneAmplifyLUW)*(COLUMN+1);
				moveY -= (amplifyLUH - foregoneAmplifyLUH)*(LINE+1);
				
				underMethod =true;
			}
			
			if(mjxStartP>=(mjImgW+amplifyLUW)&&mjyStartP>=(mjImgH+amplifyLUH)&&
					mjxLastP>=(mjImgW+amplifyLUW)&&mjyLastP<(mjImgH+amplifyLUH)&&
					mjImgW < 1.3f*Configs.mjW && mjImgH < 1.3f*Configs.mjH && !underMethod){
				if(mjxStartP > (mjImgW+amplifyLUW)){
					amplifyLUW += (mjImgW+amplifyLUW)/(COLUMN);	
				}else{
					amplifyLUW += mjxStartP/(COLUMN);
				}
					
				if(mjyStartP > (mjImgH+amplifyLUH)){
					amplifyLUH += (mjImgH+amplifyLUH)/(LINE);
				}else{
					amplifyLUH += mjyStartP/(LINE);
				}	
					
				if(mjImgW+amplifyLUW > 1.3f*Configs.mjW){
					amplifyLUW = 1.3f*Configs.mjW - mjImgW;
				}
				if(mjImgH+amplifyLUH > 1.3f*Configs.mjH){
					amplifyLUH = 1.3f*Configs.mjH - mjImgH;
				}
				if(amplifyLUW > 0 && amplifyLUH > 0){
					if((amplifyLUW/mJOriginW)>(amplifyLUH/mJOriginH)){
						amplifyLUW = (mJOriginW*amplifyLUH/mJOriginH);
					}else{
						amplifyLUH = (mJOriginH*amplifyLUW/mJOriginW);
					}
				}
				
				underMethod = true;
			}
			
			if(mjxStartP>=(mjImgW+amplifyLUW)&&mjyStartP>=(mjImgH+amplifyLUH)&&
					mjxLastP<(mjImgW+amplifyLUW)&&mjyLastP>=(mjImgH+amplifyLUH)&&
					mjImgW < 2f*Configs.mjW && mjImgH < 2f*Configs.mjH && !underMethod){
				if(mjxStartP > (mjImgW+amplifyLUW)){
					amplifyLUW += (mjImgW+amplifyLUW)/(COLUMN);	
				}else{
					amplifyLUW += mjxStartP/(COLUMN);
				}
					
				if(mjyStartP > (mjImgH+amplifyLUH)){
					amplifyLUH += (mjImgH+amplifyLUH)/(LINE);
				}else{
					amplifyLUH += mjyStartP/(LINE);
				}
										
				if(mjImgW+amplifyLUW > 1.3f*Configs.mjW){
					amplifyLUW = 1.3f*Configs.mjW - mjImgW;
				}
				if(mjImgH+amplifyLUH > 1.3f*Configs.mjH){
					amplifyLUH = 1.3f*Configs.mjH - mjImgH;
				}
				if(amplifyLUW > 0 && amplifyLUH > 0){
					if((amplifyLUW/mJOriginW)>(amplifyLUH/mJOriginH)){
						amplifyLUW = (mJOriginW*amplifyLUH/mJOriginH);
					}else{
						amplifyLUH = (mJOriginH*amplifyLUW/mJOriginW);
					}
				}
				
				underMethod = true;
			}
			
			if(mjxStartP>=(mjImgW+amplifyLUW)&&mjyStartP<(mjImgH+amplifyLUH)&&
					mjxLastP>=(mjImgW+amplifyLUW)&&mjyLastP>=(mjImgH+amplifyLUH)&&
					mjImgW < 1.3f*Configs.mjW && mjImgH < 1.3f*Configs.mjH && !underMethod){
				float foregoneAmplifyLUH = amplifyLUH;
				if(mjxStartP > (mjImgW+amplifyLUW)){
					amplifyLUW += (mjImgW+amplifyLUW)/(COLUMN);	
				}else{
					amplifyLUW += mjxStartP/(COLUMN);
				}							
				if(mjyLastP > (mjImgH+amplifyLUH)){
					amplifyLUH += (mjImgH+amplifyLUH)/(LINE);
				}else{
					amplifyLUH += mjyLastP/(LINE);
				}			
				if(mjImgW+amplifyLUW > 1.3f*Configs.mjW){
					amplifyLUW = 1.3f*Configs.mjW - mjImgW;
				}
				if(mjImgH+amplifyLUH > 1.3f*Configs.mjH){
					amplifyLUH = 1.3f*Configs.mjH - mjImgH;
				}
				if(amplifyLUW > 0 && amplifyLUH > 0){
					if((amplifyLUW/mJOriginW)>(amplifyLUH/mJOriginH)){
						amplifyLUW = (mJOriginW*amplifyLUH/mJOriginH);
					}else{
						amplifyLUH = (mJOriginH*amplifyLUW/mJOriginW);
					}
				}
				
				moveY -= (amplifyLUH - foregoneAmplifyLUH)*(LINE+1);

				underMethod =true;
			}

			if(mjxStartP<(mjImgW+amplifyLUW)&&mjyStartP>=(mjImgH+amplifyLUH)&&
					mjxLastP>=(mjImgW+amplifyLUW)&&mjyLastP>=(mjImgH+amplifyLUH)&&
					mjImgW < 1.3f*Configs.mjW && mjImgH < 1.3f*Configs.mjH && !underMethod){
				float foregoneAmplifyLUW = amplifyLUW;
				if(mjxLastP > (mjImgW+amplifyLUW)){
					amplifyLUW += (mjImgW+amplifyLUW)/(COLUMN);	
				}else{
					amplifyLUW += mjxLastP/(COLUMN);
				}																			
				if(mjyStartP > (mjImgH+amplifyLUH)){
					amplifyLUH += (mjImgH+amplifyLUH)/(LINE);
				}else{
					amplifyLUH += mjyStartP/(LINE);
				}
				if(mjImgW+amplifyLUW > 1.3f*Configs.mjW){
					amplifyLUW = 1.3f*Configs.mjW - mjImgW;
				}
				if(mjImgH+amplifyLUH > 1.3f*Configs.mjH){
					amplifyLUH = 1.3f*Configs.mjH - mjImgH;
				}

				if(amplifyLUW > 0 && amplifyLUH > 0){
					if((amplifyLUW/mJOriginW)>(amplifyLUH/mJOriginH)){
						amplifyLUW = (mJOriginW*amplifyLUH/mJOriginH);
					}else{
						amplifyLUH = (mJOriginH*amplifyLUW/mJOriginW);
					}
				}
				
				moveX -= (amplifyLUW - foregoneAmplifyLUW)*(COLUMN+1);
				
				underMethod =true;
			}
			
			if(mjxStartP>=(mjImgW+amplifyLUW)&&mjyStartP>=(mjImgH+amplifyLUH)&&
					mjxLastP>=(mjImgW+amplifyLUW)&&mjyLastP>=(mjImgH+amplifyLUH)&&
					mjImgW < 1.3f*Configs.mjW && mjImgH < 1.3f*Configs.mjH && !underMethod){
				
				float foregoneAmplifyLUW = amplifyLUW;
				float foregoneAmplifyLUH = amplifyLUH;
				
				if(Configs.theme==1&&Configs.lever<=4){
				}else{
					if(mjxStartP > (mjImgW+amplifyLUW)){
						amplifyLUW += (mjImgW+amplifyLUW)/(COLUMN);	
					}else{
						amplifyLUW += mjxStartP/(COLUMN);
					}
					if(mjyStartP > (mjImgH+amplifyLUH)){
						amplifyLUH += (mjImgH+amplifyLUH)/(LINE);
					}else{
						amplifyLUH += mjyStartP/(LINE);
					}	
				}
				
				// While width is at most the natural size, a second step grows it from the
				// last-column margin, capped at 1.3x. foregoneAmplifyLUW is then retaken, so the
				// move below covers only that second step.
				if(mjImgW+amplifyLUW > Configs.mjW){
					amplifyLUW = Configs.mjW - mjImgW;
				}else{
					foregoneAmplifyLUW = amplifyLUW;
					if(mjxLastP > (mjImgW+amplifyLUW)){
						amplifyLUW += (mjImgW+amplifyLUW)/(COLUMN);	
					}else{
						amplifyLUW += mjxLastP/(COLUMN);
					}
					if(mjImgW+amplifyLUW > 1.3f*Configs.mjW){
						amplifyLUW = 1.3f*Configs.mjW - mjImgW;
					}				
					if(Configs.theme==1&&Configs.lever<=4){
						foregoneAmplifyLUW = amplifyLUW;
					}
				}

				if(mjImgH+amplifyLUH > 1.3f*Configs.mjH){
					amplifyLUH = 1.3f*Configs.mjH - mjImgH;
				}else{
					foregoneAmplifyLUH = amplifyLUH;
					if(mjyLastP > (mjImgH+amplifyLUH)){
						amplifyLUH += (mjImgH+amplifyLUH)/(LINE);
					}else{
						amplifyLUH += mjyLastP/(LINE);
					}
					if(mjImgH+amplifyLUH > 1.3f*Configs.mjH){
						amplifyLUH = 1.3f*Configs.mjH - mjImgH;
					}				
					if(Configs.theme==1&&Configs.lever<=4){
						foregoneAmplifyLUH = amplifyLUH;
					}
				}

				if(amplifyLUW > 0 && amplifyLUH > 0){
					if((amplifyLUW/mJOriginW)>(amplifyLUH/mJOriginH)){
						amplifyLUW = (mJOriginW*amplifyLUH/mJOriginH);
					}else{
						amplifyLUH = (mJOriginH*amplifyLUW/mJOriginW);
					}
				}
				
				// The shift is skipped while the stored starting growth is not positive.
				if(foregoneAmplifyLUW>0){				
					moveX -= (amplifyLUW - foregoneAmplifyLUW)*(COLUMN+1);

					if(Configs.theme==1&&Configs.lever<=4&&theme14HasAmplify){
						moveX -= COLUMN*foregoneAmplifyLUW/2;
					}
				}
				
				if(foregoneAmplifyLUH>0){
					moveY -= (amplifyLUH - foregoneAmplifyLUH)*(LINE+1);

					if(Configs.theme==1&&Configs.lever<=4&&theme14HasAmplify){
						moveY -= LINE*foregoneAmplifyLUH/2;
						theme14HasAmplify=false;
					}
				}
			}
			
			// amplifyLUW and amplifyLUH keep their new values even when not applied, so later
			// calls build on them.
			hasAmplify = false;
			for (int i = 0; i < mjImg.length; i++) {//层
				for (int j = 0; j < mjImg[i].length; j++) {//行
					for (int j2 = 0; j2 < mjImg[i][j].length; j2++) {//列
						if(mjImg[i][j][j2]==null){
						}else{
							float amplifyx=0,amplifyy=0;
							switch (Configs.theme) {
								case 1:amplifyx=Configs.amplifyPY1X;amplifyy=Configs.amplifyPY1Y;break;
								case 2:amplifyx=Configs.amplifyPY2X;amplifyy=Configs.amplifyPY2Y;break;
								case 3:amplifyx=Configs.amplifyPY3X;amplifyy=Configs.amplifyPY3Y;break;
								case 4:amplifyx=Configs.amplifyPY4X;amplifyy=Configs.amplifyPY4Y;break;
								default:amplifyx=Configs.amplifyPY1X;amplifyy=Configs.amplifyPY1Y;break;
							}
							// The new scale is used only when both growths exceed the last applied
							// ones by the per-theme thresholds from Configs. The test does not
							// depend on the tile, so every tile takes the same branch and
							// hasAmplify ends as that outcome, staying false with no tiles.
							if(amplifyLUW>(beforeAmplifyLUW+amplifyx)&&amplifyLUH>(beforeAmplifyLUH+amplifyy)){
								// Size stays at the base and scale carries the growth: (40+4)/40
								// gives 1.1.
								mjImg[i][j][j2].setScale((mjImgW+amplifyLUW)/mjImgW, (mjImgH+amplifyLUH)/mjImgH);
								float x = j2 * (mjImgW+amplifyLUW) - i * offsetX;
								float y = j * (mjImgH+amplifyLUH) - i*offsetY;
								mjImg[i][j][j2].setPosition(mj0X + x - moveX - COLUMN*amplifyLUW , mj0Y - y + moveY +LINE*amplifyLUH);
								hasAmplify = true;
							}else{
								mjImg[i][j][j2].setScale((mjImgW+beforeAmplifyLUW)/mjImgW, (mjImgH+beforeAmplifyLUH)/mjImgH);
								float x = j2 * (mjImgW+beforeAmplifyLUW) - i * offsetX;
								float y = j * (mjImgH+beforeAmplifyLUH) - i*offsetY;
								mjImg[i][j][j2].setPosition(mj0X + x - beforeMoveX - COLUMN*beforeAmplifyLUW , mj0Y - y + beforeMoveY + LINE*beforeAmplifyLUH);		
								hasAmplify = false;
							}
						}
					}
				}
			}
		}
		
		// The committed values are what drawSelectImg and reload place against.
		if(hasAmplify){
			beforeAmplifyLUW = amplifyLUW;
			beforeAmplifyLUH = amplifyLUH;
			beforeMoveX = moveX;
			beforeMoveY = moveY;
		}
	}

	private void checkRowAndColNull(){
		// Each row entry keeps the first layer-0 tile found in it, or null when the row is empty;
		// the column loop does the same per column, and distance reads both.
		for (int j = 0; j < LINE; j++) {
			for (int j2 = 0; j2 < COLUMN; j2++) {
				if(mjImg[0][j][j2] != null){//行
					mjRowNull[j] = mjImg[0][j][j2];
					break;
				}else{
					mjRowNull[j] = null;
				}
			}
		}
		for (int j2 = 0; j2 < COLUMN; j2++) {
			for (int j = 0; j < LINE; j++) {
				if(mjImg[0][j][j2] != null){//列
					mjColNull[j2] = mjImg[0][j][j2];
					break;
				}else{
					mjColNull[j2] = null;
				}
			}
		}
	}
	
	/**
	 * Promt same mj.
	 */
	private void promptSameMJ(){
		// resetPrompt undoes this tint.
		if(mjImg[promptLayer1][promptLine1][promptColumn1]!=null){
			mjImg[promptLayer1][promptLine1][promptColumn1].setColor(Color.GREEN);
		}
					
		if(mjImg[promptLayer2][promptLine2][promptColumn2]!=null){
			mjImg[promptLayer2][promptLine2][promptColumn2].setColor(Color.GREEN);
		}
	}
	
	public void setScores(Label label, float scoresLabX, float scoresLabY, int reloadCountInt){
		// The end bonus is added once, when the board is cleared before time runs out: 1000 per
		// reload left plus the time left from the last gameTimer(Label) call. With 2 reloads and
		// 01 : 25 left it adds 2000 + 1000 + 250.
		if(mjCount==0&&scoresPlus&&gameTimerCount>0){
			scoresPlus = false;
			scores += reloadCountInt*1000;
			switch (minute) {
				case 0 :scores += secondes*10;break;
				case 1 :scores += minute*1000 + secondes*10;break;
				case 2 :scores += minute*1000 + secondes*10;break;
			}	
		}
		
		label.setText(scores+"");
		// Wider numbers shift further left; 250 puts the label 1.5 label widths left of
		// scoresLabX. Scores of 0 or 10000 and up keep the last position.
		if(scores>0&&scores<100){
			label.setPosition(scoresLabX-label.getWidth(), scoresLabY);
		}else if(100<=scores&&scores<1000){
			label.setPosition(scoresLabX-label.getWidth()*3/2, scoresLabY);
		}else if(1000<=scores&&scores<10000){
			label.setPosition(scoresLabX-label.getWidth()*2, scoresLabY);
		}
	}	
	
	public int getScores(){
		return scores;
	}
	
	private void gameWin(){
		// Called only from the removal timer tasks, so the win comes 0.4 s after the last pair is
		// removed.
		if(mjCount==0 && gameTimerCount>0 && !gameOver){
			gameOver = true;
			Configs.gameWin = true;
		}	
	}
	
/**
 * Game lose.
 *
 * @param reloadCountInt the remaining reload count
 * @return 2 if the game is lost, otherwise 0
 */
	public int gameLose(int reloadCountInt){
		int result = 0;
		
		// Every loss tears down all timers so no countdown or pending removal runs after the round
		// ends.
		if(mjCount>0 && gameTimerCount == 0 && !gameOver){//时间走完了
			promptTimerDestory();
			gameTimerDestory();
			removeTimerStop();
			result = 2;
			gameOver = true;
		}else if(mjCount>0 && gameTimerCount>0 && timePrompt==90 && reloadCountInt ==0 && !hasSameMJ && !gameOver){//没有可消除的牌，也没有洗牌机会
			promptTimerDestory();
			gameTimerDestory();
			removeTimerStop();
			result = 2;
			gameOver = true;
		}else if(mjCount==2 && gameTimerCount>0 && timePrompt==90 && reloadCountInt >0 && !hasSameMJ && !gameOver){//只剩1组且不可消除
			promptTimerDestory();
			gameTimerDestory();
			removeTimerStop();	
			result = 2;
			gameOver = true;
		}
		
		return result;
	}
	
	public boolean promptUserPrompt(int reloadCountInt){
		boolean result = false;
		// True when the countdown has run out with no free pair found and reloads left; the sound
		// plays once per countdown until resetPrompt re-arms it.
		if(mjCount>0 && gameTimerCount>0 && timePrompt==0 && reloadCountInt >0 && !hasSameMJ){
			if(promptSound){
				promptSound=false;	
				MusicSound.playAudio(MusicSound.GAMEPROMPT);
			}
			result=true;
		}
		return result;
	}
	
	public void gameTimer(Label label){
		// 125 seconds gives minute 2 and secondes 5, shown as "02 : 05".
		minute = gameTimerCount/60;
		secondes = gameTimerCount%60;		
		if(secondes>9){
			label.setText("0"+minute + " : "+secondes);
		}else{
			label.setText("0"+minute + " : 0"+secondes);
		}
	}
	
/**
 * Game timer start.
 */
	public void gameTimerStart() {
		if (timerGame != null) {
			timerGame.start();
		}
	}

	/**
	 * Game timer stop.
	 */
	public void gameTimerStop() {
		if (timerGame != null) {
			timerGame.stop();
		}
	}

	/**
	 * Game timer destory.
	 */
	public void gameTimerDestory() {
		if (timerGame != null) {
			timerGame.stop();
			timerGame.clear();
			timerGame=null;
		}
	}
	
	public void removeTimerStop(){
		// Pending 0.4 s tasks are dropped with their timers, so their gameWin calls never run.
		if (removeTimer1 != null) {
			removeTimer1.stop();
			removeTimer1.clear();
			removeTimer1=null;
		}
		if (removeTimer2 != null) {
			removeTimer2.stop();
			removeTimer2.clear();
			removeTimer2=null;
		}		
	}
	
	public void reload(){
		// Any selection is dropped, as the tiles under it get new images.
		preImfo = false;
		
		ArrayList<Integer> array = new ArrayList<Integer>();
		for (int i = 0; i < mjVal.length; i++) {
			for (int j = 0; j < mjVal[i].length; j++) {
				for (int j2 = 0; j2 < mjVal[i][j].length; j2++) {
					if(mjVal[i][j][j2]==0){
					}else{
						array.add(mjVal[i][j][j2]);
						mjImg[i][j][j2].removeListener(inputListener);
						group.removeActor(mjImg[i][j][j2]);
					}
				}
			}
		}
		
		// With more than two tiles, the values are reshuffled until checkSameMJ finds a free pair.
		// mjVal and mjImg must be filled first, as the check reads both. A shuffle moves only the
		// values, so with fewer than two free places one pass is kept, as no pass can pair them.
		if(array.size()>2){
			// Freeness depends only on which cells are filled, and a shuffle changes values only,
			// so this count holds for every pass.
			int freeCount = 0;
			for (int i = 0; i < mjVal.length; i++) {
				for (int j = 0; j < mjVal[i].length; j++) {
					for (int j2 = 0; j2 < mjVal[i][j].length; j2++) {
						if(mjVal[i][j][j2]!=0 && checkLeftAndRight(i, j, j2, CHECKSAMEMJ)){
							freeCount++;
						}
					}
				}
			}
			boolean flag=true;
			while(flag){
				flag=true;
				// Each pass gets a new value order and a new image array from initMJImg and fills
				// the occupied cells in scan order.
				int[] resultInt = ArrayUtil.randomSort(array);
				Image[] resultImg = MaJiangImg.initMJImg(resultInt, textureAtlas);
				int count = 0;
				for (int i = 0; i < mjVal.length; i++) {
					for (int j = 0; j < mjVal[i].length; j++) {
						for (int j2 = 0; j2 < mjVal[i][j].length; j2++) {
							if(mjVal[i][j][j2]==0){
							}else{
								mjVal[i][j][j2] = resultInt[count];
								mjImg[i][j][j2] = resultImg[count];

							    count++;
							}
						}
					}
				}	
				
				//检测是否有可消除
				if(checkSameMJ() || freeCount < 2){
					flag=false;
				}else{
					flag=true;
				}
			}
				
			for (int i = 0; i < mjVal.length; i++) {
				for (int j = 0; j < mjVal[i].length; j++) {
					for (int j2 = 0; j2 < mjVal[i][j].length; j2++) {
						if(mjVal[i][j][j2]==0){
						}else{
							// Listeners and placement come only after the final pass, so images
							// from rejected passes never join the group; each tile takes the last
							// applied scale and offset.
							inputListener = new ImgListener(i, j ,j2);
							mjImg[i][j][j2].addListener(inputListener);
							mjImg[i][j][j2].setSize(mjImgW, mjImgH);
							mjImg[i][j][j2].setScale((mjImgW+beforeAmplifyLUW)/mjImgW, (mjImgH+beforeAmplifyLUH)/mjImgH);
							float x = j2 * (mjImgW+beforeAmplifyLUW) - i * offsetX;
							float y = j * (mjImgH+beforeAmplifyLUH) - i*offsetY;
							mjImg[i][j][j2].setPosition(mj0X + x - beforeMoveX - COLUMN*beforeAmplifyLUW , mj0Y - y + beforeMoveY + LINE*beforeAmplifyLUH);
							group.addActor(mjImg[i][j][j2]);
						}
					}
				}
			}
		}else{
			// With two or fewer tiles one shuffled pass is placed straight away, with no pair
			// search.
			int[] resultInt = ArrayUtil.randomSort(array);
			Image[] resultImg = MaJiangImg.initMJImg(resultInt, textureAtlas);
			int count = 0;
			for (int i = 0; i < mjVal.length; i++) {
				for (int j = 0; j < mjVal[i].length; j++) {
					for (int j2 = 0; j2 < mjVal[i][j].length; j2++) {
						if(mjVal[i][j][j2]==0){
						}else{
							mjVal[i][j][j2] = resultInt[count];
							mjImg[i][j][j2] = resultImg[count];
							inputListener = new ImgListener(i, j ,j2);
							mjImg[i][j][j2].addListener(inputListener);
							mjImg[i][j][j2].setSize(mjImgW, mjImgH);
							mjImg[i][j][j2].setScale((mjImgW+beforeAmplifyLUW)/mjImgW, (mjImgH+beforeAmplifyLUH)/mjImgH);
							float x = j2 * (mjImgW+beforeAmplifyLUW) - i * offsetX;
							float y = j * (mjImgH+beforeAmplifyLUH) - i*offsetY;
							mjImg[i][j][j2].setPosition(mj0X + x - beforeMoveX - COLUMN*beforeAmplifyLUW , mj0Y - y + beforeMoveY + LINE*beforeAmplifyLUH);
							group.addActor(mjImg[i][j][j2]);
							
						    count++;
						}
					}
				}
			}			
		}
		// The countdown restarts at 100, so the next search at 95 sees the new layout.
		resetPrompt();
	}
	
	//麻将监听器
	public class ImgListener extends InputListener {
		/**
		 * Fixed grid cell this listener serves; the constructor takes them in layer, line, column
		 * order.
		 */
		int layer,line,column;

		public ImgListener(int x, int y, int z) {
			this.layer = x;
			this.line = y;
			this.column = z;
		}

		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			
			// Returning true claims the touch. A free tile goes to selection, and a blocked one
			// only plays the invalid-select sound.
			if(checkLeftAndRight(layer,line,column,CHECKMJLR)){
				checkEliminate(layer, line, column, mjImg[layer][line][column]);
			}else{
				MusicSound.playAudio(MusicSound.GAMESELECTINVALID);
			}
			return true;
		}
	}
}
