package com.eltanix;

import com.eltanix.entitypojo.UserProfile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The logged-in member's own profile as last loaded from the server, kept in memory and in a file
 * of the app's files dir, so that the edit screens read it and my profile shows it without a
 * network ({@link BaiheApplication#profileCache}).
 */
public final class ProfileCache {

	private static final String FILE_NAME = "user_profile.cache";

	private UserProfile profile;

	/** The cached profile: the one in memory, else the one in the file, else null. */
	public synchronized UserProfile getProfile() {
		if (profile == null) {
			profile = read();
		}
		return profile;
	}

	/** Replaces the cached profile and writes it to the file. */
	public synchronized void setProfile(UserProfile userProfile) {
		save(userProfile);
	}

	/**
	 * The cached profile as the screens last changed it: the one in memory (the edit screens change
	 * it in place), else the one in the file (after a restart).
	 */
	public synchronized UserProfile load() {
		return getProfile();
	}

	/** Keeps the profile in memory and writes it to the file; a null profile clears both. */
	public synchronized void save(UserProfile userProfile) {
		profile = userProfile;
		File file = file();
		if (userProfile == null) {
			file.delete();
			return;
		}
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(new FileOutputStream(file));
			out.writeObject(userProfile);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(out);
		}
	}

	private UserProfile read() {
		File file = file();
		if (!file.exists()) {
			return null;
		}
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(new FileInputStream(file));
			return (UserProfile) in.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			close(in);
		}
	}

	private static File file() {
		return new File(BaiheApplication.appContext.getFilesDir(), FILE_NAME);
	}

	private static void close(java.io.Closeable stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
