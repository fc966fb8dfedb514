/*
 * Shows a full-screen wall of icon ads with no title bar. onCreate picks the landscape or portrait
 * layout by resource name, paints the title bar and places the privacy mark inside it. It then
 * builds a MrdAstaWallIconAd from the intent's "id" extra and registers up to MAX_ICON icon slots
 * found in the layout. The ad object is the only shared state: pause, resume and destroy forward
 * to its stop, start and release, and each forward is skipped while it is null. When the ad
 * reports its first content, the loaded callback hides the loading views, and both Back and the
 * close button just finish the activity.
 */
package jp.maru.mrd.astawall;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

/**
 * 全画面アイコンWALLを表示するアクティビティ。
 * 
 */
public class MrdAstaWallActivity extends Activity {

	// ---------------------------------------------------------
	// class valuables
	// ---------------------------------------------------------
	private static final String LAYOUT_FILE_NAME_L = "mrd_asta_wall_l";
	/**
	 * Layouts are looked up by name at run time with getIdentifier, so these strings must match
	 * the XML file names or setContentView gets id 0.
	 */
	private static final String LAYOUT_FILE_NAME_P = "mrd_asta_wall";
	/**
	 * Start and end colours of the left-to-right gradient behind the title bar.
	 */
	private static final int TITLE_DEFAULT_COLOR_START = 0xFF2FC7DB;
	private static final int TITLE_DEFAULT_COLOR_END = 0xFF0F9BD9;
	/**
	 * Upper bound on slot probing: only ids mrd_asta_wall_icon1 through mrd_asta_wall_icon20 are
	 * tried, so a 21st slot in a layout is never registered.
	 */
	private static final int MAX_ICON = 20;

	// ---------------------------------------------------------
	// variables
	// ---------------------------------------------------------
	private MrdAstaWallIconAd iconAd;

	// ---------------------------------------------------------
	// public methods
	// ---------------------------------------------------------
	/**
	 * ボタンにてアクティビティを終了する。
	 * 
	 * @param v
	 *            処理が発生した画面オブジェクト
	 */
	public void onClickClose(View v) {
		closeActivity();
	}

	// ---------------------------------------------------------
	// override methods
	// ---------------------------------------------------------
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The title feature request below must come before setContentView, or the platform throws.
		super.onCreate(savedInstanceState);

