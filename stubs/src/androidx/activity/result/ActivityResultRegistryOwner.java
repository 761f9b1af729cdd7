// Stand-in for AndroidX Activity's result-registry owner type (this app's activities are plain framework ones).
package androidx.activity.result;

/**
 * This interface is empty. The AndroidX interface declares getActivityResultRegistry().
 */
public interface ActivityResultRegistryOwner {
}
