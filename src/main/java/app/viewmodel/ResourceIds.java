package app.viewmodel;

/**
 * Holds one public, mutable static int used as a resource id.
 */
public abstract class ResourceIds {
    public static int resourceId = 2131296869;
}
