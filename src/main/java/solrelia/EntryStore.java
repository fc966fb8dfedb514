/*
 * Holds one process-wide list of NetworkEntry objects, created eagerly and reached through
 * getInstance.
 */
package solrelia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared holder of the device list.
 */
public final class EntryStore implements Serializable {
    /**
     * Static fields are never serialized, so a deserialized EntryStore is a separate object from
     * this instance.
     */
    private static transient EntryStore instance = new EntryStore();

    public static EntryStore getInstance() {
        return instance;
    }

    /**
     * Public and mutable, so every caller of getInstance sees and changes the same list.
     */
    public List<NetworkEntry> entries = new ArrayList<>();

}
