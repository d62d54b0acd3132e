/*
 * Turns an array of tile codes into Images drawn from a texture atlas. Each code from 1 to 54
 * selects the atlas region whose name is that code padded to three digits. The result lines up
 * index by index with the input, so slot i shows code mjInts[i]. Any code without a matching case
 * leaves its slot null.
 */
package com.fendatia.solitaire.utils;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * 麻将图片
 */
public class MaJiangImg {

    // 初始化麻将数据
    public static Image[] initMJImg(int[] mjInts, TextureAtlas textureAtlas) {
        // The output has the same length and order as mjInts. Slots stay null until a case fills
        // them.
        Image[] imgTemp = new Image[mjInts.length];
        // Every entry gets its own new Image, even when codes repeat. In scene2d an actor has only
        // one parent, so separate Images let equal tiles appear in different places.
        for (int i = 0; i < mjInts.length; i++) {
            // The region name is the code written with three digits; for example, code 7 gives
            // "007" and code 54 gives "054".
            switch (mjInts[i]) {
                // Codes 1 to 9 need two leading zeros in the region name.
                case 1:
                    // TextureAtlas.findRegion returns null when the atlas has no region of that
                    // name, so the atlas must hold every name from "001" to "054".
                    imgTemp[i] = new Image(textureAtlas.findRegion("001"));
                    break;
                case 2:
                    imgTemp[i] = new Image(textureAtlas.findRegion("002"));
                    break;
                case 3:
                    imgTemp[i] = new Image(textureAtlas.findRegion("003"));
                    break;
                case 4:
                    imgTemp[i] = new Image(textureAtlas.findRegion("004"));
                    break;
                case 5:
                    imgTemp[i] = new Image(textureAtlas.findRegion("005"));
                    break;
                case 6:
                    imgTemp[i] = new Image(textureAtlas.findRegion("006"));
                    break;
                case 7:
                    imgTemp[i] = new Image(textureAtlas.findRegion("007"));
                    break;
                case 8:
                    imgTemp[i] = new Image(textureAtlas.findRegion("008"));
                    break;
                case 9:
                    imgTemp[i] = new Image(textureAtlas.findRegion("009"));
                    break;
                // From 10 to 54 the name has a single leading zero.
                case 10:
                    imgTemp[i] = new Image(textureAtlas.findRegion("010"));
                    break;
                case 11:
                    imgTemp[i] = new Image(textureAtlas.findRegion("011"));
                    break;
                case 12:
                    imgTemp[i] = new Image(textureAtlas.findRegion("012"));
                    break;
                case 13:
                    imgTemp[i] = new Image(textureAtlas.findRegion("013"));
                    break;
                case 14:
                    imgTemp[i] = new Image(textureAtlas.findRegion("014"));
                    break;
                case 15:
                    imgTemp[i] = new Image(textureAtlas.findRegion("015"));
                    break;
                case 16:
                    imgTemp[i] = new Image(textureAtlas.findRegion("016"));
                    break;
                case 17:
                    imgTemp[i] = new Image(textureAtlas.findRegion("017"));
                    break;
                case 18:
                    imgTemp[i] = new Image(textureAtlas.findRegion("018"));
                    break;
                case 19:
                    imgTemp[i] = new Image(textureAtlas.findRegion("019"));
                    break;
                case 20:
                    imgTemp[i] = new Image(textureAtlas.findRegion("020"));
                    break;
                case 21:
                    imgTemp[i] = new Image(textureAtlas.findRegion("021"));
                    break;
                case 22:
                    imgTemp[i] = new Image(textureAtlas.findRegion("022"));
                    break;
                case 23:
                    imgTemp[i] = new Image(textureAtlas.findRegion("023"));
                    break;
                case 24:
                    imgTemp[i] = new Image(textureAtlas.findRegion("024"));
                    break;
                case 25:
                    imgTemp[i] = new Image(textureAtlas.findRegion("025"));
                    break;
                case 26:
                    imgTemp[i] = new Image(textureAtlas.findRegion("026"));
                    break;
                case 27:
                    imgTemp[i] = new Image(textureAtlas.findRegion("027"));
                    break;
                case 28:
                    imgTemp[i] = new Image(textureAtlas.findRegion("028"));
                    break;
                case 29:
                    imgTemp[i] = new Image(textureAtlas.findRegion("029"));
                    break;
                case 30:
                    imgTemp[i] = new Image(textureAtlas.findRegion("030"));
                    break;
                case 31:
                    imgTemp[i] = new Image(textureAtlas.findRegion("031"));
                    break;
                case 32:
                    imgTemp[i] = new Image(textureAtlas.findRegion("032"));
                    break;
                case 33:
                    imgTemp[i] = new Image(textureAtlas.findRegion("033"));
                    break;
                case 34:
                    imgTemp[i] = new Image(textureAtlas.findRegion("034"));
                    break;
                case 35:
                    imgTemp[i] = new Image(textureAtlas.findRegion("035"));
                    break;
                case 36:
                    imgTemp[i] = new Image(textureAtlas.findRegion("036"));
                    break;
                case 37:
                    imgTemp[i] = new Image(textureAtlas.findRegion("037"));
                    break;
                case 38:
                    imgTemp[i] = new Image(textureAtlas.findRegion("038"));
                    break;
                case 39:
                    imgTemp[i] = new Image(textureAtlas.findRegion("039"));
                    break;
                case 40:
                    imgTemp[i] = new Image(textureAtlas.findRegion("040"));
                    break;
                case 41:
                    imgTemp[i] = new Image(textureAtlas.findRegion("041"));
                    break;
                case 42:
                    imgTemp[i] = new Image(textureAtlas.findRegion("042"));
                    break;
                case 43:
                    imgTemp[i] = new Image(textureAtlas.findRegion("043"));
                    break;
                case 44:
                    imgTemp[i] = new Image(textureAtlas.findRegion("044"));
                    break;
                case 45:
                    imgTemp[i] = new Image(textureAtlas.findRegion("045"));
                    break;
                case 46:
                    imgTemp[i] = new Image(textureAtlas.findRegion("046"));
                    break;
                case 47:
                    imgTemp[i] = new Image(textureAtlas.findRegion("047"));
                    break;
                case 48:
                    imgTemp[i] = new Image(textureAtlas.findRegion("048"));
                    break;
                case 49:
                    imgTemp[i] = new Image(textureAtlas.findRegion("049"));
                    break;
                case 50:
                    imgTemp[i] = new Image(textureAtlas.findRegion("050"));
                    break;
                case 51:
                    imgTemp[i] = new Image(textureAtlas.findRegion("051"));
                    break;
                case 52:
                    imgTemp[i] = new Image(textureAtlas.findRegion("052"));
                    break;
                case 53:
                    imgTemp[i] = new Image(textureAtlas.findRegion("053"));
                    break;
                // 54 is the highest code handled. Code 0 and anything above 54 match no case.
                case 54:
                    imgTemp[i] = new Image(textureAtlas.findRegion("054"));
                    break;
            }
        }
        // Callers that add every element to a stage must pass only codes from 1 to 54, because
        // other codes leave null entries.
        return imgTemp;
    }
}
