package com.badlogic.gdx.graphics.g2d;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;

/**
 * Stand-in for libGDX's TextureAtlas: reads the text pack file (a blank line, a page image's name
 * and its settings, then each region's name followed by indented "key: value" lines, of which xy
 * and size are used) and finds its regions by name.
 */
public class TextureAtlas {
	private final List<Texture> pages = new ArrayList<Texture>();
	private final Map<String, TextureRegion> regions = new HashMap<String, TextureRegion>();

	public TextureAtlas(FileHandle packFile) {
		String folder = packFile.path().substring(0, packFile.path().lastIndexOf('/') + 1);
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(packFile.read(), "UTF-8"))) {
			Texture page = null;
			String name = null;
			int[] xy = null;
			boolean newPage = true;
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.trim().isEmpty()) {
					newPage = true;
				} else if (newPage) {
					page = new Texture(Gdx.files.internal(folder + line.trim()));
					pages.add(page);
					newPage = false;
					name = null;
				} else if (!line.contains(":")) {
					name = line.trim();
				} else if (name != null) {
					String key = line.substring(0, line.indexOf(':')).trim();
					String[] value = line.substring(line.indexOf(':') + 1).split(",");
					// Other keys, such as rotate and index, are ignored, unlike libGDX.
					if (key.equals("xy")) {
						xy = new int[] { Integer.parseInt(value[0].trim()), Integer.parseInt(value[1].trim()) };
					} else if (key.equals("size")) {
						// A repeated name keeps its last region; libGDX's findRegion returns the
						// first.
						regions.put(name, new TextureRegion(page, xy[0], xy[1], Integer.parseInt(value[0].trim()),
								Integer.parseInt(value[1].trim())));
					}
				}
			}
		} catch (IOException e) {
			throw new RuntimeException("Couldn't read " + packFile.path(), e);
		}
	}

	/** The region of that name, or null. */
	public TextureRegion findRegion(String name) {
		return regions.get(name);
	}

	public void dispose() {
		for (Texture page : pages)
			page.dispose();
	}
}
