/*
 * A RelativeLayout that inflates its own layout and shows one Wi-Fi connection's SSID, BSSID,
 * signal strength and link speed, plus an icon. It also holds the state a drag listener needs: a
 * long id given at placement and a centre point (xValue, yValue). The listener reports that centre
 * and uses it to move the view back after a tap.
 */
package app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.res.LayoutIds;
import app.res.ViewIds;

import net.i.akihiro.simplewifianalyzer.data.MyConnectInfo;

public class WifiInfoView extends RelativeLayout {

	private Context context;
	/**
	 * Centre point in parent coordinates, stored separately from setX/setY and changed only
	 * through its setter.
	 */
	private int xValue;
	private int yValue;
	private ImageView icon;
	private TextView ssidView;
	private TextView bssidView;
	private TextView rssiView;
	private TextView speedView;
	private MyConnectInfo connectInfo;
	private long viewId;

	public WifiInfoView(Context context) {
		this(context, null, 0);
	}

	public WifiInfoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public WifiInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		this.context = context;
		LayoutInflater inflater =
				(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as the root attaches the layout as children, so lookups on the
		// returned view find them.
		View view = inflater.inflate(LayoutIds.wifiInfoView, this);
		icon = view.findViewById(ViewIds.icon);
		ssidView = view.findViewById(ViewIds.ssid);
		bssidView = view.findViewById(ViewIds.bssid);
		rssiView = view.findViewById(ViewIds.rssi);
		speedView = view.findViewById(ViewIds.linkSpeed);

		// Focusable in touch mode so the drag listener's requestFocus can take focus.
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	public long getViewId() {
		return viewId;
	}

	public int getXValue() {
		return xValue;
	}

	public int getYValue() {
		return yValue;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// trueだけ返す
		return true;
	}

	public void setIcon(int resId) {
		icon.setImageResource(resId);
	}

	public void setMeasuredValue(MyConnectInfo info) {
		this.connectInfo = info;
		ssidView.setText(info.getSSID());
		bssidView.setText(info.getBSSID());
		// Units are appended as text: an RSSI of -55 shows "-55dBm" and a speed of 72 shows
		// "72Mbps".
		String rssi = info.getRssi() + "dBm";
		rssiView.setText(rssi);
		String speed = info.getLinkSpeed() + "Mbps";
		speedView.setText(speed);
	}

	public void setViewId(long viewId) {
		this.viewId = viewId;
	}

	public void setXValue(int xValue) {
		this.xValue = xValue;
	}

	public void setYValue(int yValue) {
		this.yValue = yValue;
	}

}
