/*
 * Reads a level text file from internal storage into a TileMapDescriptor. The file holds a header
 * of seven integers, then seven grids, each made of height lines with width comma-separated
 * integers. Every read goes through parseNextLine, which skips comment lines. The header must come
 * first because its width and height size each grid.
 */
package com.zalnovio.jagen.tilemap;

import com.badlogic.gdx.Gdx;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class TileMapParser {
	
	public static TileMapDescriptor parseTileMapFile(String fileName) {
		BufferedReader reader = null;
		TileMapDescriptor tileMapDescriptor = new TileMapDescriptor();
		
		try {	
			// open the file
			reader = new BufferedReader(new InputStreamReader(Gdx.files.internal(fileName).read()));
			
			// grab the level info
			parseLevelInfo(reader, tileMapDescriptor);
			
			// grab the ground cell layout
			tileMapDescriptor.tilesType = parseNextMapArray(reader, tileMapDescriptor.width, tileMapDescriptor.height);
			
			// grab the bottom static objects
			tileMapDescriptor.staticObjectsBottomLayer = parseNextMapArray(reader, tileMapDescriptor.width, tileMapDescriptor.height);
			tileMapDescriptor.staticObjectsBottomLayerRotation = parseNextMapArray(reader, tileMapDescriptor.width, tileMapDescriptor.height);
			
			// grab the top static objects
			tileMapDescriptor.staticObjectsTopLayer = parseNextMapArray(reader, tileMapDescriptor.width, tileMapDescriptor.height);
			tileMapDescriptor.staticObjectsTopLayerRotation = parseNextMapArray(reader, tileMapDescriptor.width, tileMapDescriptor.height);
			
			// grab the dynamic objects
			tileMapDescriptor.dynamicObjects = parseNextMapArray(reader, tileMapDescriptor.width, tileMapDescriptor.height);

			// grab the breakdown tiles stats
			tileMapDescriptor.tileBreakDownLayer = parseNextMapArray(reader, tileMapDescriptor.width, tileMapDescriptor.height);			

		} catch (Exception e) {
			// a malformed or missing file yields a partially filled descriptor
		} finally {
			// close the reader
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				
			}
		}
		
		// Returned even after a failure: fields filled before the error keep their values and
		// later ones are left untouched.
		return tileMapDescriptor;
	}
	
	private static void parseLevelInfo(BufferedReader reader, TileMapDescriptor tileMapDescriptor) throws IOException {
		// Layout: tileset, dimensions, ratings, timer
		tileMapDescriptor.tileSet = Integer.parseInt(parseNextLine(reader));
		// width and height here size every grid read afterwards.
		tileMapDescriptor.width = Integer.parseInt(parseNextLine(reader));
		tileMapDescriptor.height = Integer.parseInt(parseNextLine(reader));
		tileMapDescriptor.oneStarRating = Integer.parseInt(parseNextLine(reader));
		tileMapDescriptor.twoStarRating = Integer.parseInt(parseNextLine(reader));
		tileMapDescriptor.threeStarRating = Integer.parseInt(parseNextLine(reader));
		tileMapDescriptor.levelTime = Integer.parseInt(parseNextLine(reader));		
	}

	/**
	 * Row i of the file fills entries i * width to i * width + width - 1. Fields after the
	 * width-th are ignored, and a short row throws ArrayIndexOutOfBoundsException, which the
	 * caller's catch absorbs.
	 */
	private static int[] parseNextMapArray(BufferedReader reader, int width, int height) throws IOException{
		int[] mapArray = new int[width * height];
		
		for (int i = 0; i < height; i++) {
			String[] currentLine = parseNextLine(reader).split(",");
			for (int j = 0; j < width; j++) {
				// parseInt rejects surrounding spaces, so a row written as "1, 2" fails on " 2".
				mapArray[i * width + j] = Integer.parseInt(currentLine[j]);
			}
		}		
		
		return mapArray;
	}
	
	/**
	 * At end of file readLine returns null, so startsWith throws NullPointerException, which ends
	 * parsing through the caller's catch.
	 */
	private static String parseNextLine(BufferedReader reader) throws IOException {
		boolean dataLine = false;
		String nextLine = null;
		
		while (!dataLine) {
			nextLine = reader.readLine();
			
			// Lines that start with "//" will be skipped.
			if (!nextLine.startsWith("//")) {
				dataLine = true;
			}
		}
		
		return nextLine;
	}	
}
