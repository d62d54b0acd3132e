/*
 * Creates and attaches libGDX scene2d animations to tile images and groups. Each method builds
 * fresh action objects, sets their amounts and durations, and adds them to the given actor, so
 * they play out over later frames as the actor updates. The class keeps no state, and callers can
 * freely combine its calls. Actions added to the same actor run alongside each other unless they
 * are wrapped in one SequenceAction.
 */
package com.fendatia.solitaire.utils;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 *  Actions集合类
 */
public class ActionUtils {

    /**
     * Moves the image to the absolute position (x, y) over 0.1 s. The amount is not relative, so
     * calling this twice with the same target leaves the image in one place.
     */
    public static void MoveToXY(Image img,float x,float y){
        MoveToAction mt = new MoveToAction();
        mt.setPosition(x, y);
        mt.setDuration(0.1f);
        img.addAction(mt);
    }
    
	/**
	 * group移动机制
	 */
	public static void MoveBy(Group group,float move){
		// Slides the group sideways by a relative amount over 0.3 s, and a negative move goes
		// left; for example, move -100 lowers the group's x by 100 over 0.3 s.
		MoveByAction mb = new MoveByAction();
        mb.setDuration(0.3f);
        mb.setAmountX(move);
        group.addAction(mb);
	}

	/**
	 * 轻触开始动画
	 * @param img
	 */
	public static void touchToStartAction(Image img){
		// Fades the image out to alpha 0 and then back to 1, for 0.6 s in total. It always ends
		// fully visible, whatever the alpha was at the start.
		AlphaAction hide = new AlphaAction();
		hide.setAlpha(0);
		hide.setDuration(0.3f);
		
		AlphaAction show = new AlphaAction();
		show.setAlpha(1);
		show.setDuration(0.3f);
		
		SequenceAction sequenceAction = new SequenceAction();
		sequenceAction.addAction(hide);
		sequenceAction.addAction(show);
		
		img.addAction(sequenceAction);
	}
	

	/**
	 * 麻将行为动画
	 */
	public static void mjAction(Image img){
		// Shakes the image sideways by -2, +2, -2 and +2 in 0.02 s steps, so the net shift is
		// zero. The last step moves by 0 and only holds for 0.02 s, which makes the whole shake
		// 0.1 s.
		MoveByAction mb1 = new MoveByAction();
        mb1.setAmountX(-2);
        mb1.setDuration(0.02f);
        MoveByAction mb2 = new MoveByAction();
        mb2.setAmountX(2);
        mb2.setDuration(0.02f);
        MoveByAction mb3 = new MoveByAction();
        mb3.setAmountX(-2);
        mb3.setDuration(0.02f);
        MoveByAction mb4 = new MoveByAction();
        mb4.setAmountX(2);
        mb4.setDuration(0.02f);
        MoveByAction mb5 = new MoveByAction();
        mb5.setAmountX(0);
        mb5.setDuration(0.02f);
        
        SequenceAction sequenceAction = new SequenceAction();
        sequenceAction.addAction(mb1);
        sequenceAction.addAction(mb2);
        sequenceAction.addAction(mb3);
        sequenceAction.addAction(mb4);
        sequenceAction.addAction(mb5);
        
        img.addAction(sequenceAction);
	}
	
	/**
	 * 游戏功能麻将动画
	 * @param img 麻将
	 * @param moveH	基于目标位置像上移动
	 */
	public static void mjMoveBy(Image img,float moveH){
		
		// First lifts the image by 30 plus moveH over 0.1 s; for example, moveH 10 lifts it by 40.
		MoveByAction mb = new MoveByAction();
		mb.setDuration(0.1f);
		mb.setAmountY(30 + moveH);
		
		// Eight alpha and rotation pairs follow. Alpha drops from 0.9 to 0.2 in steps of 0.1, and
		// the rotation target goes from -5 to -40 degrees in steps of 5.
		AlphaAction a1 = new AlphaAction();
		a1.setDuration(0.015f);
		a1.setAlpha(0.9f);
		RotateToAction r1 = new RotateToAction();
		r1.setDuration(0.015f);
		r1.setRotation(-5);
		
		AlphaAction a2 = new AlphaAction();
		a2.setDuration(0.015f);
		a2.setAlpha(0.8f);
		RotateToAction r2 = new RotateToAction();
		r2.setDuration(0.015f);
		r2.setRotation(-10);
		
		AlphaAction a3 = new AlphaAction();
		a3.setDuration(0.015f);
		a3.setAlpha(0.7f);
		RotateToAction r3 = new RotateToAction();
		r3.setDuration(0.015f);
		r3.setRotation(-15);
		
		AlphaAction a4 = new AlphaAction();
		a4.setDuration(0.015f);
		a4.setAlpha(0.6f);
		RotateToAction r4 = new RotateToAction();
		r4.setDuration(0.015f);
		r4.setRotation(-20);
		
		AlphaAction a5 = new AlphaAction();
		a5.setDuration(0.015f);
		a5.setAlpha(0.5f);
		RotateToAction r5 = new RotateToAction();
		r5.setDuration(0.015f);
		r5.setRotation(-25);
		
		AlphaAction a6 = new AlphaAction();
		a6.setDuration(0.015f);
		a6.setAlpha(0.4f);
		RotateToAction r6 = new RotateToAction();
		r6.setDuration(0.015f);
		r6.setRotation(-30);
		
		AlphaAction a7 = new AlphaAction();
		a7.setDuration(0.015f);
		a7.setAlpha(0.3f);
		RotateToAction r7 = new RotateToAction();
		r7.setDuration(0.015f);
		r7.setRotation(-35);
		
		AlphaAction a8 = new AlphaAction();
		a8.setDuration(0.015f);
		a8.setAlpha(0.2f);
		RotateToAction r8 = new RotateToAction();
		r8.setDuration(0.015f);
		r8.setRotation(-40);
		
		// A SequenceAction runs its children one at a time, so each fade finishes before the next
		// rotation starts. The total time is 0.1 + 16 × 0.015 = 0.34 s.
		SequenceAction sa = new SequenceAction();
		sa.addAction(mb);
		sa.addAction(a1);
		sa.addAction(r1);
		sa.addAction(a2);
		sa.addAction(r2);
		sa.addAction(a3);
		sa.addAction(r3);
		sa.addAction(a4);
		sa.addAction(r4);
		sa.addAction(a5);
		sa.addAction(r5);
		sa.addAction(a6);
		sa.addAction(r6);
		sa.addAction(a7);
		sa.addAction(r7);
		sa.addAction(a8);
		sa.addAction(r8);
		
		img.addAction(sa);
	}
	
	// 全部麻将卡片移动动画
	public static void allmjMoveByAtion(Group group,float move){
		// Moves the whole group vertically by move over 1 s, and a negative value moves it down.
		MoveByAction mba = new MoveByAction();
		mba.setAmountY(move);
		mba.setDuration(1f);
		group.addAction(mba);
	}
}
