/*
 * Connects an IconLoader to a set of LinearLayout icon slots and fills the slots as content
 * arrives. setupIconLoader must run first to create the loader; addIcon then registers each slot
 * under the next integer index, and start and stop forward to the loader. The loader calls back
 * with an index, which picks the slot at the same list position; the slot's image (animated when
 * several frames arrive) and title are set on the UI thread. The first delivery also fires the
 * one-shot loaded callback, and release unregisters every index and drops the loader, the slots
 * and the callback.
 */
package jp.maru.mrd.astawall;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import jp.maru.mrd.IconContent;
import jp.maru.mrd.IconHandler;
import jp.maru.mrd.IconLoader;

/**
 * アイコンアドの機能を、専用アクティビティ（{@link MrdAstaWallActivity}）として使用するための実装。
 * 実際のアドの読み込みは、{@link IconLoader} に依存している。
 * 
 */
public class MrdAstaWallIconAd implements IconHandler<Integer> {

	// ---------------------------------------------------------
	// class valuables
	// ---------------------------------------------------------
	protected static final String LOG_TAG_ = "jp.maru.mrd.astawall";

	// ---------------------------------------------------------
	// variables
	// ---------------------------------------------------------
	private WeakReference<Activity> mActRef;
	/**
	 * Supplies resources for frame bitmaps and is handed to the loader.
	 */
	private Context mContext;
	private IconLoader<Integer> mIconLoader;
	/**
	 * Next free index; always equals the size of mIconLayouts, since addIcon grows both together
	 * and release resets both.
	 */
	private int mIconCount;
	/**
	 * Position i holds the slot registered under index i.
	 */
	private ArrayList<LinearLayout> mIconLayouts;
	private String mMediaCode;
	/**
	 * One-shot: cleared just before it is run.
	 */
	private Runnable mLoadedCallback;
	/**
	 * Passed unchanged to setRefreshInterval; its unit is whatever IconLoader defines.
	 */
	private int refreshInterval;

	/**
	 * 全面アイコンアドの実装を構築。
	 * 
	 * @param contextObj
	 *            コンテキスト
	 */
	public MrdAstaWallIconAd(Activity act, Context contextObj, String mediaId,
			int refreshInterval) {
		// Held weakly so this object does not keep the activity reachable.
		mActRef = new WeakReference<Activity>(act);
		mContext = contextObj;
		mMediaCode = mediaId;
		this.refreshInterval = refreshInterval;
	}

	private void startAlphaAnime(View view, float a, long duration) {
		// Equal start and end alpha hold the view at a for the duration; with fillAfter false it
		// returns to full opacity afterwards, for example 0.5 for 1000 ms on touch.
		AlphaAnimation alphaAnimation = new AlphaAnimation(a, a);
		alphaAnimation.setDuration(duration);
		alphaAnimation.setFillAfter(false);
		view.startAnimation(alphaAnimation);
	}

