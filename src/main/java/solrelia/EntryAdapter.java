/*
 * Builds the rows of a device list from NetworkEntry items. A view holder is kept in each row's
 * tag, so a recycled row skips the view lookups. A row shows a status icon for unknown and mobile
 * devices, a type icon, the display name, IP, MAC and model; any of these views may be missing
 * from the layout and is then skipped. MACs starting with DUMMY_ hide both the MAC and the model
 * views.
 */
package solrelia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import resources.DrawableIds;
import resources.LayoutIds;
import resources.ViewIds;

import java.util.List;

public class EntryAdapter extends ArrayAdapter<NetworkEntry> {
    private Context context;
    private LayoutInflater inflater;

    public EntryAdapter(Context context, List<NetworkEntry> objects) {
        // Passes 0 as the row layout because getView inflates its own layout and never relies on
        // the base adapter's default view creation.
        super(context, 0, objects);
        this.context = context;
        // The inflater is fetched once and reused for every new row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A null convertView means there is no row to reuse. One is inflated, its child views are
        // looked up once and stored in a holder in the tag. A reused row gets that holder back
        // from its tag.
        if (convertView == null) {
            // attachToRoot is false because the list adds the row itself. Parent is passed so the
            // row's layout params are computed against it.
            convertView = inflater.inflate(LayoutIds.deviceListItem, parent, false);
            holder = new ViewHolder();
            holder.statusIcon = (ImageView) convertView.findViewById(ViewIds.statusIcon);
            holder.typeIcon = (ImageView) convertView.findViewById(ViewIds.typeIcon);
            holder.nameView = (TextView) convertView.findViewById(ViewIds.nameText);
            holder.ipView = (TextView) convertView.findViewById(ViewIds.ipText);
            holder.macView = (TextView) convertView.findViewById(ViewIds.macText);
            holder.modelView = (TextView) convertView.findViewById(ViewIds.modelText);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        NetworkEntry device = getItem(position);

        if (holder.statusIcon != null) {
            // The status icon is visible only for TYPE_UNKNOWN and TYPE_MOBILE; for other types it
            // is removed from the layout.
            boolean showStatus = (device.getType() == NetworkEntry.TYPE_UNKNOWN || device.getType() == NetworkEntry.TYPE_MOBILE);
            if (showStatus) {
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.statusIcon.setImageResource(DrawableIds.iconStatus);
            } else {
                holder.statusIcon.setVisibility(View.GONE);
            }
        }
        if (holder.typeIcon != null) {
            // Any type value outside the listed constants, including TYPE_UNKNOWN, gets the
            // unknown icon.
            if (device.getType() == NetworkEntry.TYPE_AV) {
                holder.typeIcon.setImageResource(DrawableIds.iconAv);
            } else if (device.getType() == NetworkEntry.TYPE_ROUTER) {
                holder.typeIcon.setImageResource(DrawableIds.iconRouter);
            } else if (device.getType() == NetworkEntry.TYPE_PRINTER) {
                holder.typeIcon.setImageResource(DrawableIds.iconPrinter);
            } else if (device.getType() == NetworkEntry.TYPE_PHONE) {
                holder.typeIcon.setImageResource(DrawableIds.iconPhone);
            } else if (device.getType() == NetworkEntry.TYPE_COMPUTER) {
                holder.typeIcon.setImageResource(DrawableIds.iconComputer);
            } else if (device.getType() == NetworkEntry.TYPE_SERVER) {
                holder.typeIcon.setImageResource(DrawableIds.iconServer);
            } else if (device.getType() == NetworkEntry.TYPE_MOBILE) {
                holder.typeIcon.setImageResource(DrawableIds.iconMobile);
            } else {
                holder.typeIcon.setImageResource(DrawableIds.iconUnknown);
            }
        }
        if (holder.nameView != null) {
            // Shows the display name, else the name, else the MAC. String.valueOf turns a null
            // from getDisplayNameOrDefault into the text "null".
            holder.nameView.setText(String.valueOf(device.getDisplayNameOrDefault()));
        }

        if (holder.ipView != null) {
            holder.ipView.setText(String.valueOf(device.getIp()));
        }

        if (holder.macView != null) {
            // String.valueOf turns a null MAC into the text "null", so startsWith is never called
            // on null.
            String text = String.valueOf(device.getMac());
            // placeholder MAC addresses are hidden
            if (text.startsWith("DUMMY_")) {
                holder.macView.setText("");
                holder.macView.setVisibility(View.GONE);
                // The model view's visibility follows the MAC view and is set only inside this
                // block. Without a MAC view, a recycled row keeps its earlier model visibility.
                if (holder.modelView != null) {
                    holder.modelView.setVisibility(View.GONE);
                }
            } else {
                holder.macView.setText(text);
                holder.macView.setVisibility(View.VISIBLE);
                if (holder.modelView != null) {
                    holder.modelView.setVisibility(View.VISIBLE);
                }
            }
        }

        if (holder.modelView != null) {
            String model = device.getModel();
            if (model != null && !model.isEmpty()) {
                // Example: model "X100" shows " (X100)" after the MAC. A null or empty model
                // clears the text, so a recycled row drops its old model.
                holder.modelView.setText(" (" + model + ")");
            } else {
                holder.modelView.setText("");
            }
        }

        return convertView;
    }

    /**
     * Child views of one row, looked up once when the row is inflated. A null field means the
     * layout lacks that view.
     */
    static class ViewHolder {

        ImageView statusIcon;
        ImageView typeIcon;
        TextView nameView;
        TextView ipView;
        TextView macView;
        TextView modelView;
    }
}
