package com.eltanix.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Does the device's part that Robolectric leaves out, for the start harness and for tests: it
 * runs the services that the app starts (Robolectric only records their intents): each service
 * named by a started intent is created once and handed that start, in order, as a device would,
 * and a service that stopped itself is destroyed first; it keeps the running task list (the top
 * activity), puts the device on Wi-Fi and gives the microphone a sound.
 */
public final class Device {

	private static final Map<String, ServiceController<? extends Service>> running = new LinkedHashMap<String, ServiceController<? extends Service>>();
	private static int starts;

	private Device() {
	}

	/**
	 * Runs the starts recorded so far and those they lead to, letting each round's work go on for
	 * a while (real time); returns how many starts were run.
	 */
	public static synchronized int runServices() throws Exception {
		int count = 0;
		for (int round = 0; round < 6; round++) {
			Application app = RuntimeEnvironment.getApplication();
			int before = count;
			for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
				if (i.getComponent() == null) {
					continue;
				}
				dropStopped();
				String name = i.getComponent().getClassName();
				ServiceController<? extends Service> c = running.get(name);
				if (c == null) {
					c = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), i).create();
					running.put(name, c);
				}
				System.out.println("service: " + name.substring(name.lastIndexOf('.') + 1) + " " + i.getAction());
				c.withIntent(i).startCommand(0, ++starts);
				count++;
			}
			if (count == before) {
				break;
			}
			for (int t = 0; t < 10; t++) {
				idle(0);
				Thread.sleep(50);
			}
		}
		return count;
	}

	/**
	 * Runs the main looper for the given time (0: what is due now). A device makes a new
	 * manifest receiver for each broadcast; Robolectric keeps one, and when two ordered broadcasts
	 * for it are queued before the looper runs, it finishes the second one twice, after the
	 * receiver ran ("Broadcast already finished"): that is skipped here and the looper goes on.
	 */
	public static void idle(long millis) {
		for (int i = 0; i < 20; i++) {
			try {
				ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
				return;
			} catch (IllegalStateException e) {
				if (!"Broadcast already finished".equals(e.getMessage())) {
					throw e;
				}
				millis = 0;
			}
		}
	}

	/** Destroys every service still running (the app's process ends). */
	public static synchronized void stopServices() {
		for (ServiceController<? extends Service> c : running.values()) {
			c.destroy();
		}
		running.clear();
	}

	/** Makes the activity the top of the device's running task, as the system reports it. */
	public static void top(android.app.Activity activity) {
		android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
		task.topActivity = activity.getComponentName();
		task.baseActivity = activity.getComponentName();
		android.app.ActivityManager am = (android.app.ActivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.ACTIVITY_SERVICE);
		shadowOf(am).setTasks(java.util.Collections.singletonList(task));
	}

	/** Samples the microphone has given since {@link #microphone()}. */
	public static volatile int heardSamples;

	/** The microphone hears a 440 Hz tone, given in real time (8 kHz). */
	public static void microphone() {
		heardSamples = 0;
		org.robolectric.shadows.ShadowAudioRecord.setSource(new org.robolectric.shadows.ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] audioData, int offset, int size, boolean isBlocking) {
				try {
					Thread.sleep(size / 8);
				} catch (InterruptedException e) {
					return 0;
				}
				for (int i = 0; i < size; i++) {
					audioData[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * (heardSamples + i) / 8000.0));
				}
				heardSamples += size;
				return size;
			}
		});
	}

	/** A connected Wi-Fi network, named as a device names it, is the active network. */
	public static void wifi() {
		android.net.NetworkInfo info = org.robolectric.shadows.ShadowNetworkInfo.newInstance(
				android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
				android.net.NetworkInfo.State.CONNECTED);
		org.robolectric.util.ReflectionHelpers.setField(info, "mTypeName", "WIFI");
		android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(info);
	}

	private static void dropStopped() {
		for (java.util.Iterator<ServiceController<? extends Service>> it = running.values().iterator(); it.hasNext();) {
			ServiceController<? extends Service> c = it.next();
			if (shadowOf(c.get()).isStoppedBySelf()) {
				c.destroy();
				it.remove();
			}
		}
	}
}
