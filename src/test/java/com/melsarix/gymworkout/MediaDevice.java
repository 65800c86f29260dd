package com.melsarix.gymworkout;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's media device for tests: it knows the app's raw files, by name and by id, as a device
 * does, and keeps the players the app creates.
 */
final class MediaDevice {

	static final List<MediaPlayer> players = new ArrayList<>();

	static void install(Context context) throws IllegalAccessException {
		final Set<DataSource> files = new HashSet<>();
		// Each raw file is known both ways: by id, as MediaPlayer.create opens it, and by name, as
		// the video screen's URI names it.
		for (Field raw : R.raw.class.getFields()) {
			files.add(sound(context, raw.getInt(null)));
			files.add(video(context, raw.getName()));
		}
		// Players from an earlier test would otherwise still be found by playerOf.
		players.clear();
		// Only sources in files get media info, with a duration of 1000 ms.
		ShadowMediaPlayer.setMediaInfoProvider(source -> files.contains(source) ? new ShadowMediaPlayer.MediaInfo(1000, 0) : null);
		// Records every player at creation, whether it was made by new or by MediaPlayer.create.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	static DataSource video(Context context, String rawName) {
		return DataSource.toDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + rawName));
	}

	/** Plays the display's part: Robolectric's SurfaceView makes no surface by itself. */
	static void createSurface(SurfaceView view) {
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
	}

	/** A raw file as MediaPlayer.create(context, id) opens it. */
	static DataSource sound(Context context, int id) {
		return DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + id);
	}

	/** The newest player whose source is the given one, or null when none is. */
	static MediaPlayer playerOf(DataSource source) {
		// Searches newest first, so when two players used the same source, the later one wins.
		for (int i = players.size() - 1; i >= 0; i--) {
			if (source.equals(shadowOf(players.get(i)).getDataSource())) {
				return players.get(i);
			}
		}
		return null;
	}
}
