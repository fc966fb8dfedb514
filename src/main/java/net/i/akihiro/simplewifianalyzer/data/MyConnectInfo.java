/*
 * Snapshot of the device's Wi-Fi link state: SSID and BSSID, addresses, signal, DHCP data and,
 * from a matching scan entry, security and channel details. newCreate builds the snapshot in
 * stages and returns early when Wi-Fi is off or not associated, so later fields keep their
 * constructor defaults. The snapshot can be written to and read back from ConnectInfo.xml with
 * XStream.
 */
package net.i.akihiro.simplewifianalyzer.data;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import app.util.NetworkUtils;
import app.util.WifiUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.Serializable;
import java.util.List;

/**
 * 無線LANの接続情報を保存するクラス
 * *
 * 外部ストレージへXMLとして保存・読み込みできる。
 */
public class MyConnectInfo implements Serializable, Cloneable {
    static final long serialVersionUID = 227566175074960654L;


    private String ssid;        ///< SSID
    private String bssid;        ///< 接続中のアクセスポイントのBSSID
    /**
     * Filled only from a scan entry whose BSSID matches, otherwise -1.
     */
    private int frequency;        ///< 接続中のアクセスポイントの周波数(MHz)
    private String ipAddress;    ///< IPアドレス
    private String macAddress;    ///< 端末のMACアドレス
    private int linkSpeed;        ///< 通信速度
    private int rssi;            ///< 電波強度
    private boolean isConnected;///< Wifi接続中
    private boolean isWifiEnabled;///< Wifi有効中
    private boolean isHidden;    ///< 非公開(ステルス)SSID
    private String dns1;        ///< DNS1のIPアドレス
    private String dns2;        ///< DNS2のIPアドレス
    private String dhcp;        ///< DHCPのIPアドレス
    private int netPrefix;        ///< ネットワークプレフィックス長 (例: 255.255.255.0 -> 24)
    private String gateway;    ///< ゲートウェイのIPアドレス
    /**
     * "-" unless a matching scan entry is found.
     */
    private String capabilities;        ///< セキュリティ
    private int channelWidth;//帯域幅
    private int centerFreq0;//中心周波数0[MHz](IEEE802.11ac以降)
    private int centerFreq1;//中心周波数1[MHz](IEEE802.11ac以降)
    /**
     * 0..4 from WifiManager.calculateSignalLevel with 5 levels, or -1 when not connected.
     */
    private int level;///< 5段階の電波情報

    public static final transient String _serialize_filename = "ConnectInfo";


    /**
     * コンストラクタ
     */
    public MyConnectInfo() {
        this.ssid = null;
        this.bssid = null;
        this.frequency = -1;
        this.ipAddress = null;
        this.macAddress = null;
        this.linkSpeed = 0;
        this.rssi = 0;
        this.isConnected = false;
        this.isWifiEnabled = false;
        this.isHidden = false;
        this.dns1 = null;
        this.dns2 = null;
        this.dhcp = null;
        this.netPrefix = 0;
        this.gateway = null;
        this.capabilities = "-";
        this.channelWidth = -1;
        this.centerFreq0 = -1;
        this.centerFreq1 = -1;
        this.level = -1;

    }

