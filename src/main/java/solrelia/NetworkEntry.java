/*
 * Describes one device on the network: its type code, SSDP-derived details such as name, vendor,
 * model and location, and its IP and MAC. Each update* method assigns its field only when the new
 * value differs and reports whether it did. updateFrom merges another entry through these methods
 * and counts the changes, so a caller can refresh a stored entry and learn whether anything
 * changed. getDisplayNameOrDefault picks the label shown for the device.
 */
package solrelia;

import java.io.Serializable;

/**
 * Network list entry.
 */
public class NetworkEntry implements Serializable, Cloneable {

    /**
     * Type codes are stored in type. EntryAdapter maps each code to an icon, and values outside
     * this set are shown as unknown.
     */
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_ROUTER = 1;
    public static final int TYPE_AV = 2;
    public static final int TYPE_MOBILE = 3;
    public static final int TYPE_COMPUTER = 4;
    public static final int TYPE_PRINTER = 5;
    public static final int TYPE_PHONE = 6;
    public static final int TYPE_SERVER = 7;


    /**
     * Every field starts as null or TYPE_UNKNOWN, and each can become null again through a setter
     * or an overwriting update.
     */
    private String imageUrl = null;
    private int type = TYPE_UNKNOWN;

    private String serviceType = null;
    private String displayName = null;
    private String name = null;
    private String ip = null;
    private String mac = null;
    private String vendor = null;
    private String model = null;
    private String firmware = null;
    private String location = null;
    private String usn = null;
    private String uuid = null;
    private String deviceDescription = null;
    private String server = null;

    /**
     * Copies every non-null base field of target into this entry and reports whether any value
     * differed, so this entry is changed, not just compared. displayName and serviceType are left
     * alone.
     */
    public boolean isChangedFrom(NetworkEntry target) {
        return updateFrom(target, false, false);
    }

    /**
     * Each field is taken from target when allOverwrite is true or target's value is not null. It
     * counts as a change only when the update method actually replaced it. Example: this name is
     * "A" and target's name is null; with allOverwrite false the name stays "A", with true it
     * becomes null and counts as one change. The type is compared in every case, because an int
     * has no null state.
     */
    public boolean updateFrom(NetworkEntry target, boolean includingExtend, boolean allOverwrite) {
        int changedCount = 0;

        if ((allOverwrite || target.getName() != null)
                && updateName(target.getName()) == true)
            changedCount++;

        if ((allOverwrite || target.getIp() != null)
                && updateIp(target.getIp()) == true)
            changedCount++;

        if ((allOverwrite || target.getMac() != null)
                && updateMac(target.getMac()) == true)
            changedCount++;

        if ((allOverwrite || target.getVendor() != null)
                && updateVendor(target.getVendor()) == true)
            changedCount++;

        if ((allOverwrite || target.getModel() != null)
                && updateModel(target.getModel()) == true)
            changedCount++;

        if ((allOverwrite || target.getFirmware() != null)
                && updateFirmware(target.getFirmware()) == true)
            changedCount++;

        if ((allOverwrite || target.getLocation() != null)
                && updateLocation(target.getLocation()) == true)
            changedCount++;

        if ((allOverwrite || target.getUsn() != null)
                && updateUsn(target.getUsn()) == true)
            changedCount++;

        if ((allOverwrite || target.getUuid() != null)
                && updateUuid(target.getUuid()) == true)
            changedCount++;

        if ((allOverwrite || target.getDeviceDescription() != null)
                && updateDeviceDescription(target.getDeviceDescription()) == true)
            changedCount++;

        if ((allOverwrite || target.getServer() != null)
                && updateServer(target.getServer()) == true)
            changedCount++;

        if ((allOverwrite || target.getImageUrl() != null)
                && updateImageUrl(target.getImageUrl()) == true)
            changedCount++;

        if (updateType(target.getType()) == true)
            changedCount++;

        if (includingExtend) {
            // The display name is copied through getDisplayNameOrDefault, so target's name or MAC
            // can end up as this entry's displayName. Example: a target with displayName null and
            // name "TV" sets this displayName to "TV".
            if ((allOverwrite || target.getDisplayNameOrDefault() != null)
                    && updateDisplayName(target.getDisplayNameOrDefault()) == true)
                changedCount++;

            if ((allOverwrite || target.getServiceType() != null)
                    && updateServiceType(target.getServiceType()) == true)
                changedCount++;
        }

        // True if at least one field was replaced.
        return changedCount > 0;
    }

    public boolean updateImageUrl(String target) {

        boolean changed = false;
        // The identity test covers both values being null or being the same String object, and
        // equals covers equal content. Anything else, including a change to or from null, is
        // assigned and reported. Example: imageUrl "a" with target null fails both tests, so
        // imageUrl becomes null and true is returned.
        if (imageUrl == target)
            ; // Both null.
        else if (imageUrl != null && imageUrl.equals(target))
            ; // Same data.
        else {
            imageUrl = target;
            changed = true;
        }

        return changed;
    }

    /**
     * Same contract as the String updaters, using a plain int comparison.
     */
    public boolean updateType(int newType) {
        if (type == newType) {
            return false;
        }
        type = newType;
        return true;
    }

