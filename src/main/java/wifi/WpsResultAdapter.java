/*
 * Binds WpsNetwork items to rows inflated from the given layout, setting the SSID text and showing
 * the connected mark only on the connected network.
 */
package wifi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import resources.ViewIds;

import java.util.List;

/**
 * One row per network a WPS session added: its SSID, and a mark on the connected one.
 */
public class WpsResultAdapter extends ArrayAdapter<WpsNetwork> {
    private final int layoutId;

    public WpsResultAdapter(Context context, int layoutId, List<WpsNetwork> objects) {
        super(context, layoutId, objects);
        this.layoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no recycled row is given; it uses the parent's layout params
            // without adding the row, since the list adds it itself.
            convertView = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
        }
        WpsNetwork network = getItem(position);
        ((TextView) convertView.findViewById(ViewIds.NETWORK_SSID)).setText(network.ssid);
        // Uses GONE rather than INVISIBLE, so rows that are not connected leave no space for the
        // mark.
        convertView.findViewById(ViewIds.NETWORK_CONNECTED).setVisibility(network.connected ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
