package rssi;

/**
 * Receives the samples published by RealTimeRssiCheckTask.
 */
public interface RssiSampleListener
{
/**
 * Called on the UI thread for every polled sample.
 *
 * @param sampleIdx running number of the sample
 * @param ssid
 * @param bssid
 * @param rssi in dBm
 * @return ignored by the polling task
 */
boolean onSample(int sampleIdx, String ssid, String bssid, int rssi);
}