    public boolean updateServiceType(String target) {

        boolean changed = false;
        if (serviceType == target)
            ; // Both null.
        else if (serviceType != null && serviceType.equals(target))
            ; // Same data.
        else {
            serviceType = target;
            changed = true;
        }

        return changed;
    }

    /**
     * Same compare-then-assign contract as updateImageUrl. updateFrom counts a change only from
     * the true result.
     */
    public boolean updateName(String target) {

        boolean changed = false;
        if (name == target)
            ; // Both null.
        else if (name != null && name.equals(target))
            ; // Same data.
        else {
            name = target;
            changed = true;
        }

        return changed;
    }

    public boolean updateIp(String target) {

        boolean changed = false;
        if (ip == target)
            ; // Both null.
        else if (ip != null && ip.equals(target))
            ; // Same data.
        else {
            ip = target;
            changed = true;
        }

        return changed;
    }

    public boolean updateMac(String target) {

        boolean changed = false;
        if (mac == target)
            ; // Both null.
        else if (mac != null && mac.equals(target))
            ; // Same data.
        else {
            mac = target;
            changed = true;
        }

        return changed;
    }

    public boolean updateModel(String target) {

        boolean changed = false;
        if (model == target)
            ; // Both null.
        else if (model != null && model.equals(target))
            ; // Same data.
        else {
            model = target;
            changed = true;
        }

        return changed;
    }

    public boolean updateFirmware(String target) {

        boolean changed = false;
        if (firmware == target)
            ; // Both null.
        else if (firmware != null && firmware.equals(target))
            ; // Same data.
        else {
            firmware = target;
            changed = true;
        }

        return changed;
    }

    public boolean updateServer(String target) {

        boolean changed = false;
        if (server == target)
            ; // Both null.
        else if (server != null && server.equals(target))
            ; // Same data.
        else {
            server = target;
            changed = true;
        }

        return changed;
    }

    public boolean updateLocation(String target) {

        boolean changed = false;
        if (location == target)
            ; // Both null.
        else if (location != null && location.equals(target))
            ; // Same data.
        else {
            location = target;
            changed = true;
        }

        return changed;
    }

    public boolean updateUuid(String target) {

        boolean changed = false;
        if (uuid == target)
            ; // Both null.
        else if (uuid != null && uuid.equals(target))
            ; // Same data.
        else {
            uuid = target;
            changed = true;
        }

        return changed;
    }

    public boolean updateDeviceDescription(String target) {

        boolean changed = false;
        if (deviceDescription == target)
            ; // Both null.
        else if (deviceDescription != null && deviceDescription.equals(target))
            ; // Same data.
        else {
            deviceDescription = target;
            changed = true;
        }

        return changed;
    }

    public boolean updateVendor(String target) {

        boolean changed = false;
        if (vendor == target)
            ; // Both null.
        else if (vendor != null && vendor.equals(target))
            ; // Same data.
        else {
            vendor = target;
            changed = true;
        }

        return changed;
    }

    public boolean updateUsn(String target) {

        boolean changed = false;
        if (usn == target)
            ; // Both null.
        else if (usn != null && usn.equals(target))
            ; // Same data.
        else {
            usn = target;
            changed = true;
        }

        return changed;
    }

    public boolean updateDisplayName(String target) {

        boolean changed = false;
        if (displayName == target)
            ; // Both null.
        else if (displayName != null && displayName.equals(target))
            ; // Same data.
        else {
            displayName = target;
            changed = true;
        }

        return changed;
    }


    @Override
    public NetworkEntry clone() {
        try {
            // Object.clone copies each field, so the Strings are shared rather than copied. The
            // class implements Cloneable, so the catch does not run.
            return (NetworkEntry) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * An empty name counts as missing. The MAC returned may itself be null.
     */
    private String getNameOrMac() {
        if (name != null && !name.isEmpty()) {
            return name;
        } else {
            return mac;
        }
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getType() {
        return type;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getName() {
        return name;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    public String getModel() {
        return model;
    }

    public String getFirmware() {
        return firmware;
    }

    public String getServer() {
        return server;
    }

    public String getLocation() {
        return location;
    }

    public String getUuid() {
        return uuid;
    }

    public String getDeviceDescription() {
        return deviceDescription;
    }

    public String getVendor() {
        return vendor;
    }

    public String getUsn() {
        return usn;
    }

    /**
     * Order: a non-empty displayName, then a non-empty name, then the MAC, which may be null.
     */
    public String getDisplayNameOrDefault() {
        if (displayName != null && !displayName.isEmpty())
            return displayName;
        else
            return getNameOrMac();
    }

    /**
     * Setters assign without comparing and report nothing. Use the update methods when a change
     * must be detected.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setDeviceDescription(String deviceDescription) {
        this.deviceDescription = deviceDescription;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public void setUsn(String usn) {
        this.usn = usn;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Prints only name, IP, MAC and image URL, with imageUrl labelled cardImageUrl.
        return "NetworkDevice{" +
                "name=" + name +
                ", ip='" + ip + '\'' +
                ", mac='" + mac + '\'' +
                ", cardImageUrl='" + imageUrl + '\'' +
                '}';
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
