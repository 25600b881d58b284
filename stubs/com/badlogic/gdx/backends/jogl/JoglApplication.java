/*
 * Runs the whole game on one loop thread. The AWT listeners only queue Runnables in events, and
 * loop() runs them between frames, so every listener call and every change to pressedKeys and
 * touched happens on that thread. The close event sets running to false, which ends the loop and
 * disposes the window.
 */
package com.badlogic.gdx.backends.jogl;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL10;

/**
 * Stand-in for libGDX's desktop backend, which on the desktop is the whole host. It opens an AWT
 * window, then on its own thread calls create(), resize() and render() about 60 times a second.
 * Keyboard and mouse events reach the game on that thread, between frames; minimising the window
 * pauses the game, restoring it resumes it, and closing it pauses and disposes it and ends the
 * loop. Drawing is handed to Java2D (JoglGraphics), internal files are read from the classpath and
 * preferences are kept in the user's home folder.
 */
public class JoglApplication implements Application, Graphics, Input, Files {
	private static final long FRAME_NANOS = 1000000000L / 60;

	private final ApplicationListener listener;
	private final Canvas canvas = new Canvas();
	private final Frame frame;
	private final JoglGraphics gl = new JoglGraphics();
	private final Audio audio = new Audio();
	private final Map<String, Preferences> preferences = new HashMap<String, Preferences>();
	private final Queue<Runnable> events = new ConcurrentLinkedQueue<Runnable>();
	private final Set<Integer> pressedKeys = new HashSet<Integer>();
	private InputProcessor processor;
	private boolean touched;
	private boolean running = true;
	private float deltaTime;
	private int framesPerSecond;

	public JoglApplication(ApplicationListener listener, String title, int width, int height, boolean useGL20) {
		this.listener = listener;
		Gdx.app = this;
		Gdx.graphics = this;
		Gdx.input = this;
		Gdx.files = this;
		Gdx.gl = gl;

		canvas.setPreferredSize(new Dimension(width, height));
		canvas.setBackground(Color.BLACK);
		frame = new Frame(title);
		frame.add(canvas);
		frame.pack();
		frame.setLocationRelativeTo(null);
		listenToWindow();
		frame.setVisible(true);
		canvas.requestFocus();

		new Thread(this::loop, "JoglApplication").start();
	}

