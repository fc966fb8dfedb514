/*
 * Stores the heatmap drawing settings: a radius ratio and start and end colour strings. A single
 * shared instance is persisted as HeatMapSettings.xml through XStream. initialize resets the
 * values to the DEFAULT_ constants. initializeFromExternal copies the values from a freshly loaded
 * object into the singleton, so references obtained from getInstance stay valid. saveToExternal
 * writes the current values.
 */
package net.i.akihiro.simplewifianalyzer.data;

import android.content.Context;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.Serializable;

public class HeatmapSettings implements Serializable, Cloneable
{
	static final long serialVersionUID = 227645177314960654L;

	public transient Context mContext;

	/**
	 * The initializers use the DEFAULT_ constants declared further down. This is valid because
	 * those constants are compile-time constants.
	 */
	private float radiusRate = DEFAULT_RADIUS_RATE; // 半径の比率
	private String startColor = DEFAULT_START_COLOR; // 開始色
	private String endColor = DEFAULT_END_COLOR; // 終了色

	public static final transient String _serialize_filename = "HeatMapSettings";

	/**
	 * Eagerly created shared instance. Loading copies values into it instead of replacing it.
	 */
	private static transient HeatmapSettings mInstance = new HeatmapSettings();


	public static final float DEFAULT_RADIUS_RATE = 0.75f;
	/**
	 * Colours are kept as "#rrggbb" strings, not parsed ints.
	 */
	public static final String DEFAULT_START_COLOR = "#00ff00"; // 緑
	public static final String DEFAULT_END_COLOR =   "#ff0000"; // 赤

	/**
	 * A shallow copy. The String fields are immutable, so the copy's values are effectively
	 * independent.
	 */
	@Override
	public HeatmapSettings clone()
	{
		try
		{
			return (HeatmapSettings) super.clone();
		} catch (CloneNotSupportedException e)
		{
			return null;
		}
	}

	private void HeatmapSettings()
	{
	}

	public static HeatmapSettings getInstance()
	{
		return mInstance;
	}

	/**
	 * 読み込み後処理
	 *
	 * @param c Context
	 */
	private void loadAfter(Context c)
	{
		// Post-load hook, kept in the same shape as the other persisted classes. It currently does
		// nothing.
		return;
	}

	/**
	 * 外部ストレージからの読み込み
	 *
	 * @param context_path 例: Environment.getExternalStorageDirectory().getPath()
	 * @return 成功時：Item、失敗時：null
	 */
	private HeatmapSettings loadFromExternal(String context_path)
	{
		HeatmapSettings data;
		try {
			XStream xs = new XStream();
			xs.addPermission(NoTypePermission.NONE);
			xs.addPermission(NullPermission.NULL);
			xs.addPermission(PrimitiveTypePermission.PRIMITIVES);
			// Only this class and String may appear in the settings XML. A file with any other
			// type fails to load and gives null.
			xs.allowTypes(new Class[]{HeatmapSettings.class, String.class});
			File file = new File(context_path + "/" + _serialize_filename + ".xml");
			// ディレクトリが無い場合は作成する
			File directory = file.getParentFile();
			directory.mkdir();
			// A missing or malformed file throws. The catch prints the trace and returns null.
			data = (HeatmapSettings) xs.fromXML(file);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		if (data != null) {
			data.loadAfter(mContext);
		} else {
			return null;
		}

		return data;
	}

	public String getEndColor() {
		return endColor;
	}

	public float getRadiusRate() {
		return radiusRate;
	}

	public String getStartColor() {
		return startColor;
	}

	/**
	 * 初期化
	 *
	 * @param c Context
	 */
	public void initialize(Context c)
	{

		mContext = c; // コンテキストを保存

		// Resets to defaults by copying the field initializer values of a new instance, leaving
		// mContext as just set.
		HeatmapSettings data = new HeatmapSettings();
		this.radiusRate = data.radiusRate;
		this.startColor = data.startColor;
		this.endColor = data.endColor;
		return;
	}

	/**
	 * 外部ストレージから初期化
	 *
	 * @param c            Context
	 * @param context_path 例: Environment.getExternalStorageDirectory().getPath()
	 * @return 成功時：true、失敗時：false
	 */
	public boolean initializeFromExternal(Context c, String context_path)
	{
		mContext = c;
		HeatmapSettings data = loadFromExternal(context_path);

		if (data != null)
		{ // 成功時
			// Fields are copied one by one so the singleton identity is kept. On failure the
			// current values are left unchanged.
			this.radiusRate = data.radiusRate;
			this.startColor = data.startColor;
			this.endColor = data.endColor;
			return true;
		}

		// 失敗時
		return false;
	}

	/**
	 * 外部ストレージへ保存
	 *
	 * @param path 保存先ディレクトリ
	 * @return 成功時：true、失敗時：false
	 */
	public boolean saveToExternal(String path)
	{
		try
		{
			//XStreamのインスタンスを作成
			XStream xs = new XStream();
			File file = new File(path + "/" + _serialize_filename + ".xml");
			// ディレクトリが無い場合は作成する
			File directory = file.getParentFile();
			directory.mkdir();

			//XMLの形に変換してファイルに保存
			try (BufferedWriter writer = new BufferedWriter(new FileWriter(file)))
			{
				// mContext is transient and is skipped by the writer. Only the three setting
				// fields reach the file.
				xs.toXML(this, writer);
			}

		} catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}

	public void setEndColor(String endColor) {
		this.endColor = endColor;
	}

	public void setRadiusRate(float radiusRate) {
		this.radiusRate = radiusRate;
	}

	public void setStartColor(String startColor) {
		this.startColor = startColor;
	}
}
