/*
 * STAND-IN for the host, not the app: Robolectric 4.18.1's ShadowWallpaperManager names this
 * Android 16 class in its method signatures, which the Android 15 (SDK 35) jar that the tests run
 * on lacks, so WallpaperManager can't even load in Robolectric. This empty class lets it load; no
 * SDK 35 code path uses it.
 */
package android.app.wallpaper;

/**
 * Declares nothing, so all it provides is a class under this exact package and name.
 */
public final class WallpaperDescription {
}
