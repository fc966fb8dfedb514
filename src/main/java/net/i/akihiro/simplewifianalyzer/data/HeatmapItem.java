/*
 * Holds one heatmap sample: a point in screen pixels, the size of the drawing area it was recorded
 * on, a sort key and the connection info measured there. The coordinates are only meaningful
 * together with the area size. fitXYToArea rescales them to a new area, and the normalization
 * getters project them onto a fixed 500x500 grid.
 */
package net.i.akihiro.simplewifianalyzer.data;

import java.io.Serializable;

public class HeatmapItem implements Serializable, Cloneable
{
	static final long serialVersionUID = 227645175074960654L;

	/**
	 * Size of the fixed virtual grid used by getNormalizationXValue and getNormalizationYValue, so
	 * points recorded on different screens can be compared.
	 */
	public static final int NORMALIZATION_X = 500; // 正規化を行う画面の幅
	public static final int NORMALIZATION_Y = 500; // 正規化を行う画面の高さ

	private int areaWidth;		// データ追加時の画面の幅
	private int areaHeight;		// データ追加時の画面の高さ

	/**
	 * Used by HeatmapItemList to sort items in descending order.
	 */
	private long viewId; // 並び替えに使用するID

	private int xValue; // 画面左上を0とした時のx座標
	private int yValue; // 画面左上を0とした時のy座標

	/**
	 * Package-private, so classes in this package can read it directly as well as through the
	 * accessors.
	 */
	MyConnectInfo connectInfo; // 接続中の情報

	/**
	 * Every numeric field starts at -1, marking the item as not yet placed.
	 */
	public HeatmapItem()
	{
		this.areaWidth = -1;
		this.areaHeight = -1;
		this.viewId = -1;
		this.xValue = -1;
		this.yValue = -1;
		this.connectInfo = null;
	}

	public HeatmapItem(long viewId, int xValue, int yValue, int areaWidth, int areaHeight, MyConnectInfo connectInfo)
	{
		this.viewId = viewId;
		this.areaWidth = areaWidth;
		this.areaHeight = areaHeight;
		this.xValue = xValue;
		this.yValue = yValue;
		this.connectInfo = connectInfo;
	}

	/**
	 * Object.clone is shallow, so the copy shares the same MyConnectInfo instance with the
	 * original.
	 */
	@Override
	public HeatmapItem clone()
	{
		try
		{
			return (HeatmapItem) super.clone();
		} catch (CloneNotSupportedException e)
		{
			return null;
		}
	}

	/**
	 * Scales the stored point by newSize/oldSize on each axis, truncating toward zero, then
	 * records the new size. For example, x=100 on width 400 moved to width 800 gives a ratio of
	 * 2.0, so x becomes 200. The ratios must be computed before areaWidth and areaHeight are
	 * overwritten.
	 */
	public void fitXYToArea(int newAreaWidth, int newAreaHeight)
	{
		float x = (float)newAreaWidth  / (float)areaWidth ;
		float y = (float)newAreaHeight / (float)areaHeight;

		this.xValue = (int)(xValue * x);
		this.yValue = (int)(yValue * y);

		this.areaWidth = newAreaWidth;
		this.areaHeight = newAreaHeight;
	}

	public int getAreaHeight() {
		return areaHeight;
	}

	public int getAreaWidth() {
		return areaWidth;
	}

	public MyConnectInfo getConnectInfo() {
		return connectInfo;
	}

	/**
	 * Maps x into 0..500 proportionally. For example, x=200 on width 800 gives 0.25*500 = 125. The
	 * result is truncated by the int cast.
	 */
	public int getNormalizationXValue()
	{
		float x = xValue / (float)areaWidth;
		return (int)(x * NORMALIZATION_X);
	}

	public int getNormalizationYValue()
	{
		float y = yValue / (float)areaHeight;
		return (int)(y * NORMALIZATION_Y);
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

	public void setAreaHeight(int areaHeight) {
		this.areaHeight = areaHeight;
	}

	public void setAreaWidth(int areaWidth) {
		this.areaWidth = areaWidth;
	}

	public void setConnectInfo(MyConnectInfo connectInfo) {
		this.connectInfo = connectInfo;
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
