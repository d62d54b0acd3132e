// Device stand-in (test class path only): does the device's part for GameActivity under
// Robolectric. It gives libGDX a GL surface of 480x800 with a GL that only hands out ids and
// reports shaders compiled and linked, draws frames in real time with the main looper idled
// between them, and turns touches at stage coordinates and the back key into the activity's
// own events. Its printout of the shown screen is the only screen this device has.
package com.fendatia.solitaire;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

public class Device {
	public static final int WIDTH = 480;
	public static final int HEIGHT = 800;
	private static int glIds;

	public final ActivityController<GameActivity> controller;
	public final GameActivity activity;
	private final AndroidGraphics graphics;
	private final GL10 gl10 = stand(GL10.class);

	public Device() {
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		graphics = (AndroidGraphics) activity.getGraphics();
		graphics.onSurfaceCreated(gl10, null);
		Gdx.gl = Gdx.gl20 = stand(GL20.class);
		// the first surface change runs GameView.create()
		graphics.onSurfaceChanged(gl10, WIDTH, HEIGHT);
	}

	/** A GL that hands out ids, reports every shader compiled and linked, and else does nothing. */
	@SuppressWarnings("unchecked")
	private static <T> T stand(Class<T> type) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			String name = method.getName();
			Class<?> result = method.getReturnType();
			if (name.startsWith("glGen") || name.startsWith("glCreate")) {
				if (result == int.class) {
					return ++glIds;
				}
				IntBuffer ids = (IntBuffer) args[1];
				for (int i = 0; i < (Integer) args[0]; i++) {
					ids.put(ids.position() + i, ++glIds);
				}
			} else if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
				int asked = (Integer) args[1];
				IntBuffer params = (IntBuffer) args[2];
				params.put(params.position(), asked == GL20.GL_COMPILE_STATUS || asked == GL20.GL_LINK_STATUS ? 1 : 0);
			} else if (result == String.class) {
				return name.equals("glGetString") ? "OpenGL ES 2.0 stand-in" : "";
			} else if (result == int.class) {
				return 0;
			} else if (result == float.class) {
				return 0f;
			} else if (result == boolean.class) {
				return false;
			}
			return null;
		});
	}

	/** One frame: libGDX renders, then the main looper runs what was posted to it. */
	public void frame() {
		graphics.onDrawFrame(gl10);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		pause(16);
	}

	private static void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public void frames(double seconds) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		do {
			frame();
		} while (System.nanoTime() < end);
	}

	/** Draws frames until the condition holds, at most the given seconds; tells whether it held. */
	public boolean until(BooleanSupplier condition, double seconds) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		while (!condition.getAsBoolean()) {
			if (System.nanoTime() > end) {
				return false;
			}
			frame();
		}
		return true;
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frame();
		touch(MotionEvent.ACTION_UP, x, y);
		frame();
	}

	public void tap(Actor actor) {
		Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		tap(at.x, at.y);
	}

	/** Taps the first visible actor of that name; fails when none shows. */
	public void tap(String name) {
		List<Actor> found = find(name);
		if (found.isEmpty()) {
			throw new AssertionError(name + " is not shown on\n" + printout());
		}
		tap(found.get(0));
	}

	/** A press that moves in ten frames from one point to the other before it lifts. */
	public void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		frame();
		for (int i = 1; i <= 10; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
			frame();
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		frame();
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, HEIGHT - y, 0);
		graphics.getView().dispatchTouchEvent(event);
		event.recycle();
	}

	public void back() {
		activity.onBackPressed();
		frame();
	}

	/** Pauses and stops the activity; the render thread draws on meanwhile, as it does on a device. */
	public void stop() {
		AtomicBoolean stopped = new AtomicBoolean();
		Thread render = new Thread(() -> {
			while (!stopped.get()) {
				pause(50);
				graphics.onDrawFrame(gl10);
			}
		});
		render.start();
		controller.pause().stop();
		stopped.set(true);
		try {
			render.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public GameView game() {
		return (GameView) Gdx.app.getApplicationListener();
	}

	public Object screen() {
		return ((Game) game()).getScreen();
	}

	/** The stage of the shown screen: the one that takes the input. */
	public Stage stage() {
		InputProcessor processor = Gdx.input.getInputProcessor();
		if (processor instanceof InputMultiplexer) {
			processor = ((InputMultiplexer) processor).getProcessors().first();
		}
		return (Stage) processor;
	}

	/** The visible actors of the shown stage that draw something, nested groups included. */
	public List<Actor> actors() {
		List<Actor> actors = new ArrayList<Actor>();
		collect(stage().getRoot(), actors);
		return actors;
	}

	private static void collect(Group group, List<Actor> actors) {
		for (Actor actor : group.getChildren()) {
			if (!actor.isVisible()) {
				continue;
			}
			if (actor instanceof Image || actor instanceof Label || actor instanceof Button
					|| actor instanceof Window) {
				actors.add(actor);
			}
			if (actor instanceof Group) {
				collect((Group) actor, actors);
			}
		}
	}

	public List<Actor> find(String name) {
		List<Actor> found = new ArrayList<Actor>();
		for (Actor actor : actors()) {
			if (name.equals(name(actor))) {
				found.add(actor);
			}
		}
		return found;
	}

	/** The atlas region an actor draws, or a label's text. */
	public static String name(Actor actor) {
		if (actor instanceof Label) {
			return ((Label) actor).getText().toString();
		}
		Drawable drawable = null;
		if (actor instanceof Image) {
			drawable = ((Image) actor).getDrawable();
		} else if (actor instanceof Button) {
			drawable = ((Button) actor).getStyle().up;
		} else if (actor instanceof Window) {
			drawable = ((Window) actor).getStyle().background;
		}
		if (drawable instanceof TextureRegionDrawable) {
			TextureRegion region = ((TextureRegionDrawable) drawable).getRegion();
			return region instanceof TextureAtlas.AtlasRegion ? ((TextureAtlas.AtlasRegion) region).name : "image";
		}
		return actor.getClass().getSimpleName();
	}

	/** The shown screen's class, then a line per visible actor: name, stage x, y, width, height. */
	public String printout() {
		StringBuilder out = new StringBuilder(screen().getClass().getSimpleName()).append('\n');
		for (Actor actor : actors()) {
			Vector2 at = actor.localToStageCoordinates(new Vector2());
			out.append(String.format("  %s %d %d %d %d%n", name(actor), Math.round(at.x), Math.round(at.y),
					Math.round(actor.getWidth() * actor.getScaleX()), Math.round(actor.getHeight() * actor.getScaleY())));
		}
		// Chartboost's own view would lie over the game: its stand-in logs when it opens and closes one
		List<ShadowLog.LogItem> chartboost = ShadowLog.getLogsForTag("Chartboost");
		for (int i = chartboost.size() - 1; i >= 0; i--) {
			String said = chartboost.get(i).msg;
			if (said.startsWith("open ") || said.startsWith("close ")) {
				if (said.startsWith("open ")) {
					out.append("  Chartboost ").append(said.substring(5)).append(" (the back key closes it)\n");
				}
				break;
			}
		}
		return out.toString();
	}
}
