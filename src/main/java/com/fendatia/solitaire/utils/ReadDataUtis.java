/*
 * Reads the internal file "datas/data" line by line and keeps each "key#value" line as a map
 * entry. The finished map is published as Configs.data.
 */
package com.fendatia.solitaire.utils;

import com.badlogic.gdx.Gdx;
import com.fendatia.solitaire.configs.Configs;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 *  游戏数据读取
 */
public class ReadDataUtis {

	public static void readData(){
		HashMap<String, String> datas = new HashMap<String, String>();
		BufferedReader br;
		try {
			br = new BufferedReader(new InputStreamReader(Gdx.files.internal("datas/data").read()));
			while(true){
				String line = br.readLine();
				if(line == null)break;
				String[] temp = line.split("#");
				// Lines with no '#' or more than one field are skipped. A repeated key keeps its
				// last value.
				if(temp.length == 2)
					datas.put(temp[0], temp[1]);
			}
			br.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This runs even if reading fails, so Configs.data can end up empty or partly filled.
		Configs.data = datas;
	}

}
