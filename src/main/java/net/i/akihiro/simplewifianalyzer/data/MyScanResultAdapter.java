/*
 * Binds a list of MyScanResult to rows of the scan_result_item layout. Each row shows a signal
 * icon, RSSI, SSID with BSSID, channel and width, security and vendor. Inflated rows are reused
 * through a ViewHolder stored in the view tag, so findViewById runs once per new row. Each row
 * view is null-checked, so a layout missing a view simply skips that field.
 */
package net.i.akihiro.simplewifianalyzer.data;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import res.DrawableIds;
import res.ViewIds;
import res.LayoutIds;

import app.util.OuiLookup;
import app.util.WifiUtils;

import java.util.List;

public class MyScanResultAdapter extends ArrayAdapter<MyScanResult> {

    /**
     * Kept for OuiLookup.getInstance when filling in the vendor column.
     */
    private Context mContext;
    private LayoutInflater inflater;

    /**
     * Caches the child views of a row so recycled rows skip findViewById.
     */
    static class ViewHolder {
        ImageView imageview_level;
        TextView textview_rssi;
        TextView textview_ssid;
        TextView textview_channel;
        TextView textview_security;
        TextView textview_vendor;
    }

    public MyScanResultAdapter(Context context, List<MyScanResult> objects) {
        // Passes 0 as the resource id because getView inflates the row layout itself.
        super(context, 0, objects);
        mContext = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // 再利用するかしないかで処理分ける
        if (convertView == null) {
            // attachToRoot=false because the list view adds the returned row itself.
            convertView = inflater.inflate(LayoutIds.scan_result_item, parent, false);
            holder = new ViewHolder();
            holder.imageview_level      = (ImageView) convertView.findViewById(ViewIds.imageview_level);
            holder.textview_rssi        = (TextView) convertView.findViewById(ViewIds.textview_rssi);
            holder.textview_ssid        = (TextView) convertView.findViewById(ViewIds.textview_ssid);
            holder.textview_channel     = (TextView) convertView.findViewById(ViewIds.textview_channel);
            holder.textview_security    = (TextView) convertView.findViewById(ViewIds.textview_security);
            holder.textview_vendor    = (TextView) convertView.findViewById(ViewIds.textview_vendor);

            // The holder travels with the view, so the else branch can read it back when the row
            // is recycled.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MyScanResult item = getItem(position);

        // 電波グラフのイメージ
        if (holder.imageview_level != null) {
            // Maps the dBm level to 0..4. Any other value falls through to the signal_level_none
            // image.
            int num = WifiManager.calculateSignalLevel(item.level, 5);
            switch (num) {
                case 0: holder.imageview_level.setImageResource(DrawableIds.signal_level_0); break;
                case 1: holder.imageview_level.setImageResource(DrawableIds.signal_level_1); break;
                case 2: holder.imageview_level.setImageResource(DrawableIds.signal_level_2); break;
                case 3: holder.imageview_level.setImageResource(DrawableIds.signal_level_3); break;
                case 4: holder.imageview_level.setImageResource(DrawableIds.signal_level_4); break;
                default: holder.imageview_level.setImageResource(DrawableIds.signal_level_none); break;
            }
        }

        // RSSI
        if (holder.textview_rssi != null) {
            String texts = "";
            // Shows the raw level, for example -65 gives "-65dBm".
            texts += String.valueOf(item.level) + "dBm";
            holder.textview_rssi.setText(texts);
        }

        // SSID
        if (holder.textview_ssid != null) {
            // Formatted as "SSID (BSSID)". A null field prints as "null".
            String texts = item.SSID + " (" + item.BSSID + ")";
            holder.textview_ssid.setText(texts);
        }

        // チャネル
        if (holder.textview_channel != null) {
            String texts = "";
            int freq = item.frequency;
            // A negative channel means the frequency did not map to one, so only "F MHz" is shown.
            // Otherwise the text is "N ch (F MHz)".
            int ch = WifiUtils.frequencyToChannel(freq);

            if (ch >= 0) {
                texts = String.valueOf(ch) + "ch (" + String.valueOf(freq) + "MHz)";
            } else {
                texts = String.valueOf(freq) + "MHz";
            }

            // channelWidth is read only on API 23 and later, so older devices show just the
            // channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int width = item.channelWidth;
                switch (width)
                {
                    case ScanResult.CHANNEL_WIDTH_40MHZ:
                    {
                        texts += " [40MHz]";
                        // The centre channel is appended only when centerFreq0 is non-negative and
                        // maps to a channel. Otherwise only the width label is added.
                        freq = item.centerFreq0;
                        if (freq >= 0) {
                            ch = WifiUtils.frequencyToChannel(freq);
                            if (ch >= 0) {
                                texts += " <" + String.valueOf(ch) + "ch (" + String.valueOf(item.centerFreq0) + "MHz)>";
                            }
                        }
                        break;
                    }
                    case ScanResult.CHANNEL_WIDTH_80MHZ:
                    {
                        texts += " [80MHz]";
                        freq = item.centerFreq0;
                        if (freq >= 0) {
                            ch = WifiUtils.frequencyToChannel(freq);
                            if (ch >= 0) {
                                texts += " <" + String.valueOf(ch) + "ch (" + String.valueOf(item.centerFreq0) + "MHz)>";
                            }
                        }
                        break;
                    }
                    case ScanResult.CHANNEL_WIDTH_160MHZ:
                    {
                        texts += " [160MHz]";
                        freq = item.centerFreq0;
                        if (freq >= 0) {
                            ch = WifiUtils.frequencyToChannel(freq);
                            if (ch >= 0) {
                                texts += " <" + String.valueOf(ch) + "ch (" + String.valueOf(item.centerFreq0) + "MHz)>";
                            }
                        }
                        break;
                    }
                    // Both segment centres must be non-negative and both must map to channels, or
                    // only the width label is shown.
                    case ScanResult.CHANNEL_WIDTH_80MHZ_PLUS_MHZ:
                    {
                        texts += " [80MHz + 80MHz]";
                        freq = item.centerFreq0;
                        if (freq >= 0 && item.centerFreq1 >= 0) {
                            int ch0 = WifiUtils.frequencyToChannel(freq);
                            freq = item.centerFreq1;
                            int ch1 = WifiUtils.frequencyToChannel(freq);

                            if ((ch0 >= 0) && (ch1 >= 0)) {
                                texts += " <" + String.valueOf(ch0) + "ch (" + String.valueOf(item.centerFreq0) + "MHz)";
                                texts += ", " + String.valueOf(ch1) + "ch (" + String.valueOf(item.centerFreq1) + "MHz)>";
                            }
                        }
                        break;
                    }
                    // Twenty-megahertz entries get only the label. Width values not listed here
                    // add nothing.
                    case ScanResult.CHANNEL_WIDTH_20MHZ:
                        texts += " [20MHz]";
                        break;
                }
            }
            holder.textview_channel.setText(texts);
        }

        // セキュリティ
        if (holder.textview_security != null) {
            String texts = item.capabilities;
            holder.textview_security.setText(texts);
        }

        // ベンダー
        if (holder.textview_vendor != null) {
            // Obtained for each row that has a vendor view.
            OuiLookup lookup = OuiLookup.getInstance(mContext);
            String texts = "";

            // Locally administered addresses are reported as unknown before the OUI lookup is
            // tried.
            if (lookup.isLocallyAdministered(item.BSSID)) {
                texts = "Unknown (Local MAC)";
            } else {
                texts = lookup.getVendor(item.BSSID);
            }
            holder.textview_vendor.setText(texts);
        }

        return convertView;
    }
}
