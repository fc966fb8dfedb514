/*
 * Shows the details of the current Wi-Fi connection and the result of a captive-portal check on
 * one page. A caller passes a MyConnectInfo snapshot to setConnectInfo, and updateViews then picks
 * one of three states (Wi-Fi off, connected, not connected) and writes each value into the views
 * found in onCreateView. setConnectInfo can be called before onCreateView, so every view is
 * null-checked, and onCreateView calls updateViews again once the views exist. Portal results come
 * in separately through clearPortalStatus and showPortalStatus, which change only the message text
 * and the action button.
 */
package app.scan.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.util.LogUtils;
import app.util.NetworkUtils;
import app.util.OuiLookup;
import app.util.WifiUtils;

import res.DrawableIds;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

import host.ActivityHost;

import java.net.HttpURLConnection;
import java.net.URL;

import net.i.akihiro.simplewifianalyzer.data.MyConnectInfo;
import net.i.akihiro.simplewifianalyzer.network.CaptivePortalLoginActivity;


/**
 * Connected info page
 */
public class ConnectInfoFragment extends Fragment
{

////////////////////////////
// private members
private Context context = null;
/**
 * Host activity, cast in onAttach and cleared again in onDetach.
 */
private ActivityHost listener;
private View rootView;

/**
 * View references stay null until onCreateView looks them up, which is why updateViews and the
 * portal methods check each one before use.
 */
private LinearLayout connectedLayout = null;
private TextView statusText = null;
private TextView ssidText = null;
private TextView bssidText = null;
private TextView vendorText = null;
private TextView channelText = null;
private TextView ipText = null;
private TextView linkSpeedText = null;
private TextView macText = null;
private TextView rssiText = null;
private TextView dhcpText = null;
private TextView dns1Text = null;
private TextView dns2Text = null;
private TextView gatewayText = null;
private TextView netPrefixText = null;
private TextView capabilitiesText = null;
private TextView channelWidthText = null;
private TextView centerFreqText = null;
private ImageView signalIcon = null;
private LinearLayout contentLayout = null;
private TextView messageText = null;
private Button actionButton = null;

////////////////////////////
// properties
MyConnectInfo connectInfo=null;
/**
 * When true, each updateViews call hides the portal message and the action button.
 */
boolean actionsHidden =false;
private String pageName;

/**
 * The page number is stored as an int under "page" in the fragment arguments, which the platform
 * keeps when it recreates the fragment.
 */
public static ConnectInfoFragment newInstance(int pageNum)
    {
    ConnectInfoFragment fragment = new ConnectInfoFragment();
    Bundle args = new Bundle();
    args.putInt("page", pageNum);
    // Views built in onCreateView show the connection only once setConnectInfo is called; until
    // then they stay as inflated.
    fragment.setArguments(args);
    return fragment;
    }
////////////////////////////
// public methods
public void setConnectInfo(MyConnectInfo ci)
    {
    connectInfo = ci;
    updateViews();
    }

////////////////////////////
// events
public boolean showPortalStatus(URL url, int responseCode)
    {
    // Does nothing until onCreateView has found both views. The response code picks one of three
    // outcomes: 204, -1, or anything else, which is treated as a portal intercepting the request.
    // The method returns false in every case.
    if (messageText != null && actionButton != null)
        {
        if (responseCode == HttpURLConnection.HTTP_NO_CONTENT)
            {
            // 204 Response Code is normal behaviour
            messageText.setText(getString(StringIds.portalOnline));
            actionButton.setVisibility(View.GONE);
            }
        else if (responseCode == -1)
            {
            // No Response from portal
            messageText.setText(getString(StringIds.portalNoResponse));
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(getString(StringIds.openGateway));
            actionButton.setOnClickListener(new View.OnClickListener()
                {
                @Override
                public void onClick(View v)
                    {
                    try
                        {
                        // With no gateway known there is nothing to open, so the click is ignored
                        // without a toast.
                        if (connectInfo == null || connectInfo.getGateway() == null || connectInfo.getGateway().isEmpty())
                            {
                            return;
                            }
                        Uri webpage = Uri.parse("http://" + connectInfo.getGateway());
                        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                        startActivity(intent);
                        }
                    catch (Exception e)
                        {
                        // A failed launch, such as no app handling the URI, is logged and shown as
                        // a short toast that uses the context set in onCreate.
                        LogUtils.logNoop("ConnectInfoFragment", "LaunchApp: " + e.getLocalizedMessage());
                        Toast.makeText(context, getString(StringIds.launchFailed), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        else
            {
            // Any other response code - offer the portal login page
            messageText.setText(getString(StringIds.portalLoginRequired));
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(getString(StringIds.portalLogin));
            actionButton.setOnClickListener(new View.OnClickListener()
                {
                @Override
                public void onClick(View v)
                    {
                    try
                        {
                        // Opens the in-app portal login activity; a failed launch is handled the
                        // same way as the gateway button.
                        Intent intent = new Intent(context, CaptivePortalLoginActivity.class);
                        startActivity(intent);
                        }
                    catch (Exception e)
                        {
                        LogUtils.logNoop("ConnectInfoFragment", "LaunchApp: " + e.getLocalizedMessage());
                        Toast.makeText(context, getString(StringIds.launchFailed), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }
    return false;
    }

/**
 * Puts the message back to the checking text and hides the button until showPortalStatus reports a
 * result; it always returns true.
 */
public boolean clearPortalStatus()
    {
    if (messageText != null)
        {
        messageText.setText(getString(StringIds.portalChecking));
        }
    if (actionButton != null)
        {
        actionButton.setVisibility(View.GONE);
        }
    return true;
    }

/**
 * Only records the flag; the views change at the next updateViews call.
 */
public void setActionsHidden(boolean hideActions)
    {
    actionsHidden = hideActions;
    }

public void updateViews()
    {
    // With no snapshot there is nothing to show, so the views keep their current content.
    if (connectInfo == null)
        {
        return;
        }

    // The three status branches are checked in this order: Wi-Fi off takes precedence over
    // connected, which takes precedence over not connected. Only visibility, the status text and
    // the icon change here.
    if (!connectInfo.getIsWifiEnabled())
        {
        if (signalIcon != null)
            signalIcon.setImageResource(DrawableIds.wifiOff);
        if (connectedLayout != null)
            connectedLayout.setVisibility(View.GONE);
        if (statusText != null)
            {
            statusText.setText(getString(StringIds.wifiDisabled));
            statusText.setVisibility(View.VISIBLE);
            }
        }
    else if (connectInfo.getIsConnected())
        {
        if (connectedLayout != null)
            connectedLayout.setVisibility(View.VISIBLE);
        if (statusText != null)
            statusText.setVisibility(View.GONE);
        }
    else
        {
        if (signalIcon != null)
            signalIcon.setImageResource(DrawableIds.signal0);
        if (connectedLayout != null)
            connectedLayout.setVisibility(View.GONE);
        if (statusText != null)
            {
            statusText.setText(getString(StringIds.notConnected));
            statusText.setVisibility(View.VISIBLE);
            }
        }

    // Runs after the status branches so the hidden state holds on every refresh; this block only
    // hides views and never shows them.
    if (actionsHidden)
        {
        if (messageText != null)
            messageText.setVisibility(View.GONE);
        if (actionButton != null)
            actionButton.setVisibility(View.GONE);
        }

    // The detail fields below are filled on every call, whatever the connection state.
    if (ssidText != null)
        ssidText.setText(connectInfo.getSSID());
    if (bssidText != null)
        bssidText.setText(connectInfo.getBSSID());
    if (vendorText != null)
        {
        // The vendor name comes from an OUI lookup on the BSSID, using the context captured in
        // onCreate.
        OuiLookup ouiLookup = OuiLookup.getInstance(context);
        String vendorName = ouiLookup.getVendor(connectInfo.getBSSID());
        vendorText.setText(vendorName);
        }
    if (channelText != null)
        {
        int frequency = connectInfo.getFrequency();
        int channel = WifiUtils.frequencyToChannel(frequency);
        // A channel of 0 or more gets the channel-plus-frequency form, and a negative result shows
        // only the frequency. For example, if 2437 MHz maps to channel 6, the text is 6ch
        // (2437MHz).
        if (channel >= 0)
            channelText.setText(String.valueOf(channel) + "ch (" + String.valueOf(frequency) + "MHz)");
        else
            channelText.setText(String.valueOf(frequency) + "MHz");
        }
    if (ipText != null)
        ipText.setText(connectInfo.getIpAddress());
    if (linkSpeedText != null)
        linkSpeedText.setText(connectInfo.getLinkSpeed() + "Mbps");
    if (macText != null)
        macText.setText(connectInfo.getMacAddress());
    if (rssiText != null)
        rssiText.setText(String.valueOf(connectInfo.getRssi()) + "dBm");
    if (dhcpText != null)
        dhcpText.setText(String.valueOf(connectInfo.getDhcp()));
    if (dns1Text != null)
        dns1Text.setText(String.valueOf(connectInfo.getDns1()));
    if (dns2Text != null)
        dns2Text.setText(String.valueOf(connectInfo.getDns2()));
    if (gatewayText != null)
        gatewayText.setText(String.valueOf(connectInfo.getGateway()));
    if (netPrefixText != null)
        {
        int netPrefix = connectInfo.getNetPrefix();
        // Prefixes up to 32 also show the dotted netmask from NetworkUtils in brackets after the
        // number; larger values are shown alone.
        if (netPrefix <= 32)
            netPrefixText.setText(String.valueOf(netPrefix) + " (" + NetworkUtils.prefixToNetmask(netPrefix) + ")");
        else netPrefixText.setText(String.valueOf(netPrefix));
        }
    if (capabilitiesText != null)
        {
        // The order of the replacements matters: "][" must become ", " before the lone brackets
        // are stripped. For example, [WPA-PSK-CCMP][WPA2-PSK-CCMP][ESS] loses [ESS], becomes
        // [WPA-PSK-CCMP, WPA2-PSK-CCMP], and ends as WPA-PSK-CCMP, WPA2-PSK-CCMP.
        String formatted = connectInfo.getCapabilities().replaceAll("\\[WPS\\]", "").replaceAll("\\[ESS\\]", "").replaceAll("\\]\\[", ", ").replaceAll("\\[", "").replaceAll("\\]", "");
        capabilitiesText.setText(formatted);
        }
    if (channelWidthText != null)
        {
        // Below API 23 the fallback is the unsupported string, otherwise a dash; a width code that
        // no case below matches keeps the fallback.
        String unknownStr = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? getString(StringIds.unsupported) : "-";
        String channelWidth = unknownStr;
        switch (connectInfo.getChannelWidth())
            {
            case ScanResult.CHANNEL_WIDTH_20MHZ:
                channelWidth = "20MHz";
                break;
            case ScanResult.CHANNEL_WIDTH_40MHZ:
                channelWidth = "40MHz";
                break;
            case ScanResult.CHANNEL_WIDTH_80MHZ:
                channelWidth = "80MHz";
                break;
            case ScanResult.CHANNEL_WIDTH_160MHZ:
                channelWidth = "160MHz";
                break;
            case ScanResult.CHANNEL_WIDTH_80MHZ_PLUS_MHZ:
                channelWidth = "80MHz + 80MHz";
                break;
            }
        channelWidthText.setText(channelWidth);
        }
    if (centerFreqText != null)
        {
        String unknownStr = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? getString(StringIds.unsupported) : "-";
        String centerFreq = unknownStr;
        int centerFreq0 = connectInfo.getCenterFreq0();
        int ch0 = WifiUtils.frequencyToChannel(centerFreq0);
        int centerFreq1 = connectInfo.getCenterFreq1();
        int ch1 = WifiUtils.frequencyToChannel(centerFreq1);
        // Nothing replaces the fallback unless the first center frequency is positive, and the
        // second is appended after a comma only in that case. Here a channel must be above 0 to be
        // shown. For example, if 5210 MHz maps to channel 42, the text is 42ch (5210MHz).
        if (centerFreq0 > 0)
            {
            if (ch0 > 0)
                centerFreq = String.valueOf(ch0) + "ch (" + String.valueOf(centerFreq0) + "MHz)";
            else
                centerFreq = String.valueOf(centerFreq0) + "MHz";

            if (centerFreq1 > 0)
                {
                if (ch1 > 0)
                    centerFreq += ", " + String.valueOf(ch1) + "ch (" + String.valueOf(centerFreq1) + "MHz)";
                else
                    centerFreq += ", " + String.valueOf(centerFreq1) + "MHz";
                }
            }
        centerFreqText.setText(centerFreq);
        }
    if (signalIcon != null)
        {
        // Levels 0 to 4 pick the matching bar icon; any other level shows the Wi-Fi-off icon.
        switch (connectInfo.getLevel())
            {
            case 0:
                signalIcon.setImageResource(DrawableIds.signal0);
                break;
            case 1:
                signalIcon.setImageResource(DrawableIds.signal1);
                break;
            case 2:
                signalIcon.setImageResource(DrawableIds.signal2);
                break;
            case 3:
                signalIcon.setImageResource(DrawableIds.signal3);
                break;
            case 4:
                signalIcon.setImageResource(DrawableIds.signal4);
                break;
            default:
                signalIcon.setImageResource(DrawableIds.wifiOff);
                break;
            }
        }
    }

@Override
public void onAttach(Context context)
    {
    // Fails fast with a RuntimeException when the host activity does not implement ActivityHost.
    super.onAttach(context);
    // This makes sure that the container activity has implemented
    // the callback interface. If not, it throws an exception
    if (context instanceof ActivityHost)
        {
        listener = (ActivityHost) context;
        }
    else
        {
        throw new RuntimeException(context.toString()
            + " must implement OnFragmentInteractionListener");
        }
    }

@Override
public void onCreate(Bundle savedInstanceState)
    {
    super.onCreate(savedInstanceState);
    if (getArguments() != null)
        {
        pageName = getArguments().getString("page");
        }
    // The activity becomes the context used later for toasts, the OUI lookup and the login intent;
    // the context is null until this line runs.
    context = getActivity();
    }

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
                         Bundle savedInstanceState)
    {
    // Inflate the layout for this fragment
    Bundle args = getArguments();
    int pageNum = args.getInt("page", 0);
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    rootView = inflater.inflate(LayoutIds.contentConnected, container, false);

    connectedLayout = (LinearLayout) rootView.findViewById(ViewIds.connectedLayout);
    statusText = (TextView) rootView.findViewById(ViewIds.statusText);
    ssidText = (TextView) rootView.findViewById(ViewIds.ssidText);
    bssidText = (TextView) rootView.findViewById(ViewIds.bssidText);
    vendorText = (TextView) rootView.findViewById(ViewIds.vendorText);
    channelText = (TextView) rootView.findViewById(ViewIds.channelText);
    ipText = (TextView) rootView.findViewById(ViewIds.ipText);
    linkSpeedText = (TextView) rootView.findViewById(ViewIds.linkSpeedText);
    macText = (TextView) rootView.findViewById(ViewIds.macText);
    rssiText = (TextView) rootView.findViewById(ViewIds.rssiText);
    dhcpText = (TextView) rootView.findViewById(ViewIds.dhcpText);
    dns1Text = (TextView) rootView.findViewById(ViewIds.dns1Text);
    dns2Text = (TextView) rootView.findViewById(ViewIds.dns2Text);
    gatewayText = (TextView) rootView.findViewById(ViewIds.gatewayText);
    netPrefixText = (TextView) rootView.findViewById(ViewIds.netPrefixText);
    capabilitiesText = (TextView) rootView.findViewById(ViewIds.capabilitiesText);
    channelWidthText = (TextView) rootView.findViewById(ViewIds.channelWidthText);
    centerFreqText = (TextView) rootView.findViewById(ViewIds.centerFreqText);
    signalIcon = (ImageView) rootView.findViewById(ViewIds.signalIcon);
    contentLayout = (LinearLayout) rootView.findViewById(ViewIds.contentLayout);
    messageText = (TextView) rootView.findViewById(ViewIds.messageText);
    actionButton = (Button) rootView.findViewById(ViewIds.actionButton);
    // Draws any snapshot that was set before the views existed.
    updateViews();
    return rootView;
    }

@Override
public void onDetach()
    {
    super.onDetach();
    // Drops the host reference so the detached fragment no longer points at the activity.
    listener = null;
    }
}