		// タイトル非表示
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// フルスクリーン
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// consider landscape or portrait display
		int layoutId;
		// Orientation is read once at creation, and every later lookup uses ids only, so both
		// layouts need the same view ids.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			layoutId = getResources().getIdentifier(
					LAYOUT_FILE_NAME_L, "layout", getPackageName());
		else
			layoutId = getResources().getIdentifier(
					LAYOUT_FILE_NAME_P, "layout", getPackageName());

		// 画面のセットアップ
		setContentView(layoutId);

		// Both setups find views in the layout just set, so they must follow setContentView; the
		// mrd_asta_wall_title view is used without a null check and must be a FrameLayout.
		setupTitleBar();
		setupOptoutLink();

		// Only this view's context is used by setupIconAd.
		ViewGroup v = (ViewGroup) findViewById(android.R.id.content);
		setupIconAd(v);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// iconAd stays null when the intent carried no "id" extra.
		if (this.iconAd != null) {
			// アイコンアドの解放
			this.iconAd.release();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// hard Key 'Back' support
			closeActivity();
			// Returning true consumes Back so the default handling does not run as well.
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
  public void onPause() {
    super.onPause();

    // Loading is stopped while the activity is hidden and started again in onResume.
    if (this.iconAd != null) {
      // アイコンローダの一時停止
      this.iconAd.stop();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    
	// onResume also runs right after onCreate, so on first show start() is called both at the end
	// of setupIconAd and here.
	if (this.iconAd != null){
      this.iconAd.start();
    }
	}

	// ---------------------------------------------------------
	// private methods
	// ---------------------------------------------------------
	private void closeActivity() {
		// 全画面WALLアクティビティを終了
		finish();
	}

	private void setupIconAd(View root) {
		// Without an "id" extra no ad is built, and every lifecycle forward and openOptoutInfoPage
		// becomes a no-op.
		String id = getIntent().getStringExtra("id");
		if (id == null)
			return;

		// An earlier instance is released so its loader stops and its handlers are unregistered
		// before the field is replaced.
		if (iconAd != null) {
			// 既存のアイコンアドの解放
			iconAd.release();
		}

		// アイコンアドのセットアップ
		iconAd = new MrdAstaWallIconAd(this, root.getContext(), id, 3600);
		// setupIconLoader creates the loader through runOnUiThread; called here on the UI thread
		// that runs at once, so the loader exists before addIcon below, which ignores views while
		// the loader is null.
		iconAd.setupIconLoader();

		// WALL - 読み込み完了コールバック処理
		iconAd.setLoadedCallback(new Runnable() {
			@Override
			public void run() {
				// コンテンツ表示後 Runnable
				stopLoading();
			}
		});

		// レイアウトＸＭＬ からアイコンアドのビューを追加
		for (int i = 0; i < MAX_ICON; i++) {
			// getIdentifier returns 0 for a name not in the package, so missing slots are skipped;
			// addIcon numbers only the slots it accepts, so if icon2 is missing, icon3 becomes ad
			// index 1.
			int icon_id = getResources().getIdentifier("mrd_asta_wall_icon"
					+ (i + 1), "id", getPackageName());
			if (icon_id == 0)
				continue;
			View view = findViewById(icon_id);
			if (view == null)
				continue;
			// アイコンアドのビューを登録
			iconAd.addIcon(view);
		}

    // Loading starts only after every slot is registered.
    this.iconAd.start();
	}

	/**
	 * オプトアウトリンクの設定
	 */
	private void setupOptoutLink() {
		// 表示エリア
		FrameLayout titlebar = (FrameLayout) findViewById(getResources()
				.getIdentifier("mrd_asta_wall_title", "id", getPackageName()));

		// optoutテキスト用のコンテナ
		RelativeLayout container = new RelativeLayout(this);
		// The container fills the title bar so the mark can be positioned purely by its left
		// margin.
		LayoutParams params1 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		container.setLayoutParams(params1);
		titlebar.addView(container);

		// optoutテキスト
		MrdAstaWallPrivacyMark privacyMark = new MrdAstaWallPrivacyMark(this,
				null);
		DisplayMetrics dm = getResources().getDisplayMetrics();

		// マーク位置調整
		int width_dp = 70;
		int height_dp = 40;
		// The mark's view is 70 x 40 dp, converted to pixels with the resource display metrics.
		int width_px = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, width_dp, dm);
		int height_px = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, height_dp, dm);
		LayoutParams params2 = new RelativeLayout.LayoutParams(width_px,
				height_px);

		// 画面幅から右寄せ位置を算出
		DisplayMetrics dispMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dispMetrics);
		float dpi_density = dispMetrics.density;
		float screenWidth_px = dispMetrics.widthPixels;
		// Example: 1080 px wide at density 3 gives 360 - 70 = 290 dp, converted back to 870 px of
		// left margin, so the 210 px wide mark ends at the right edge when the title bar spans the
		// screen.
		float screenWidth_dp = screenWidth_px / dpi_density - 70; // 右寄せにする調整用

		width_px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				screenWidth_dp, dm);
		params2.setMargins(width_px, 0, 0, 0);
		privacyMark.setLayoutParams(params2);
		container.addView(privacyMark);
	}

	/**
	 * タイトルバーの背景設定
	 */
	private void setupTitleBar() {
		// 背景（コンテナ）
		GradientDrawable gradient = new GradientDrawable(
				GradientDrawable.Orientation.LEFT_RIGHT, new int[] {
						TITLE_DEFAULT_COLOR_START, TITLE_DEFAULT_COLOR_END, });
		// Looked up without a null check, so the title bar id must exist in both layouts.
		int barId = getResources().getIdentifier("mrd_asta_wall_title", "id",
				getPackageName());
		View bar = findViewById(barId);
		bar.setBackgroundDrawable(gradient);
	}

	private void stopLoading() {
		// The loaded callback runs on whatever thread delivered the ad content, so the view
		// changes are posted to the UI thread.
		runOnUiThread(new Runnable() {
			public void run() {
				// GONE rather than INVISIBLE, so the loading views also stop taking layout space.
				int loadId = getResources().getIdentifier("mrd_asta_wall_loading", "id", getPackageName());
				findViewById(loadId).setVisibility(View.GONE);
				int progressId = getResources().getIdentifier("mrd_asta_wall_progressbar", "id", getPackageName());
				findViewById(progressId).setVisibility(View.GONE);
			}
		});
	}

	/**
	 * オプトアウト案内ページの表示要求。
	 * <p>
	 * Asta SDK v1.2.3以降のみ有効。
	 */
	protected void openOptoutInfoPage() {
		// Called from the privacy mark's tap; does nothing when no ad was built.
		if (iconAd == null)
			return;
		iconAd.openOptoutInfoPage();
	}
}
