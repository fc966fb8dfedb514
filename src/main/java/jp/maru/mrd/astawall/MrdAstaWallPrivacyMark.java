/*
 * Draws a small translucent "ⓘprivacy policy" tab and turns a tap on it into an opt-out page
 * request on the owning MrdAstaWallActivity. The constructor sizes everything from screen density
 * and builds the tab outline once. onDraw fills that outline, writes the label centred in it and
 * overlays a highlight while a touch is inside. onTouchEvent tracks whether the finger is inside
 * the tab, and only a release inside it while still highlighted calls the activity.
 */
package jp.maru.mrd.astawall;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * オプトアウト案内ページへのリンクを表示するウィジットタイプの定義ファイル
 */
public class MrdAstaWallPrivacyMark extends View {
	// info mark char.
	private static final String INFO_MARK_TEXT = "ⓘ";
	/**
	 * Label size in dp, scaled by density for the text and also used for the tab's height and
	 * baseline.
	 */
	public static final float DEFAULT_TITLE_TEXT_SIZE = 9.0f;
	public static final Align DEFAULT_TITLE_TEXT_ALIGN = Align.CENTER;
	// ---------------------------------------------------------
	// variables
	// ---------------------------------------------------------
	private Resources _resources;
	private Paint _privacyTextPaint = new Paint();
	private Paint _highlightPaint = new Paint();
	/**
	 * Serves as both the touch hit area and the outline's extent; the constructor replaces this
	 * value with density-scaled bounds.
	 */
	private Rect _privacyMarkBounds = new Rect(52,1,66,15);
	private Path _privacyMarkPath = new Path();
	private MrdAstaWallActivity _parentActivity;
	/**
	 * Baseline Y and centre X for the centre-aligned label.
	 */
	private int _privacyMarkPositionY;
	private int _privacyMarkPositionX;
	private Paint _privacyPaint = null;
	/**
	 * True while a touch that started or moved inside the bounds is still inside.
	 */
	private boolean _isInTouched = false;

	// ---------------------------------------------------------
	// public methods
	// ---------------------------------------------------------
	public MrdAstaWallPrivacyMark(MrdAstaWallActivity context, AttributeSet attrs) {
		super(context, attrs);

		_parentActivity = context;
		_resources = context.getResources();

		float density = _resources.getDisplayMetrics().density;

		// info text paint set.
		_privacyTextPaint.setTextAlign(DEFAULT_TITLE_TEXT_ALIGN);
		// For example, 9 dp becomes 27 px at density 3.
		_privacyTextPaint.setTextSize(density * DEFAULT_TITLE_TEXT_SIZE);
		_privacyTextPaint.setAntiAlias(true);
		_privacyTextPaint.setFilterBitmap(true);
		_privacyTextPaint.setARGB(175, 255, 255, 255);
		_privacyTextPaint.setStrokeWidth(.1f);

		// privacy mark back shadow paint.
		_privacyPaint = new Paint();
		// Translucent black fill behind the label.
		_privacyPaint.setColor(0x33000000);

		// highlight paint
		_highlightPaint.setColor(0x88FFFFFF);

		// privacy mark bounding rect.
		_privacyMarkBounds = new Rect(0, 0, (int)(density * 70.0f), (int)(density * DEFAULT_TITLE_TEXT_SIZE * 1.2f));
		// Example at density 3: bounds 0,0,210,32 (10.8 x 3 = 32.4, truncated), baseline Y 24
		// (from 24.3) and X 105.
		_privacyMarkPositionY = (int)(density * DEFAULT_TITLE_TEXT_SIZE * 0.9f);
		_privacyMarkPositionX = _privacyMarkBounds.width() / 2;

		// make mark background
		int margin = _privacyMarkBounds.bottom;
		// Square with side equal to the tab height; its corner arc rounds the tab.
		Rect rect = new Rect(0, 0, margin, margin);
		_privacyMarkPath.reset();
		_privacyMarkPath.moveTo(_privacyMarkBounds.left, _privacyMarkBounds.top);
		_privacyMarkPath.lineTo(_privacyMarkBounds.left, _privacyMarkBounds.top + _privacyMarkBounds.bottom / 2);
		// Sweeping -90 degrees from 180 traces from the square's left midpoint to its bottom
		// midpoint, rounding the bottom-left corner; the lines after it run along the bottom,
		// right and top edges.
		_privacyMarkPath.addArc(new RectF(rect), 180, -90);
		_privacyMarkPath.lineTo(_privacyMarkBounds.right, _privacyMarkBounds.bottom);
		_privacyMarkPath.lineTo(_privacyMarkBounds.right, _privacyMarkBounds.top);
		_privacyMarkPath.lineTo(_privacyMarkBounds.left, _privacyMarkBounds.top);
	}

	// ---------------------------------------------------------
	// private methods
	// ---------------------------------------------------------
	/**
	 * 押下後の処理実装
	 */
	private void _processTouchUp() {
		// Without an owning activity a tap has no effect.
		if (_parentActivity == null) return;

		// オプトアウト情報ページ表示要求。
		_parentActivity.openOptoutInfoPage();
	}

	// ---------------------------------------------------------
	// override methods
	// ---------------------------------------------------------
	@Override
	protected void onDraw(Canvas canvas) {
		// Highlight is drawn last so it tints both the background and the label.
		canvas.drawPath(_privacyMarkPath, _privacyPaint);
		canvas.drawText(INFO_MARK_TEXT+"privacy policy", _privacyMarkPositionX, _privacyMarkPositionY, _privacyTextPaint);
		if (_isInTouched) canvas.drawPath(_privacyMarkPath, _highlightPaint);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		// The hit test uses the tab bounds, not the whole view, so touches in the 40 dp frame
		// below the roughly 11 dp tab never highlight.
		boolean curHit = _privacyMarkBounds.contains((int)x, (int)y);
		// Kept so the view redraws only when the highlight state actually changes.
		boolean prevHit = _isInTouched;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (curHit)
				_isInTouched = true;
			break;
		case MotionEvent.ACTION_MOVE:
			if (curHit)	_isInTouched = true;
			else {
				_isInTouched = false;
			}
			break;

		case MotionEvent.ACTION_UP:
			// A release counts only inside the tab while highlighted; a drag that leaves and comes
			// back is re-highlighted on MOVE and still counts.
			if (curHit && _isInTouched) _processTouchUp();
			_isInTouched = false;
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
			_isInTouched = false;
			break;
		}

		// 選択状態に変化（リレンダリング）
		if (prevHit != _isInTouched) invalidate();
		// Always consuming keeps the rest of the gesture coming to this view after DOWN, even for
		// a DOWN outside the tab.
		return true;
	}
}