	/**
	 * アイコンアドのリソースとして、選択のたびに反応するアイコン領域を追加。
	 * 
	 * @param view
	 *            指定アイコン領域のView
	 */
	public void addIcon(View view) {
		// Views are ignored unless the loader exists and the view is a LinearLayout, and ignored
		// views use up no index.
		if (mIconLoader != null && view != null
				&& view instanceof LinearLayout) {
			LinearLayout iconLayout = (LinearLayout) view;

			// Captured copy so each click reports this slot's index, not the counter's later
			// value.
			final int index = mIconCount;
			iconLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mIconLoader != null) {
						mIconLoader.processTouch(index);
					}
				}
			});
			iconLayout.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent me) {
					// Only ACTION_DOWN dims the image; the other actions change nothing.
					switch (me.getAction()) {
					case MotionEvent.ACTION_DOWN:
						ImageView iconImage = (ImageView) v
								.findViewWithTag("iconImage");
						if (iconImage != null) {
							// アイコン半透明にして選択の合図を見せる
							startAlphaAnime(iconImage, 0.5f, 1000);
						}
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_MOVE:
					default:
						break;
					}
					// Returning false leaves the event unconsumed, so the click listener still
					// fires and calls processTouch.
					return false;
				}
			});

			if (mIconLayouts == null)
				mIconLayouts = new ArrayList<LinearLayout>();
			mIconLayouts.add(iconLayout);
			// Registers this object as the handler for the index; release removes indices 0 to
			// mIconCount - 1.
			mIconLoader.putIconHandler(mIconCount, this);
			++mIconCount;
		}
	}

	/**
	 * オプトアウト案内ページを表示。
	 * 
	 * @note SDK v1.2.3以降のみ有効。
	 */
	public void openOptoutInfoPage() {
		if (mIconLoader == null)
			return;
		// Nothing opens while the loader is still handling an icon touch.
		if (mIconLoader.hasActiveTouchProcess()) {
			// 既にタッチ処理中のため、何もしない
			return;
		}

		// オプトアウト情報ＵＲＬの取得
		try {
			// The URL method is static and found by reflection, so invoke gets a null receiver;
			// without the method a NoSuchMethodException is logged, and the other reflection
			// failures end the call silently.
			final Object optoutUrl = IconLoader.class.getMethod(
					"optoutInformationUrl").invoke(null);
			final IconLoader.URLOpener urlOpener = mIconLoader.getURLOpener();
			// The URL is opened on the UI thread through the loader's own opener.
			mActRef.get().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// ローダの URLOpener 経由で開く
					urlOpener.openURL((String) optoutUrl);
				}
			});

		} catch (NoSuchMethodException e) {
			Log.e(LOG_TAG_,
					"*** Could not find optoutInformationUrl() method. Asta android SDK v1.2.3 or later required!");
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}
	}

	/**
	 * アドリソースの解放
	 * <p>
	 * アイコンアドに登録したリソースを全て開放。なお、アイコンの参照更新は開放された時点で停止される。
	 */
	public void release() {
		if (mIconLoader != null) {
			// Stops loading, then unregisters every index that addIcon handed out.
			mIconLoader.stopLoading();
			for (int i = 0; i < mIconCount; i++) {
				mIconLoader.removeIconHandler(i);
			}
		}
		// After this, start, stop, addIcon and openOptoutInfoPage do nothing until setupIconLoader
		// runs again.
		mIconLoader = null;
		mIconLayouts = null;
		mIconCount = 0;
		mLoadedCallback = null;
	}

	// ---------------------------------------------------------
	// interfaces implements methods
	// ---------------------------------------------------------
	@Override
	public void iconLoaderClearContent(IconLoader<Integer> observer,
			Integer index) {
	}

	@Override
	public void iconLoaderDidFailToLoad(IconLoader<Integer> observer,
			Integer index) {
	}

	@Override
	public void iconLoaderDidReceiveContent(IconLoader<Integer> observer,
			final Integer index, final IconContent content) {

		// Slot views are touched only on the UI thread, whatever thread the loader calls from.
		mActRef.get().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mIconLayouts == null)
					return;

				// Indices with no registered slot are ignored.
				if (mIconLayouts.size() > 0
						&& index < mIconLayouts.size()) {
					LinearLayout iconLayout = mIconLayouts.get(index);
					if (iconLayout == null)
						return;

					// アイコン画像の切替
					ImageView iconImage = (ImageView) iconLayout
							.findViewWithTag("iconImage");
					if (iconImage != null) {
						if (content.getImageCount() > 1) {
							// ASTAのgifアニメに対応した実装
							// frame, duration の登録処理
							AnimationDrawable anim = new AnimationDrawable();
							// Delays are cumulative, so each frame's duration is the difference
							// from the previous one: delays 100, 250 and 400 give frames of 100,
							// 150 and 150 ms.
							int lastDelay = 0;
							for (int i = 0; i < content.getImageCount(); i++) {
								BitmapDrawable draw = new BitmapDrawable(
										mContext.getResources(),
										content.getImageAt(i));
								anim.addFrame(draw, content.getDelayAt(i)
										- lastDelay);
								lastDelay = content.getDelayAt(i);
							}
							// 繰り返し有効
							anim.setOneShot(false);
							iconImage.setImageDrawable(anim);
							// 開始（非同期）
							anim.start();
						} else {
							// 単一アイコンの場合はこのまま設定するだけでよい
							iconImage.setImageBitmap(content.getIcon());
						}
					}

					// タイトルの切替
					TextView titleText = (TextView) iconLayout
							.findViewWithTag("title");
					if (titleText != null) {
						titleText.setText(content.getTitle());
					}
				}
			}
		});

		// WALL - 読み込み完了コールバック処理
		if (mLoadedCallback != null) {
			// Cleared before running, so it fires only once; it runs on the delivering thread
			// right after the UI update is posted, not after that update has finished.
			Runnable t = mLoadedCallback;
			mLoadedCallback = null;
			t.run();
		}
	}

	public void setLoadedCallback(Runnable loadedCallback) {
		this.mLoadedCallback = loadedCallback;
	}

	/**
	 * Must run before addIcon; on the UI thread the loader is created at once, otherwise it stays
	 * null until the posted task runs.
	 */
	public void setupIconLoader() {
		mIconCount = 0;
		mIconLoader = null;

		mActRef.get().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// アイコンアドの実装
				mIconLoader = new IconLoader<Integer>(mMediaCode, mContext);
				mIconLoader.setRefreshInterval(refreshInterval);
			}
		});
	}

	public void start() {
		if (this.mIconLoader != null){
			this.mIconLoader.startLoading();
		}
	}
	
	public void stop() {
		if (this.mIconLoader != null){
			this.mIconLoader.stopLoading();
		}
	}
}