    /**
     * Shallow copy. All fields are primitives or immutable Strings, so the clone does not share
     * mutable state.
     */
    @Override
    public MyConnectInfo clone() {
        try {
            return (MyConnectInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * 読み込み後処理
     *
     * @param c Context
     */
    private void loadAfter(Context c) {
        return;
    }

    /**
     * 外部ストレージからの読み込み
     *
     * @param c            Context
     * @param context_path 例: Environment.getExternalStorageDirectory().getPath()
     * @return 成功時：Item、失敗時：null
     */
    public static MyConnectInfo createFromExternal(Context c, String context_path) {
        MyConnectInfo data;
        try {
            XStream xs = new XStream();
            xs.addPermission(NoTypePermission.NONE);
            xs.addPermission(NullPermission.NULL);
            xs.addPermission(PrimitiveTypePermission.PRIMITIVES);
            xs.allowTypes(new Class[]{MyConnectInfo.class, String.class});
            File file = new File(context_path + "/" + _serialize_filename + ".xml");
            // ディレクトリが無い場合は作成する
            File directory = file.getParentFile();
            directory.mkdir();
            data = (MyConnectInfo) xs.fromXML(file);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        if (data != null) {
            data.loadAfter(c);
        } else {
            return null;
        }

        return data;
    }


    /**
     * 新しい接続情報オブジェクトを作成する
     *
     * @param context Context
     * @return 常にnullを返さない。受信結果が無い場合は-1などの値に初期化される。
     */
    public static MyConnectInfo newCreate(Context context) {
        // Always returns an object. Each early return leaves the remaining fields at their
        // constructor defaults.
        int index;
        WifiManager wfManager;
        WifiInfo wfInfo;
        DhcpInfo dhcp;

        MyConnectInfo info = new MyConnectInfo();
        wfManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Without a WifiManager, isWifiEnabled stays false from the constructor.
        if (wfManager == null) {
            return info;
        }

        // Any state other than fully enabled, including enabling, is treated as disabled.
        if (wfManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED) {
            info.isWifiEnabled = false;
            return info;
        } else {
            info.isWifiEnabled = true;
        }

        wfInfo = wfManager.getConnectionInfo();
        if (wfInfo != null) {
            // A negative network id means no access point is associated. Returning here skips the
            // DHCP and scan steps, so bssid stays null.
            if (wfInfo.getNetworkId() < 0) {    // accessPoint接続されていない判断
                info.isConnected = false;
                return info;
            } else {
                info.isConnected = true;
            }

            info.ssid = wfInfo.getSSID();
            info.bssid = wfInfo.getBSSID();
            // Converts the int address from WifiInfo through NetworkUtils. The MAC and prefix
            // lookups below are keyed by this string.
            info.ipAddress = NetworkUtils.intToHostAddress(wfInfo.getIpAddress());
            info.linkSpeed = wfInfo.getLinkSpeed();
            info.macAddress = NetworkUtils.getMacAddress(info.ipAddress);
            info.rssi = wfInfo.getRssi();
            // Buckets the RSSI into 5 levels, 0 (weakest) to 4.
            info.level = WifiManager.calculateSignalLevel(info.rssi, 5);
            info.isHidden = wfInfo.getHiddenSSID();
        }

        // Also reached when getConnectionInfo returned null. In that case ipAddress is still null
        // when getPrefixLength is called.
        dhcp = wfManager.getDhcpInfo();
        if (dhcp != null) {
            info.dhcp    = NetworkUtils.intToHostAddress(dhcp.serverAddress);
            info.dns1    = NetworkUtils.intToHostAddress(dhcp.dns1);
            info.dns2    = NetworkUtils.intToHostAddress(dhcp.dns2);
            info.gateway = NetworkUtils.intToHostAddress(dhcp.gateway);
            // The prefix length is derived from the IP address string, not from the DHCP netmask.
            info.netPrefix = NetworkUtils.getPrefixLength(info.ipAddress);
        }

        List<ScanResult> results = WifiUtils.scanWifiResults(context);
        if (results != null) {
            // Every entry is checked without breaking, so if several entries share the BSSID the
            // last one wins. When info.bssid is null nothing matches.
            for (index = 0; index < results.size(); ++index) {
                ScanResult r = results.get(index);
                // BSSIDがnullの場合がある
                String bssid = r.BSSID;
                if (bssid == null) { continue; }
                if (bssid.equals(info.bssid)) {
                    info.capabilities = r.capabilities;
                    info.frequency = r.frequency;
                    // channelWidth and the centre frequencies exist on ScanResult only from API
                    // 23, so older devices keep -1.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        info.channelWidth = r.channelWidth;
                        info.centerFreq0 = r.centerFreq0;
                        info.centerFreq1 = r.centerFreq1;
                    }
                }
            }
        }

        return info;
    }

    /**
     * 接続しているAPのBSSIDを返す
     *
     * @return null => 接続していない
     */
    public String getBSSID() {
        return bssid;
    }

    /**
     * セキュリティの説明を取得する
     *
     * @return 一致するスキャン結果が無い場合は"-"が返る
     */
    public String getCapabilities() {
        return capabilities;
    }

    public int getCenterFreq0() {
        return centerFreq0;
    }

    public int getCenterFreq1() {
        return centerFreq1;
    }

    public int getChannelWidth() {
        return channelWidth;
    }

    public String getDhcp() {
        return dhcp;
    }

    public String getDns1() {
        return dns1;
    }

    public String getDns2() {
        return dns2;
    }

    /**
     * APの周波数(MHz)を取得する
     *
     * @return データ取得失敗時は-1が返される
     */
    public int getFrequency() {
        return frequency;
    }

    public String getGateway() {
        return gateway;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public boolean getIsConnected() {
        return isConnected;
    }

    public boolean getIsWifiEnabled() {
        return isWifiEnabled;
    }

    public int getLevel() {
        return level;
    }

    public int getLinkSpeed() {
        return linkSpeed;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public int getNetPrefix() {
        return netPrefix;
    }

    public int getRssi() {
        return rssi;
    }

    public String getSSID() {
        return ssid;
    }

    /**
     * 外部ストレージ(SDカードなど)へ保存
     *
     * @param c          Context
     * @param path       例: mContext.getFilesDir().getPath()
     *                   例: Environment.getExternalStorageDirectory().getPath()
     * @return 成功時：true、失敗時：false
     */
    public boolean saveToExternal(Context c, String path) {
        try {
            //XStreamのインスタンスを作成
            XStream xs = new XStream();
            // Same file name that createFromExternal reads. An existing file is overwritten.
            File file = new File(path + "/" + _serialize_filename + ".xml");
            // ディレクトリが無い場合は作成する
            File directory = file.getParentFile();
            directory.mkdir();

            //XMLの形に変換してファイルに保存
            try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
                // The writer is closed before true is returned. Any failure, including the write
                // itself, returns false.
                xs.toXML(this, writer);
            }

        } catch (Exception e) {
            //エラー時に処理
            e.printStackTrace();
            return false;
        }
        return true;
    }


    public void setBSSID(String bssid) {
        this.bssid = bssid;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public void setCenterFreq0(int centerFreq0) {
        this.centerFreq0 = centerFreq0;
    }

    public void setCenterFreq1(int centerFreq1) {
        this.centerFreq1 = centerFreq1;
    }

    public void setChannelWidth(int channelWidth) {
        this.channelWidth = channelWidth;
    }

    public void setDhcp(String dhcp)              {
        this.dhcp = dhcp;
    }

    public void setDns1(String dns1)              {
        this.dns1 = dns1;
    }

    public void setDns2(String dns2)              {
        this.dns2 = dns2;
    }

    public void setFrequency(int frequency)       {
        this.frequency = frequency;
    }

    public void setGateway(String gateway)        {
        this.gateway = gateway;
    }

    public void setIpAddress(String ipAddress)    {
        this.ipAddress = ipAddress;
    }

    public void setIsConnected(boolean isConnected) {
        this.isConnected = isConnected;
    }

    public void setIsWifiEnabled(boolean isWifiEnabled) {
        this.isWifiEnabled = isWifiEnabled;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLinkSpeed(int linkSpeed)       {
        this.linkSpeed = linkSpeed;
    }

    public void setMacAddress(String macAddress)  {
        this.macAddress = macAddress;
    }

    public void setNetPrefix(int netPrefix)       {
        this.netPrefix = netPrefix;
    }

    public void setRssi(int rssi)                 {
        this.rssi = rssi;
    }

    public void setSSID(String ssid)              {
        this.ssid = ssid;
    }
}