	private void listenToWindow() {
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowIconified(WindowEvent e) {
				events.add(listener::pause);
			}

			@Override
			public void windowDeiconified(WindowEvent e) {
				events.add(listener::resume);
			}

			@Override
			public void windowClosing(WindowEvent e) {
				events.add(() -> {
					listener.pause();
					listener.dispose();
					running = false;
				});
			}
		});
		canvas.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				events.add(() -> listener.resize(getWidth(), getHeight()));
			}
		});
		canvas.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				int key = key(e);
				events.add(() -> {
					pressedKeys.add(key);
					if (processor != null)
						processor.keyDown(key);
				});
			}

			@Override
			public void keyReleased(KeyEvent e) {
				int key = key(e);
				events.add(() -> {
					pressedKeys.remove(key);
					if (processor != null)
						processor.keyUp(key);
				});
			}
		});
		MouseAdapter mouse = new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				// AWT numbers the left, middle and right buttons 1, 2 and 3, so here the right
				// button gives 2 and the middle one gives 1. In libGDX's Buttons, RIGHT is 1 and
				// MIDDLE is 2.
				events.add(() -> {
					touched = true;
					if (processor != null)
						processor.touchDown(e.getX(), e.getY(), 0, e.getButton() - 1);
				});
			}

			@Override
			public void mouseDragged(MouseEvent e) {
				events.add(() -> {
					if (processor != null)
						processor.touchDragged(e.getX(), e.getY(), 0);
				});
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				events.add(() -> {
					touched = false;
					if (processor != null)
						processor.touchUp(e.getX(), e.getY(), 0, e.getButton() - 1);
				});
			}
		};
		canvas.addMouseListener(mouse);
		canvas.addMouseMotionListener(mouse);
	}

	/** The engine's code for an AWT key, or -1 for a key the game does not know. */
	private static int key(KeyEvent e) {
		// Only these six keys are mapped, and any other key gives -1. libGDX's desktop backend
		// maps most of the keyboard to its own codes.
		switch (e.getKeyCode()) {
		case KeyEvent.VK_LEFT:
			return Keys.DPAD_LEFT;
		case KeyEvent.VK_RIGHT:
			return Keys.DPAD_RIGHT;
		case KeyEvent.VK_UP:
			return Keys.DPAD_UP;
		case KeyEvent.VK_DOWN:
			return Keys.DPAD_DOWN;
		case KeyEvent.VK_SPACE:
			return Keys.SPACE;
		case KeyEvent.VK_CONTROL:
			return Keys.CONTROL_LEFT;
		default:
			return -1;
		}
	}

	private void loop() {
		listener.create();
		listener.resize(getWidth(), getHeight());
		long lastFrame = System.nanoTime();
		long secondStart = lastFrame;
		int frames = 0;
		while (running) {
			for (Runnable event; (event = events.poll()) != null && running;)
				event.run();
			if (!running)
				break;
			long now = System.nanoTime();
			deltaTime = (now - lastFrame) / 1e9f;
			lastFrame = now;
			if (now - secondStart >= 1000000000L) {
				framesPerSecond = frames;
				frames = 0;
				secondStart = now;
			}
			frames++;
			gl.begin(getWidth(), getHeight());
			listener.render();
			gl.end(canvas);
			long sleep = lastFrame + FRAME_NANOS - System.nanoTime();
			if (sleep > 0) {
				try {
					Thread.sleep(sleep / 1000000, (int) (sleep % 1000000));
				} catch (InterruptedException e) {
					break;
				}
			}
		}
		frame.dispose();
	}

	@Override
	public Audio getAudio() {
		return audio;
	}

	@Override
	public Graphics getGraphics() {
		return this;
	}

	@Override
	public Preferences getPreferences(String name) {
		return preferences.computeIfAbsent(name,
				key -> new JoglPreferences(new File(System.getProperty("user.home"), key)));
	}

	@Override
	public ApplicationType getType() {
		return ApplicationType.Desktop;
	}

	@Override
	public float getDeltaTime() {
		return deltaTime;
	}

	@Override
	public int getFramesPerSecond() {
		return framesPerSecond;
	}

	@Override
	public GL10 getGL10() {
		return gl;
	}

	@Override
	public int getWidth() {
		return canvas.getWidth();
	}

	@Override
	public int getHeight() {
		return canvas.getHeight();
	}

	@Override
	public boolean isKeyPressed(int key) {
		return pressedKeys.contains(key);
	}

	@Override
	public boolean isTouched() {
		return touched;
	}

	@Override
	public float getAccelerometerX() {
		return 0;
	}

	@Override
	public float getAccelerometerY() {
		return 0;
	}

	@Override
	public float getAccelerometerZ() {
		return 0;
	}

	/** The desktop has no back key. */
	@Override
	public void setCatchBackKey(boolean catchBack) {
	}

	@Override
	public void setInputProcessor(InputProcessor processor) {
		this.processor = processor;
	}

	@Override
	public FileHandle internal(String path) {
		return new FileHandle(path) {
			@Override
			public InputStream read() {
				InputStream in = JoglApplication.class.getClassLoader().getResourceAsStream(path);
				if (in == null)
					throw new RuntimeException("Couldn't find " + path);
				return in;
			}
		};
	}

	/** Preferences kept as a properties file. */
	private static class JoglPreferences implements Preferences {
		private final File file;
		private final Properties values = new Properties();

		JoglPreferences(File file) {
			this.file = file;
			if (file.exists()) {
				try (InputStream in = new FileInputStream(file)) {
					values.load(in);
				} catch (IOException e) {
					throw new RuntimeException("Couldn't read " + file, e);
				}
			}
		}

		@Override
		public long getLong(String key, long defValue) {
			String value = values.getProperty(key);
			return value == null ? defValue : Long.parseLong(value);
		}

		@Override
		public int getInteger(String key, int defValue) {
			String value = values.getProperty(key);
			return value == null ? defValue : Integer.parseInt(value);
		}

		@Override
		public boolean getBoolean(String key, boolean defValue) {
			String value = values.getProperty(key);
			return value == null ? defValue : Boolean.parseBoolean(value);
		}

		@Override
		public void putLong(String key, long value) {
			values.setProperty(key, Long.toString(value));
		}

		@Override
		public void putInteger(String key, int value) {
			values.setProperty(key, Integer.toString(value));
		}

		@Override
		public void putBoolean(String key, boolean value) {
			values.setProperty(key, Boolean.toString(value));
		}

		@Override
		public void clear() {
			values.clear();
		}

		@Override
		public void flush() {
			try (OutputStream out = new FileOutputStream(file)) {
				values.store(out, null);
			} catch (IOException e) {
				throw new RuntimeException("Couldn't write " + file, e);
			}
		}
	}
}
